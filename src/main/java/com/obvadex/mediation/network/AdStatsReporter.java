package com.obvadex.mediation.network;

import android.content.Context;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.sdkutils.SharedHelper;

/**
 * After a good answer, keeps the body and the request's fields for that kind of ad, under the keys
 * and types that AdRequestCallback.onError reads when the server later fails.
 */
public class AdStatsReporter {

    public static void report(Context context, Object listener, ObvaDexAD ad, String body) {
        if (listener instanceof ObvaDexAdNative.SplashListener) {
            SharedHelper.put(context, "splashListenerNewAdInfo", body);
            SharedHelper.put(context, "splashListenerObvaDexADPositionId", ad.getPositionid());
            SharedHelper.put(context, "splashListenerObvaDexADAppId", ad.getAppid());
            SharedHelper.put(context, "splashListenerObvaDexExtraData", ad.getExtendExtra());
        } else if (listener instanceof ObvaDexAdNative.ObvaDexNativesListener) {
            SharedHelper.put(context, "obvaDexNativesListenerNewAdInfo", body);
            SharedHelper.put(context, "obvaDexNativesListenerPositionId", ad.getPositionid());
            SharedHelper.put(context, "obvaDexNativesListenerCount", ad.getAdCount());
            SharedHelper.put(context, "obvaDexNativesListenerAppId", ad.getAppid());
            SharedHelper.put(context, "obvaDexNativesListenerExtraData", ad.getExtendExtra());
        } else if (listener instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
            SharedHelper.put(context, "obvadexInterstitialNewAdInfo", body);
            SharedHelper.put(context, "obvadexInterstitialPositionId", ad.getPositionid());
            SharedHelper.put(context, "obvadexInterstitialAppId", ad.getAppid());
            SharedHelper.put(context, "ObvaDexInterstitialHeight", ad.getExpressViewHeight());
            SharedHelper.put(context, "ObvaDexInterstitialWidth", ad.getExpressViewWidth());
            SharedHelper.put(context, "obvadexInterstitialExtraData", ad.getExtendExtra());
        } else if (listener instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
            SharedHelper.put(context, "obvaDexBannerNewAdInfo", body);
            SharedHelper.put(context, "obvaDexBannerPositionId", ad.getPositionid());
            SharedHelper.put(context, "obvaDexBannerAppId", ad.getAppid());
            SharedHelper.put(context, "ObvaDexBannerHeight", ad.getExpressViewHeight());
            SharedHelper.put(context, "ObvaDexBannerWidth", ad.getExpressViewWidth());
            SharedHelper.put(context, "obvaDexBannerExtraData", ad.getExtendExtra());
        } else if (listener instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
            SharedHelper.put(context, "obvaDexTemplateNewAdInfo", body);
            SharedHelper.put(context, "obvaDexTemplatePositionId", ad.getPositionid());
            SharedHelper.put(context, "obvaDexTemplateAppId", ad.getAppid());
            SharedHelper.put(context, "obvaDexTemplateAccount", ad.getAdCount());
            SharedHelper.put(context, "ObvaDexTemplateHeight", ad.getExpressViewHeight());
            SharedHelper.put(context, "ObvaDexTemplateWidth", ad.getExpressViewWidth());
            SharedHelper.put(context, "obvaDexTemplateExtraData", ad.getExtendExtra());
        } else if (listener instanceof ObvaDexAdNative.RewardVideoAdListener) {
            SharedHelper.put(context, "rewardVideoNewAdInfo", body);
            SharedHelper.put(context, "rewardVideoPositionId", ad.getPositionid());
            SharedHelper.put(context, "rewardVideoOrientation", ad.getRewardOrientation());
            SharedHelper.put(context, "rewardVideoUserId", ad.getUserID());
            SharedHelper.put(context, "rewardVideoRewardCount", ad.getRewardAmount());
            SharedHelper.put(context, "rewardVideoRewardName", ad.getRewardName());
            SharedHelper.put(context, "RewardVideoExtraData", ad.getExtendExtra());
        }
    }
}
