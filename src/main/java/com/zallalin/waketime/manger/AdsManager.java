package com.zallalin.waketime.manger;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the ad service, whose SDK is not served here: it loads and shows no ad. Where the
 * user asked for the rewarded ad, a toast says that none is available.
 */
public class AdsManager {

    public static void loadInterstitialAd(Activity activity) {
    }

    public static void loadRewardedAd(Activity activity) {
    }

    public static void showInterstitialAd(Activity activity) {
    }

    public static void showRewardedAd(Activity activity) {
        Toast.makeText(activity, "No ad is available right now.", Toast.LENGTH_SHORT).show();
    }
}
