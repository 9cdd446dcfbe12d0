package com.obvadex.mediation.network;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.obvadex.b.ObvaDexLogUtil;

/**
 * 头条 SDK 初始化: only the first call, or a call with another app id, initialises the SDK.
 */
public class TTAdSdkHelper {
    public static String initAppId;

    public static synchronized void init(Context context, String appId, boolean downloadTip) {
        if (initAppId != null && initAppId.equals(appId)) {
            return;
        }
        ObvaDexLogUtil.d("TT SDK init appid:" + appId);
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(appId)
                .downloadTip(downloadTip)
                .build());
        initAppId = appId;
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
