// Stand-in for the Baidu (com.baidu.mobads) ad SDK: banner callbacks. Not the vendor's code.
package com.baidu.mobads;

public interface AdViewListener {
    void onAdReady(AdView adView);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFailed(String reason);
}
