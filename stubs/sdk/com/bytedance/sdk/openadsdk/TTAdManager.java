// Stand-in for the TT (com.bytedance.sdk.openadsdk) ad SDK: hands out ad loaders for the initialised app id. Not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    final String appId;

    TTAdManager(String appId) {
        this.appId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, appId);
    }
}
