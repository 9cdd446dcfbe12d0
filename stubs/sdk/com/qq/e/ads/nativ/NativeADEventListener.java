// Stand-in for the GDT (com.qq.e) ad SDK: self-render native ad event callbacks. Not the vendor's code.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
