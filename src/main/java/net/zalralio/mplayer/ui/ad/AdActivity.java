/*
 * Base activity that puts an AdMob banner into its layout and ties the banner to the activity
 * lifecycle. A subclass calls createAdSection with its root view after building the layout, and
 * getAdContainer supplies the ID of the RelativeLayout to fill, or 0 for no banner. The resume,
 * pause and destroy callbacks reach the banner only if one was created.
 */
package net.zalralio.mplayer.ui.ad;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import net.zalralio.mplayer.utils.LogHelper;

/**
 * A base activity that shows an AdMob banner in the container given by
 * {@link #getAdContainer()}.
 */
public abstract class AdActivity extends FragmentActivity {

    private AdView adMobView;

    /**
     * Does nothing when getAdContainer returns 0, which leaves adMobView null for the lifecycle
     * callbacks.
     */
    protected void createAdSection(View rootView) {
        int container = getAdContainer();
        if (container != 0) {
            adMobView = AdBuilder.creaetAdSection(this, rootView, container, new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted to the UI thread because the view animation must
                                    // start there; it plays the slide-in animation stored in
                                    // AdBuilder.
                                    adMobView.startAnimation(AdBuilder.getAdAnimation());
                                }
                            });
                            LogHelper.d("AdActivity", "AD - onReceiveAd: New Ad Received!");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorcode) {
                            LogHelper.d("AdActivity", "AD - onFailedToReceiveAd: " + errorcode);
                        }
                    });
        }
    }

    public void onResume() {
        super.onResume();
        if (adMobView != null) {
            adMobView.resume();
        }
    }
    /**
     * The banner is paused and destroyed before the superclass runs, and resumed after it.
     */
    public void onPause() {
        if (adMobView != null) {
            adMobView.pause();
        }
        super.onPause();
    }
    public void onDestroy() {
        if (adMobView != null) {
            adMobView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Must return the ID of a RelativeLayout inside the root view, or 0 to show no banner.
     */
    protected abstract int getAdContainer();

}
