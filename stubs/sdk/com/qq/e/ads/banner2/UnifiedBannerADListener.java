// Stand-in for the GDT (com.qq.e) ad SDK: banner ad callbacks. Not the vendor's code.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADReceive();

    void onADExposure();

    void onADClicked();

    void onADClosed();

    void onNoAD(AdError adError);
}
