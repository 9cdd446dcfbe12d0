// Stand-in for the GDT (com.qq.e) ad SDK: interstitial ad callbacks. Not the vendor's code.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onNoAD(AdError adError);
}
