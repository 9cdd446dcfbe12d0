/*
 * Common base for the request and waterfall classes, with excute matching what ObvaDexDispatcher
 * calls. init must run once before any request, since buildRequestParams copies identifier and
 * appName from static fields that otherwise stay empty. Device facts come from
 * NetworkInitializer's statics, read at call time. onSuccess and onError share IhttpCallBack's
 * signatures and here only log. notifyNoAd and reportEvent give the classes built on this one a
 * single way to end a failed request and to record BI events.
 */
package com.obvadex.mediation.ad.base;

import android.content.Context;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.mediation.ad.network.NetworkInitializer;
import com.obvadex.mediation.network.AdConfigProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the request and waterfall classes: the request body, the BI report and the no-ad call
 * by listener type.
 */
public class AdRequestBase {
    /**
     * Empty until init runs, and sent as they are in every request body.
     */
    public static String identifier = "";
    public static String appName = "";

    /**
     * Reads the app's facts that every request carries.
     */
    public static void init(Context context) {
        identifier = AdConfigProvider.getIdentifier(context);
        appName = AdConfigProvider.getAppName(context);
    }

    /**
     * Only logs a detail line; the action is empty when this is reached through ObvaDexDispatcher.
     */
    public void excute(String action, Object args) {
        ObvaDexLogUtil.d(true, getClass().getSimpleName() + " excute");
    }

    public void onSuccess(String body, int millis, Object[] args, String tag) {
        ObvaDexLogUtil.d(true, "request " + tag + " answered in " + millis + "ms");
    }

    public void onError(String message, int resultCode, int millis, Object[] args, String tag) {
        ObvaDexLogUtil.d(true, "request " + tag + " failed, code " + resultCode + ": " + message);
    }

    /**
     * The listener is tested in a fixed order and only the first match is called. A null listener
     * or one of another type is ignored. Reward listeners get the fixed code 100017 because only
     * their callback takes a code.
     */
    public void notifyNoAd(Object listener, String msg) {
        if (listener instanceof ObvaDexAdNative.SplashListener) {
            ((ObvaDexAdNative.SplashListener) listener).onNoAD(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexNativesListener) {
            ((ObvaDexAdNative.ObvaDexNativesListener) listener).OnFailed(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
            ((ObvaDexAdNative.ObvadexInterstitialADListener) listener).onAdError(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
            ((ObvaDexAdNative.ObvaDexBannerADListener) listener).onAdError(msg);
        } else if (listener instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
            ((ObvaDexAdNative.ObvaDexTemplateListener) listener).onAdError(msg);
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdListener) {
            ((ObvaDexAdNative.RewardVideoAdListener) listener).onError(100017, msg);
        }
    }

    /**
     * Delegates unchanged to AdEventReporter.report, so it never throws either.
     */
    public void reportEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean, String code, String msg, String reId) {
        AdEventReporter.report(context, event, ad, dataBean, code, msg, reId);
    }

    /**
     * width, height, adType and renderMode come from the caller, not from the ad's express size.
     * Keys whose value is null are left out by org.json: the example's native request sets no
     * userID, so its body has no userId key, while the reward request's body carries "user-1".
     */
    public String buildRequestParams(Context context, int width, int height, ObvaDexAD ad, int adType, int renderMode) {
        JSONObject params = new JSONObject();
        try {
            params.put("positionid", ad.getPositionid());
            params.put("appid", ad.getAppid());
            params.put("adType", adType);
            params.put("renderMode", renderMode);
            params.put("width", width);
            params.put("height", height);
            params.put("adCount", ad.getAdCount());
            params.put("userId", ad.getUserID());
            params.put("extendExtra", ad.getExtendExtra());
            params.put("identifier", identifier);
            params.put("pkgName", AdConfigProvider.getPkgName(context));
            params.put("appName", appName);
            params.put("os", "android");
            params.put("osVersion", NetworkInitializer.osVersion);
            params.put("model", NetworkInitializer.model);
            params.put("brand", NetworkInitializer.brand);
            params.put("screenWidth", NetworkInitializer.screenWidth);
            params.put("screenHeight", NetworkInitializer.screenHeight);
            params.put("userAgent", NetworkInitializer.userAgent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
}
