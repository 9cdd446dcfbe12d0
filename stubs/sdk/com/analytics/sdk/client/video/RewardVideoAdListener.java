// Stand-in for the JX ad SDK (com.analytics.sdk.client): reward video callbacks. Not the vendor's code.
package com.analytics.sdk.client.video;

import com.analytics.sdk.client.AdError;

public interface RewardVideoAdListener {
    void onAdShow();

    void onAdExposure();

    void onAdVideoCompleted();

    void onAdClicked();

    void onAdDismissed();

    void onAdError(AdError adError);
}
