// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): banner callbacks. Not the vendor's code.
package com.obvadex.zkad.listener;

import android.view.View;

import com.obvadex.zkad.bean.AdError;

public interface BannerAdListener {
    void showAd(View adView);

    void onAdExposed();

    void onAdClicked();

    void onAdClosed();

    void onNoAD(String msg);

    void onAdError(AdError zkAdError);
}
