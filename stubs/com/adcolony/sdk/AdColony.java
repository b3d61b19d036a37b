// Stand-in for the AdColony ad SDK (an ad service, not rebuilt here): every request is filled at once, with no network.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {
    /** The listener of the latest request and the number of ads shown, for a test in the ad network's place. */
    public static AdColonyInterstitialListener listener;
    public static int shown;

    public static boolean configure(Activity activity, String appId, String... zoneIds) {
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        AdColony.listener = listener;
        // Filled before returning; the real SDK fills later, after a network request.
        listener.onRequestFilled(new AdColonyInterstitial(listener));
        return true;
    }
}
