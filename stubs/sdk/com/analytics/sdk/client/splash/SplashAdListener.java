// Stand-in for the JX ad SDK (com.analytics.sdk.client): splash callbacks. Not the vendor's code.
package com.analytics.sdk.client.splash;

import com.analytics.sdk.client.AdError;

public interface SplashAdListener {
    void onAdShow();

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError error);
}
