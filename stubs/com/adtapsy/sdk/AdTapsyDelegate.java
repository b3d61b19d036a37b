// Stand-in for the AdTapsy ad SDK.
package com.adtapsy.sdk;

public interface AdTapsyDelegate {
    void onAdCached(int zone);

    void onAdClicked(int zone);

    void onAdFailToShow(int zone);

    void onAdShown(int zone);

    void onAdSkipped(int zone);
}
