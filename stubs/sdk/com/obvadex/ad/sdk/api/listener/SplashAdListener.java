// Stand-in for the OPT ad SDK (com.obvadex.ad.sdk.api): splash callbacks. Not the vendor's code.
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

public interface SplashAdListener {
    void onAdLoaded();

    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdStatus(int status, Object extra);

    void onAdError(AdError adError);
}
