// Stand-in for the ZK direct-ad SDK (com.obvadex.zkad): splash callbacks. Not the vendor's code.
package com.obvadex.zkad.listener;

import com.obvadex.zkad.bean.AdError;

public interface SplashAdListener {
    void onAdExposed();

    void onAdClicked();

    void onSkip();

    void onAdDismissed();

    void onNoAD(String msg);

    void onAdError(AdError zkAdError);
}
