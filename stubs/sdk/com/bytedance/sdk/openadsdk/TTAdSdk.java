// Stand-in for the TT (com.bytedance.sdk.openadsdk) ad SDK: init entry point. Not the vendor's code.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager adManager = new TTAdManager(null);

    public static void init(Context context, TTAdConfig config) {
        adManager = new TTAdManager(config.appId);
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
