/*
 * Makes one ad request and turns its HTTP result into either a render hand-off or a no-ad
 * callback. excute unpacks the caller's context, ad settings and listener, and derives a size, an
 * ad type code and a render mode from the listener's type. It then posts requestAd to the global
 * handler. requestAd builds the parameters and a request id, then posts to the configured ad URL
 * with this object as the callback, passing adArgs through so that onSuccess and onError get the
 * same listener back. A non-empty response, or for error codes of 400 or more the ad info cached
 * in SharedHelper, is dispatched to AdTransferServer; the other failures in the handlers and in
 * requestAd end in notifyNoAd.
 */
package com.obvadex.mediation.ad.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.interfaces.IhttpCallBack;
import com.obvadex.mediation.ad.base.AdEventReporter;
import com.obvadex.mediation.ad.base.AdRequestBase;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdEncoder;
import com.obvadex.mediation.network.AdHttpClient;
import com.obvadex.mediation.network.AdIdGenerator;
import com.obvadex.mediation.network.AdInfoParser;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.AdNetworkUtil;
import com.obvadex.mediation.network.AdParamsFormatter;
import com.obvadex.mediation.network.AdStatsReporter;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.sdkutils.SharedHelper;

/**
 * 请求广告回调封装类
 */
public class AdRequestCallback extends AdRequestBase implements IhttpCallBack {

    /**
     * log tag
     */
    public static final String TAG = "GetAdInfoServer";

    /**
     * 上下文对象
     */
    public Context context;

    /**
     * 广告请求配置
     */
    public ObvaDexAD ad;

    /**
     * 请求参数
     */
    public String requestParams = "";

    /**
     * Holds [Context, ObvaDexAD, listener]. It is passed to the HTTP call and comes back as args in
     * onSuccess and onError, where args[2] is always read as the listener.
     */
    public Object[] adArgs;

    /**
     * 请求id
     */
    public String requestId;

    /**
     * 请求的广告布局宽高
     */
    public int height = 0;
    /**
     * Splash and banner set width and height here; the other ad types leave both fields as they
     * are when requestAd reads them.
     */
    public int width = 0;
    /**
     * Ad type code sent in the request, set from the listener type: 1 splash, 2 native or
     * template, 3 banner, 4 interstitial, 11 reward video; a listener matching none leaves the
     * current value, which is 0 on a new instance.
     */
    public int adType;
    /**
     * Render mode sent with adType: 1 only for the self-rendered native listener, 2 for every
     * other recognised listener.
     */
    public int renderMode;

    /**
     * 开屏listener
     */
    public ObvaDexAdNative.SplashListener splashListener;

    /**
     * 调用执行方法
     *
     * @param args 参数
     */
    @Override
    public void excute(String action, Object args) {
        try {
            // The cast assumes args is an Object[] holding at least context, ad and listener in
            // that order; anything else throws into the catch below.
            adArgs = (Object[]) args;
            this.context = (Context) adArgs[0];
            this.ad = (ObvaDexAD) adArgs[1];


            // The first matching listener type wins, so a listener implementing several of these
            // interfaces is handled by the earliest branch in this chain.
            if (adArgs[2] instanceof ObvaDexAdNative.SplashListener) {
                splashListener = (ObvaDexAdNative.SplashListener) adArgs[2];
                ObvaDexLogUtil.d("Splash 广告");
                // A null splash view ends the call here with onNoAD, so no request is posted.
                if (ad.getView() == null) {
                    splashListener.onNoAD("开屏传入的View为null!");
                    return;
                }
                // A measured size is 0 until the view has been laid out, so each zero dimension
                // falls back to the screen size on its own; for example a 0*0 view on a 1080*2340
                // screen becomes 1080*2340.
                height = ad.getView().getMeasuredHeight();
                width = ad.getView().getMeasuredWidth();
                if (height == 0) {
                    height = context.getResources().getDisplayMetrics().heightPixels;
                }
                if (width == 0) {
                    width = context.getResources().getDisplayMetrics().widthPixels;
                }
                // The listener receives the final size as "width*height", e.g. "1080*2340".
                splashListener.extendExtra(width + "*" + height);
                adType = 1;
                renderMode = 2;
                ObvaDexLogUtil.d(true, "splahs ad width and height:" + width + "*" + height);
            } else if (adArgs[2] instanceof ObvaDexAdNative.ObvaDexNativesListener) {
                ObvaDexLogUtil.d(TAG, "信息流自渲染广告");
                adType = 2;
                renderMode = 1;
            } else if (adArgs[2] instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
                ObvaDexLogUtil.d(TAG, "插屏广告");
                adType = 4;
                renderMode = 2;
            } else if (adArgs[2] instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
                width = AdEventReporter.dp2px(context, ad.getExpressViewWidth());
                // The height is cast to int before the zero test, so any value below 1 counts as
                // unset and is derived from the converted width at a 1.78 ratio, e.g. width 640
                // gives (int)(640 / 1.78) = 359; otherwise the height goes through dp2px like the
                // width.
                height = (int) ad.getExpressViewHeight();
                if (height == 0) {
                    height = (int) (width / 1.78);
                } else {
                    height = AdEventReporter.dp2px(context, ad.getExpressViewHeight());
                }
                adType = 3;
                renderMode = 2;
                ObvaDexLogUtil.d(true, "banner width: " + width);
                ObvaDexLogUtil.d(true, "banner height:" + height);
                ObvaDexLogUtil.d("banner广告");
            } else if (adArgs[2] instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
                //模板广告
                ObvaDexLogUtil.d("信息流模板广告");
                adType = 2;
                renderMode = 2;
            } else if (adArgs[2] instanceof ObvaDexAdNative.RewardVideoAdListener) {
                ObvaDexLogUtil.d(TAG, "激励视频广告");
                adType = 11;
                renderMode = 2;
            }

            // requestAd runs later on the global handler rather than inside excute, reading the
            // fields set above.
            ObvaDexGlobal.getInstance().globalHandler.post(new Runnable() {
                @Override
                public void run() {
                    requestAd(adType, renderMode);
                }
            });
        } catch (Throwable e) {
            // Errors here are printed and reported, but the listener is not called.
            e.printStackTrace();
            ErrorFormatter.report(context, ad.getPositionid(), e);
            ObvaDexLogUtil.e("Call Method happen error:" + ErrorFormatter.format(e));
        }
    }

    /**
     * Handles a failed HTTP request. For result codes of 400 or more it tries to rebuild the last
     * cached ad info and ad settings for the listener's type and render those; below 400 it fails
     * straight away. The local ad declared inside the fallback branch shadows the field, so there
     * this.ad is the caller's request and ad is the one rebuilt from cache.
     */
    @Override
    public void onError(String message, int resultCode, int millis, Object[] args, String reId) {
        // Becomes true only when the cached first group's first entry has ad_from 0 and is the
        // group's only entry, which forces the no-ad path even though cached info exists.
        boolean isDirectBid = false;
        super.onError(message, resultCode, millis, args, reId);

        // A logging failure is swallowed so it cannot skip the fallback logic below.
        try {
            AdLogger.log("引擎:" + ad.getPositionid() + "_BI代码_radfe 请求失败：" + message + "__");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // 结果码不小于400时从SP缓存中读取广告信息兜底，否则直接按失败处理
            if (resultCode >= 400) {
                //判断是否需要从SP中获取结果
                NewAdInfo newAdInfo = null;
                ObvaDexAD ad = null;
                // Each listener type reads its own set of SharedHelper keys; an empty stored info
                // string leaves ad null and so ends in notifyNoAd.
                if (args[2] instanceof ObvaDexAdNative.SplashListener) {
                    if ("".equals(SharedHelper.get(context, "splashListenerNewAdInfo", ""))) {
                        ad = null;
                    } else {
                        newAdInfo = AdInfoParser.parse((String) SharedHelper.get(context, "splashListenerNewAdInfo", ""));
                        // Data, first group and its size are checked before ad_from is read, so a
                        // cache without a first entry skips the rewrite and still builds the ad.
                        if (newAdInfo.getData() != null && newAdInfo.getData().size() > 0 && newAdInfo.getData().get(0) != null && newAdInfo.getData().get(0).size() > 0 && newAdInfo.getData().get(0).get(0).getAd_from() == 0) {
                            // With a second entry present, slot 0 is overwritten by it; e.g. group
                            // [ad_from 0, ad_from 3] becomes [ad_from 3, ad_from 3] and rendering
                            // goes ahead.
                            if (newAdInfo.getData().get(0).size() > 1) {
                                //第一组是直客的不用管
                                newAdInfo.getData().get(0).set(0, newAdInfo.getData().get(0).get(1));
                                isDirectBid = false;
                            } else {
                                isDirectBid = true;
                            }
                        }
                        // The splash ad takes its view from this.ad rather than from cache;
                        // position id, app id and extra data come from cache with "" defaults.
                        ad = new ObvaDexAD.Builder().setPositionid((String) SharedHelper.get(context, "splashListenerObvaDexADPositionId", "")).setAppid((String) SharedHelper.get(context, "splashListenerObvaDexADAppId", "")).setView(this.ad.getView()).setExtendExtra((String) SharedHelper.get(context, "splashListenerObvaDexExtraData", "")).build();
                    }

                } else if (args[2] instanceof ObvaDexAdNative.ObvaDexNativesListener) {
                    if ("".equals(SharedHelper.get(context, "obvaDexNativesListenerNewAdInfo", ""))) {
                        ad = null;
                    } else {
                        newAdInfo = AdInfoParser.parse((String) SharedHelper.get(context, "obvaDexNativesListenerNewAdInfo", ""));
                        if (newAdInfo.getData() != null && newAdInfo.getData().size() > 0 && newAdInfo.getData().get(0) != null && newAdInfo.getData().get(0).size() > 0 && newAdInfo.getData().get(0).get(0).getAd_from() == 0) {
                            if (newAdInfo.getData().get(0).size() > 1) {
                                //第一组是直客的不用管
                                newAdInfo.getData().get(0).set(0, newAdInfo.getData().get(0).get(1));
                                isDirectBid = false;
                            } else {
                                isDirectBid = true;
                            }
                        }
                        // Native ads restore the cached ad count, default 1, and set no view or
                        // size.
                        ad = new ObvaDexAD.Builder().setPositionid((String) SharedHelper.get(context, "obvaDexNativesListenerPositionId", "")).setAdCount((Integer) SharedHelper.get(context, "obvaDexNativesListenerCount", 1)).setAppid((String) SharedHelper.get(context, "obvaDexNativesListenerAppId", "")).setExtendExtra((String) SharedHelper.get(context, "obvaDexNativesListenerExtraData", "")).build();
                    }

                } else if (args[2] instanceof ObvaDexAdNative.ObvadexInterstitialADListener) {
                    if ("".equals(SharedHelper.get(context, "obvadexInterstitialNewAdInfo", ""))) {
                        ad = null;
                    } else {
                        newAdInfo = AdInfoParser.parse((String) SharedHelper.get(context, "obvadexInterstitialNewAdInfo", ""));
                        if (newAdInfo.getData() != null && newAdInfo.getData().size() > 0 && newAdInfo.getData().get(0) != null && newAdInfo.getData().get(0).size() > 0 && newAdInfo.getData().get(0).get(0).getAd_from() == 0) {
                            if (newAdInfo.getData().get(0).size() > 1) {
                                //第一组是直客的不用管
                                newAdInfo.getData().get(0).set(0, newAdInfo.getData().get(0).get(1));
                                isDirectBid = false;
                            } else {
                                isDirectBid = true;
                            }
                        }
                        // Interstitial size defaults to width 640 and height 0 when nothing is
                        // cached; the casts require the stored values to be Float.
                        ad = new ObvaDexAD.Builder().setPositionid((String) SharedHelper.get(context, "obvadexInterstitialPositionId", "")).setAppid((String) SharedHelper.get(context, "obvadexInterstitialAppId", "")).setExpressViewHeight((Float) SharedHelper.get(context, "ObvaDexInterstitialHeight", 0f)).setExpressViewWidth((Float) SharedHelper.get(context, "ObvaDexInterstitialWidth", 640f)).setExtendExtra((String) SharedHelper.get(context, "obvadexInterstitialExtraData", "")).build();
                    }

                } else if (args[2] instanceof ObvaDexAdNative.ObvaDexBannerADListener) {
                    if ("".equals(SharedHelper.get(context, "obvaDexBannerNewAdInfo", ""))) {
                        ad = null;
                    } else {
                        newAdInfo = AdInfoParser.parse((String) SharedHelper.get(context, "obvaDexBannerNewAdInfo", ""));
                        if (newAdInfo.getData() != null && newAdInfo.getData().size() > 0 && newAdInfo.getData().get(0) != null && newAdInfo.getData().get(0).size() > 0 && newAdInfo.getData().get(0).get(0).getAd_from() == 0) {
                            if (newAdInfo.getData().get(0).size() > 1) {
                                //第一组是直客的不用管
                                newAdInfo.getData().get(0).set(0, newAdInfo.getData().get(0).get(1));
                                isDirectBid = false;
                            } else {
                                isDirectBid = true;
                            }
                        }
                        // Banner combines the caller's view with the cached size, defaulting to
                        // width 640 and height 0.
                        ad = new ObvaDexAD.Builder().setPositionid((String) SharedHelper.get(context, "obvaDexBannerPositionId", "")).setAppid((String) SharedHelper.get(context, "obvaDexBannerAppId", "")).setView(this.ad.getView()).setExpressViewHeight((Float) SharedHelper.get(context, "ObvaDexBannerHeight", 0f)).setExpressViewWidth((Float) SharedHelper.get(context, "ObvaDexBannerWidth", 640f)).setExtendExtra((String) SharedHelper.get(context, "obvaDexBannerExtraData", "")).build();
                    }

                } else if (args[2] instanceof ObvaDexAdNative.ObvaDexTemplateListener) {
                    if ("".equals(SharedHelper.get(context, "obvaDexTemplateNewAdInfo", ""))) {
                        ad = null;
                    } else {
                        newAdInfo = AdInfoParser.parse((String) SharedHelper.get(context, "obvaDexTemplateNewAdInfo", ""));
                        if (newAdInfo.getData() != null && newAdInfo.getData().size() > 0 && newAdInfo.getData().get(0) != null && newAdInfo.getData().get(0).size() > 0 && newAdInfo.getData().get(0).get(0).getAd_from() == 0) {
                            if (newAdInfo.getData().get(0).size() > 1) {
                                //第一组是直客的不用管
                                newAdInfo.getData().get(0).set(0, newAdInfo.getData().get(0).get(1));
                                isDirectBid = false;
                            } else {
                                isDirectBid = true;
                            }
                        }
                        // Template size defaults to 0 for both width and height, and the ad count
                        // to 1.
                        ad = new ObvaDexAD.Builder().setPositionid((String) SharedHelper.get(context, "obvaDexTemplatePositionId", "")).setAppid((String) SharedHelper.get(context, "obvaDexTemplateAppId", "")).setAdCount((Integer) SharedHelper.get(context, "obvaDexTemplateAccount", 1)).setExpressViewHeight((float) SharedHelper.get(context, "ObvaDexTemplateHeight", 0f)).setExpressViewWidth((float) SharedHelper.get(context, "ObvaDexTemplateWidth", 0f)).setExtendExtra((String) SharedHelper.get(context, "obvaDexTemplateExtraData", "")).build();
                    }

                } else if (args[2] instanceof ObvaDexAdNative.RewardVideoAdListener) {
                    if ("".equals(SharedHelper.get(context, "rewardVideoNewAdInfo", ""))) {
                        ad = null;
                    } else {
                        newAdInfo = AdInfoParser.parse((String) SharedHelper.get(context, "rewardVideoNewAdInfo", ""));
                        if (newAdInfo.getData() != null && newAdInfo.getData().size() > 0 && newAdInfo.getData().get(0) != null && newAdInfo.getData().get(0).size() > 0 && newAdInfo.getData().get(0).get(0).getAd_from() == 0) {
                            if (newAdInfo.getData().get(0).size() > 1) {
                                //第一组是直客的不用管
                                newAdInfo.getData().get(0).set(0, newAdInfo.getData().get(0).get(1));
                                isDirectBid = false;
                            } else {
                                isDirectBid = true;
                            }
                        }
                        // Reward video restores orientation (default 1), user id, reward amount
                        // (default 1) and reward name instead of a size.
                        ad = new ObvaDexAD.Builder().setPositionid((String) SharedHelper.get(context, "rewardVideoPositionId", "")).setRewardOrientation((Integer) SharedHelper.get(context, "rewardVideoOrientation", 1)).setUserID((String) SharedHelper.get(context, "rewardVideoUserId", "")).setRewardAmount((Integer) SharedHelper.get(context, "rewardVideoRewardCount", 1)).setRewardName((String) SharedHelper.get(context, "rewardVideoRewardName", "")).setExtendExtra((String) SharedHelper.get(context, "RewardVideoExtraData", "")).build();
                    }

                }

                //只有直客数据且没有第二个数据，或没有缓存时按失败处理
                if (isDirectBid || ad == null) {
                    ObvaDexLogUtil.d(TAG, "第一组是直客，没有第二个数据");
                    // The failure is reported with this.ad, the caller's request, since the
                    // rebuilt ad may be null here.
                    notifyNoAd(args[2], message);
                    //上报请求失败
                    reportEvent(context, "radfe", this.ad, null, "", message, reId);

                } else {
                    //开始服务器失败后读取sp中广告信息进行渲染操作
                    ObvaDexDispatcher.dispatcher(AdTransferServer.class, new Object[]{this.context, ad, newAdInfo, args[2], reId});
                    // The fallback's success is reported with the rebuilt ad; the dispatch above
                    // gives AdTransferServer the cached info with the original listener and
                    // request id.
                    reportEvent(context, "radfs", ad, null, "", "", reId);
                    AdLogger.log("YQ:" + this.ad.getPositionid() + ":radfs");
                    AdLogger.log("引擎兜底:" + this.ad.getPositionid() + "_BI代码_radfs 兜底成功__");
                }

            } else {
                // Below 400 no cache is read, and ad here is the field, since the rebuilt local
                // exists only in the branch above.
                ObvaDexLogUtil.e("服务器返回的结果码 errorCode: " + resultCode + "失败信息：" + message);
                notifyNoAd(args[2], message);
                //上报请求失败
                reportEvent(context, "radfe", ad, null, "", message, reId);
            }
        } catch (Throwable throwable) {
            // Any exception in the fallback, such as a failed cast of a stored value, still tells
            // the listener there is no ad.
            throwable.printStackTrace();
            notifyNoAd(args[2], message);
            ErrorFormatter.report(context, ad.getPositionid(), throwable);

            //发送广告请求失败
            AdLogger.log("引擎兜底:" + ad.getPositionid() + "_BI代码_radfe 发生异常：" + ErrorFormatter.format(throwable) + "__");
        }
    }

    /**
     * Handles a completed HTTP response. Non-empty data is dispatched to AdTransferServer with the
     * caller's ad and listener and reported as radfs. Empty data, or an error during parsing or
     * any later step, tells the listener there is no ad and reports radfe.
     */
    @Override
    public void onSuccess(String body, int millis, Object[] args, String reId) {
        super.onSuccess(body, millis, args, reId);
        try {
            // The thread check only changes the log text; nothing below is moved to another
            // thread.
            if (AdNetworkUtil.isMainThread()) {
                ObvaDexLogUtil.d(true, "引擎回调在主线程!");
            } else {
                ObvaDexLogUtil.d(true, "引擎回调不在主线程中！");
            }

            // The response body is parsed as ad info here and encoded into the failure report below.
            NewAdInfo newInfo = AdInfoParser.parse(body);

            // Calling toString means a null parse result throws here and lands in the catch.
            ObvaDexLogUtil.d("手动解析的信息：" + newInfo.toString());

            // 判断当前有无可用广告
            if (null != newInfo.getData() && newInfo.getData().size() > 0) {
                ObvaDexLogUtil.d(true, "newInfo getData不为null");
                //执行回调函数并处理数据返回结果为ad
                ObvaDexDispatcher.dispatcher(AdTransferServer.class, new Object[]{this.context, this.ad, newInfo, args[2], reId});

                // radfs is reported only after the dispatch call returns, so an exception from
                // dispatch skips it and goes to the catch.
                reportEvent(context, "radfs", ad, null, "", "", reId);

                //请求成功后上报数据
                AdStatsReporter.report(context, args[2], ad, body);

                //记录请求成功日志
                AdLogger.log("引擎:" + ad.getPositionid() + "_BI代码_radfs 请求广告成功__");

                // Logs the ad_from of each entry in the first group only.
                for (int i = 0; i < newInfo.getData().get(0).size(); i++) {
                    ObvaDexLogUtil.d(true, "adFrom:" + newInfo.getData().get(0).get(i).getAd_from());
                }
            } else {
                //兼容处理
                notifyNoAd(args[2], "success but size is 0,so now is no ad");

                // For empty data the raw body, encoded from its default-charset bytes, is sent as
                // the radfe detail.
                reportEvent(context, "radfe", ad, null, "", AdEncoder.encode(body.getBytes()), reId);
                //发生无广告数据
                AdLogger.log("引擎:" + ad.getPositionid() + "_BI代码_radfe data为null__");
            }

        } catch (Throwable throwable) {
            // The catch covers parsing and every step after it; the stack trace text becomes the
            // radfe detail.
            ObvaDexLogUtil.e(TAG, LogBuilder.start(throwable, "parse content current exception:").append(throwable.getMessage()).toString());
            notifyNoAd(args[2], "success but now is no ad");
            //请求成功但解析失败时上报
            reportEvent(context, "radfe", ad, null, "", Log.getStackTraceString(throwable), reId);
            ErrorFormatter.report(context, ad.getPositionid(), throwable);
            AdLogger.log("引擎:" + ad.getPositionid() + "_BI代码_radfe 发生异常：" + ErrorFormatter.format(throwable) + "__");

        }
    }

    /**
     * 请求广告
     */
    public void requestAd(int adType, int renderMode) {
        //构建请求参数
        requestParams = buildRequestParams(context, width, height, ad, adType, renderMode);

        // Parameters are built and logged before the position id check, so this happens even when
        // no request is sent.
        ObvaDexLogUtil.d(LogBuilder.start("Clicent request params：").append(AdParamsFormatter.format(requestParams)).toString());
        // 生成请求ID
        requestId = AdIdGenerator.generate(AdConfigProvider.getIdentifier(context)) + System.currentTimeMillis();
        // 判断是否存在广告位id
        if (!TextUtils.isEmpty(ad.getPositionid())) {
            // 判断当前是否有可用的网络,如果有可用网络就发送http请求
            if (AdNetworkUtil.isNetworkAvailable(context)) {
                // 发送请求
                AdHttpClient.post(ObvaDexGlobal.getInstance().BaseUrl + ObvaDexGlobal.getInstance().adURL, requestParams, "", this, adArgs, requestId);
                // radfac is reported with the same id passed to the post, made of the generator's
                // output followed by the current time in milliseconds.
                reportEvent(context, "radfac", ad, null, "", "", requestId);

                StringBuilder builder = LogBuilder.start("引擎:");
                LogBuilder.logEvent(ad, builder, "_BI代码_", "radfac", " 开始请求广告__");

            } else {
                // 如果没有可用网络就进行错误回调
                notifyNoAd(adArgs[2], "network connect fail");
                // The offline path sends no HTTP request and no radfac event; the listener gets
                // "network connect fail" and only a log line is written.
                StringBuilder builder = new StringBuilder().append("引擎:");
                LogBuilder.logEvent(ad, builder, "_BI代码_", "radfac", " 无网络请求失败__");
            }
        } else {
            // 错误回调
            notifyNoAd(adArgs[2], "positionId is null");
            // An empty or null position id stops here before any network check, marked only by the
            // listener callback and this log line.
            AdLogger.log("引擎:广告位id为null_BI代码_radfac__");

        }
    }

}
