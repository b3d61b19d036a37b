// Stand-in for the AdTapsy ad SDK.
package com.adtapsy.sdk;

public interface AdTapsyRewardedDelegate {
    void onRewardEarned(int amount);
}
