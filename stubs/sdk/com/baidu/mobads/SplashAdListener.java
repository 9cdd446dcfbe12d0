// Stand-in for the Baidu (com.baidu.mobads) ad SDK: splash callbacks. Not the vendor's code.
package com.baidu.mobads;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);
}
