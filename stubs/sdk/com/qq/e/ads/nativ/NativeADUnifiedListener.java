// Stand-in for the GDT (com.qq.e) ad SDK: self-render native ad load callbacks. Not the vendor's code.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> list);

    void onNoAD(AdError adError);
}
