package app.media.common.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad network, which is not part of this build: every request answers "no ad".
 * Native and banner containers are hidden and no interstitial is shown.
 */
public class AdHelper {

    public static void showInterstitialAd(Activity activity) {
        // no ad to show
    }

    public static void showNativeAd(FrameLayout container, Activity activity) {
        container.setVisibility(View.GONE);
    }

    // Banner without a container of its own on this screen: nothing to show.
    public static void loadBannerAd(Activity activity) {
    }

    public static void loadBannerAd(ViewGroup container, Activity activity) {
        container.setVisibility(View.GONE);
    }
}
