/*
 * Static helpers that build AdMob banners and interstitials, with the unit IDs, the test-device
 * setting and the interstitial flag read from MusicPlayerApplication. creaetAdSection creates a
 * smart banner, adds it to the given RelativeLayout and requests an ad 200 ms later from a
 * Handler. That Handler is bound to the calling thread, so the call must come from a thread with a
 * looper. Each banner build replaces the static slide-in animation that getAdAnimation returns, so
 * listeners play the most recently created one. An interstitial starts loading when created and is
 * shown only once loaded, and only when the application flag allows it.
 */
package net.zalralio.mplayer.ui.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import net.zalralio.mplayer.MusicPlayerApplication;
import net.zalralio.mplayer.utils.LogHelper;

/**
 * Builds AdMob banners and interstitials.
 */
public class AdBuilder {

    /**
     * Slide-in duration in milliseconds.
     */
    private static final int REFRESH_AD_ANIM_DURATION = 1000;

    /**
     * Shared by all banners and recreated on each creaetAdSection call; it stays null until the
     * first banner is built.
     */
    private static Animation adAnimation;

    public static InterstitialAd createAdInterstitial(Activity app) {
        AdRequest adRequest = buildAdMobRequest();
        InterstitialAd interstitial = new InterstitialAd(app);
        String adMobIntersticialId = getAdMobIntersticialId();
        interstitial.setAdUnitId(adMobIntersticialId);
        interstitial.loadAd(adRequest);
        LogHelper.d("AdActivity", "Ad Intesticial Loaded - Id: " + adMobIntersticialId);
        return interstitial;
    }

    public static void displayInterstitial(InterstitialAd interstitial) {
        // Both the application flag and a finished load are required, so an interstitial still
        // loading is skipped rather than queued.
        if (mustShowIntersticial()) {
            if (interstitial != null && interstitial.isLoaded()) {
                interstitial.show();
            }
        }
    }

    public static AdView creaetAdSection(Activity app, View rootView, int container, AdListener adListener) {
        final AdView adMobView = new AdView(app);
        adMobView.setAdUnitId(getAdMobMediatorId());
        adMobView.setAdSize(AdSize.SMART_BANNER);
        final AdRequest adMobRequest = buildAdMobRequest();
        adMobView.setAdListener(adListener);

        adAnimation = createAdAnimation();
        adAnimation.setDuration(REFRESH_AD_ANIM_DURATION);

        // The container view must be a RelativeLayout, or the assignment fails with a
        // ClassCastException.
        final RelativeLayout adContainer = rootView.findViewById(container);
        adContainer.addView(adMobView);

        // Load the ad shortly after the view is attached, only on screens wider than 240px
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The width is read in pixels when the message is handled; a screen 240 pixels
                // wide gets no ad request, while one 241 pixels wide does.
                int width = app.getResources().getDisplayMetrics().widthPixels;

                if (width > 240) {
                    adMobView.loadAd(adMobRequest);
                }
                super.handleMessage(msg);
            }
        };

        if (handler != null) {
            // The 200 ms delay lets the banner attach to its container before the request is made.
            handler.sendEmptyMessageDelayed(0, 200);
        }

        return adMobView;
    }

    private static AdRequest buildAdMobRequest() {
       // In test mode the configured device ID is registered, so that device receives test ads.
       return isAdMobTestEnabled() ?
                new AdRequest.Builder()
                        .addTestDevice(getAdMobTestDeviceId())
                        .build() :
                new AdRequest.Builder()
                        .build();
    }

    public static Animation getAdAnimation() {
        return adAnimation;
    }

    private static TranslateAnimation createAdAnimation() {
        // Moves the view from one parent height below its place (Y fraction 1) to its place (0),
        // so the banner slides up into view.
        return new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_PARENT, 0f);
    }

    private static String getAdMobMediatorId() {
        return MusicPlayerApplication.getAdMobMediatorId();
    }

    private static String getAdMobIntersticialId() {
        return MusicPlayerApplication.getAdMobIntersticialId();
    }

    private static boolean mustShowIntersticial() {
        return MusicPlayerApplication.mustShowIntersticial();
    }

    private static boolean isAdMobTestEnabled() {
        return MusicPlayerApplication.isAdMobTestEnabled();
    }

    private static String getAdMobTestDeviceId() {
        return MusicPlayerApplication.getAdMobTestDeviceId();
    }

}
