// Stand-in for the Baidu (com.baidu.mobads) ad SDK: native ad exposure and click callbacks. Not the vendor's code.
package com.baidu.mobads;

public interface NativeAdInteractionListener {
    void onADExposed();

    void onADClicked();
}
