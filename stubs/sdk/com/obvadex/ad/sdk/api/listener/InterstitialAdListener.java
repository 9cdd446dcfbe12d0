// Stand-in for the OPT ad SDK (com.obvadex.ad.sdk.api): interstitial callbacks. Not the vendor's code.
package com.obvadex.ad.sdk.api.listener;

import com.obvadex.ad.sdk.api.AdError;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError adError);
}
