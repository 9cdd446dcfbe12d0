// Stand-in for the GDT (com.qq.e) ad SDK: template (express) ad callbacks. Not the vendor's code.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * The SDK's listener also reports render failure through onRenderFail; this one has no such
 * callback.
 */
public interface NativeExpressADListener {
    void onADLoaded(List<NativeExpressADView> list);

    void onRenderSuccess(NativeExpressADView view);

    void onADExposure(NativeExpressADView view);

    void onADClicked(NativeExpressADView view);

    void onADClosed(NativeExpressADView view);

    void onNoAD(AdError adError);
}
