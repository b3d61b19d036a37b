// Stand-in for the AdTapsy ad SDK (an ad service, not rebuilt here): it keeps the delegates it is given, and a shown
// interstitial is reported to the delegate at once. A test, in the ad network's place, may send them other events.
package com.adtapsy.sdk;

import android.app.Activity;

public class AdTapsy {
    public static AdTapsyDelegate delegate;
    public static AdTapsyRewardedDelegate rewardedDelegate;

    public static void setUserSubjectToGdpr(boolean subject) {
    }

    public static void setConsentGrantedGdpr(boolean granted) {
    }

    public static void startSession(Activity activity, String appId) {
    }

    public static void setDelegate(AdTapsyDelegate delegate) {
        AdTapsy.delegate = delegate;
    }

    public static void setRewardedDelegate(AdTapsyRewardedDelegate rewardedDelegate) {
        AdTapsy.rewardedDelegate = rewardedDelegate;
    }

    public static void showInterstitial(Activity activity) {
        // Shows nothing and only reports onAdShown; the real SDK shows an ad.
        delegate.onAdShown(0);
    }
}
