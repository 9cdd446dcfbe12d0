// Stand-in for the GDT (com.qq.e) ad SDK: splash ad callbacks. Not the vendor's code.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * The SDK's listener also gets countdown ticks through onADTick, which this one lacks.
 */
public interface SplashADListener {
    void onADLoaded();

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);
}
