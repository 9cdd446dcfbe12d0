// Stand-in for the Baidu (com.baidu.mobads) ad SDK: native load callbacks. Not the vendor's code.
package com.baidu.mobads;

import java.util.List;

public interface BaiduNativeNetworkListener {
    void onNativeLoad(List<NativeResponse> list);

    void onNativeFail(String reason);
}
