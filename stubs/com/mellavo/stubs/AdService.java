// Stand-in for the outside interstitial ad service, which can't be had here.
package com.mellavo.stubs;

import android.app.Activity;

/**
 * Shows nothing and counts each ad asked for.
 */
public class AdService {
    public static int shownAds = 0;

    public static void showInterstitial(Activity activity) {
        shownAds++;
    }
}
