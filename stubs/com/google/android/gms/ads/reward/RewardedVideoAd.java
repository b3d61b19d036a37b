// Stand-in for the AdMob ad SDK.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAd {
    boolean isLoaded();
}
