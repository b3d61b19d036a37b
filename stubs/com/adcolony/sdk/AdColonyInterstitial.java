// Stand-in for the AdColony ad SDK: an ad that, once shown, tells its request's listener it opened.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean show() {
        AdColony.shown++;
        listener.onOpened(this);
        return true;
    }
}
