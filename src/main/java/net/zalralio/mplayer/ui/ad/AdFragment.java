/*
 * Base fragment that puts an AdMob banner into its view and ties the banner to the fragment
 * lifecycle. It works like the activity version, but uses the host activity from getActivity, so
 * createAdSection must run while the fragment is attached. It also shows the banner once an ad
 * loads and hides it on failure. getAdContainer gives the RelativeLayout ID, or 0 for no banner.
 */
package net.zalralio.mplayer.ui.ad;

import android.app.Fragment;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import net.zalralio.mplayer.utils.LogHelper;

/**
 * A base {@link android.app.Fragment} class that shows an AdMob banner in the container
 * given by {@link #getAdContainer()}.
 */
public abstract class AdFragment extends Fragment {

    private AdView adMobView;

    protected void createAdSection(View rootView) {
        int container = getAdContainer();
        if (container != 0) {
            adMobView = AdBuilder.creaetAdSection(getActivity(), rootView, container, new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            // The banner becomes visible before the slide-in starts, so the
                            // animation is seen.
                            adMobView.setVisibility(View.VISIBLE);
                            adMobView.startAnimation(AdBuilder.getAdAnimation());
                            LogHelper.d("AdActivity", "AD - onReceiveAd: New Ad Received!");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorcode) {
                            // A failed load collapses the banner, so the container takes no space.
                            adMobView.setVisibility(View.GONE);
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

    protected abstract int getAdContainer();

}
