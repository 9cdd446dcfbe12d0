// Stand-in for the Baidu (com.baidu.mobads) ad SDK: native (self-render) ad request. Not the vendor's code.
package com.baidu.mobads;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {
    public final String adPlaceId;
    public final BaiduNativeNetworkListener listener;

    public BaiduNative(String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    /**
     * Always delivers exactly one response; a real native request delivers whatever the server
     * serves, which can be none.
     */
    public void makeRequest() {
        final String error = BaiduAdSdk.checkIds(adPlaceId);
        BaiduAdSdk.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.onNativeFail(error);
                    return;
                }
                List<NativeResponse> list = new ArrayList<>();
                list.add(new NativeResponse(adPlaceId));
                listener.onNativeLoad(list);
            }
        });
    }
}
