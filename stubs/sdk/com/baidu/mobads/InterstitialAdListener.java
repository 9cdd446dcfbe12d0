// Stand-in for the Baidu (com.baidu.mobads) ad SDK: interstitial callbacks. Not the vendor's code.
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
