/*
 * Loads a splash ad through the AdRequest SDK for one slot. It unpacks a seven-element argument
 * array, initialises the SDK with the app name, builds a request for the chosen entry's code id
 * and forwards the SDK's show, dismiss, click, exposure and error events to the slot's
 * SplashListener. Click and exposure events also send the entry's first tracker URL through
 * ObvaDexDispatcher and send reports, and an exposure is counted by AdExposureHelper. The
 * adRequest field survives between calls, so the previous request is recycled before a new one is
 * built. Setup failures go to the transfer callback with code 100016.
 */
package com.obvadex.mediation.splash;

import android.app.Activity;
import android.text.TextUtils;

import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.AdRequest;
import com.analytics.sdk.client.SdkConfiguration;
import com.analytics.sdk.client.splash.SplashAdListener;
import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdExposureHelper;
import com.obvadex.mediation.network.AdLogger;

import java.util.List;

/**
 * 描述 : 对开屏广告加载的封装
 */
public class JiuXinSplashAdLoader extends BaseAdAdapter {

    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public List<NewAdInfo.DataBean> adList;
    public int position;
    public Object[] args;

    public DonewAdTransferInferface transferCallback;
    public String requestId;

    public final static String SHOW_TAG = "ShowJiuXinAdSplash";

    public NewAdInfo.DataBean adData;
    public ObvaDexAdNative.SplashListener splashCallback;
    /**
     * Kept across excute calls, so the request from the previous call can be recycled when the
     * next one starts.
     */
    public AdRequest adRequest;

    @Override
    public void excute(String tag, Object obj) {
        // The base implementation gets the same tag and argument array before anything here is
        // parsed.
        super.excute(tag, obj);
        ObvaDexLogUtil.d("excute " + SHOW_TAG);
        try {
            args = (Object[]) obj;
            /*注意：要求参数的顺序与配置的顺序相同*/
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            splashCallback = (ObvaDexAdNative.SplashListener) args[3];
            position = (int) args[4];
            // Indices, not statement order, decide the mapping; the request id is read before the
            // callback at index 5.
            requestId = (String) args[6];

            transferCallback = (DonewAdTransferInferface) args[5];

            // An empty list skips the SDK and calls onNoAD on the listener. A non-empty list does
            // not check position, so an index at or past size throws in get and lands in the
            // catch.
            if (adList.size() > 0) {
                adData = adList.get(position);
                // init runs on every call before a request is built, with a configuration that
                // carries only the app name.
                AdRequest.init(activity, new SdkConfiguration.Builder().setAppName(AdConfigProvider.getAppName(activity)).build());
                // Releases the request left from an earlier call before the field is replaced.
                if (adRequest != null) {
                    adRequest.recycle();
                    adRequest = null;
                }

                // The code id comes from the entry's union info; the ad is rendered into the
                // container view supplied by obvaDexAd.
                adRequest =
                        new AdRequest
                                .Builder(activity)
                                .setCodeId(adData.getUnionInfo().getPositionId())
                                .setAdContainer(obvaDexAd.getView()).build();

                // The callbacks below read the loader's fields when each event fires, not when the
                // load starts. A later excute call on the same loader therefore changes which
                // entry, request id and listener an earlier request's events use.
                adRequest.loadSplashAd(new SplashAdListener() {
                    @Override
                    public void onAdShow() {
                        ObvaDexLogUtil.d("JX splash onAdShow enter");
                        // 通知显示
                        splashCallback.onShow();
                    }

                    /**
                     * 关闭广告
                     */
                    @Override
                    public void onAdDismissed() {
                        ObvaDexLogUtil.d("JX splash  onAdDismissed");
                        splashCallback.onADDismissed();
                    }

                    /**
                     * 广告被点击
                     */
                    @Override
                    public void onAdClicked() {
                        ObvaDexLogUtil.d("JX splash onAdClicked:");
                        splashCallback.onClicked();

                        // 加入点击上报
                        try {
                            // Only the first click tracker is sent, and only when the list is
                            // non-empty and that URL is non-empty. Any Throwable here is
                            // swallowed, so the "ckads" report below still runs.
                            if (adData != null && adData.getClick_trackers().size() > 0 && !TextUtils.isEmpty(adData.getClick_trackers().get(0))) {
                                ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, adData.getClick_trackers().get(0));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        report(activity, "ckads", obvaDexAd, adData, "", "", requestId);
                        AdLogger.log(LogBuilder.start("JX: Splash").append(obvaDexAd.getPositionid()).append(":").append("ckads").toString());
                    }

                    /**
                     * 广告曝光
                     */
                    @Override
                    public void onAdExposure() {
                        ObvaDexLogUtil.d("JX splash onADPresent: ");
                        // 通知显示
                        splashCallback.onPresent();
                        try {
                            // The exposure tracker follows the same first-entry rule, but only
                            // Exception is caught here, not every Throwable.
                            if (adData != null && adData.getImp_trackers().size() > 0 && !TextUtils.isEmpty(adData.getImp_trackers().get(0))) {
                                ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, adData.getImp_trackers().get(0));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // One exposure produces two reports with the same data, "rads" and then
                        // "exads".
                        report(activity, "rads", obvaDexAd, adData, "", "", requestId);
                        // 曝光补充
                        report(activity, "exads", obvaDexAd, adData, "", "", requestId);
                        AdLogger.log(LogBuilder.start("JX Splash:").append(obvaDexAd.getPositionid()).append(":").append("rads").toString());
                        AdLogger.log("JX Splash:" + obvaDexAd.getPositionid() + ":" + "exads");
                        //记录曝光次数
                        AdExposureHelper.recordExposure(activity, obvaDexAd);
                    }

                    @Override
                    public void onAdError(AdError error) {
                        ObvaDexLogUtil.d("JX splash onNoAD: :" + error.getErrorMessage());
                        // The SDK's own error code and message go to the transfer callback. The
                        // "rade" report uses the fixed code 100017 together with the SDK message.
                        transferCallback.onErrorSplash(adList, position, error.getErrorCode(), error.getErrorMessage(), requestId, obvaDexAd.getPositionid());
                        // 广告请求失败, 加入上报
                        report(activity, "rade", obvaDexAd, adData, "100017", "" + error.getErrorMessage(), requestId);
                        AdLogger.log(LogBuilder.start("JX Splash:").append(obvaDexAd.getPositionid()).append(":").append("rade").toString());
                    }
                });
            } else {
                // On this path adData keeps its value from an earlier call, or null on first use,
                // and the "radac" report below still runs with it.
                splashCallback.onNoAD("JX ad is null");
            }
            // 加入请求上报
            report(activity, "radac", obvaDexAd, adData, "", "", requestId);
            // Both branches reach this after setup succeeds, so a request is logged even when the
            // list was empty.
            AdLogger.log("JX Splash:" + obvaDexAd.getPositionid() + ":" + "radac");
        } catch (Exception e) {
            // A failure in setup is handed to the transfer callback, as an SDK error is.
            e.printStackTrace();
            transferCallback.onErrorSplash(adList, position, 100016, "obtain splashAD happen exception", requestId, obvaDexAd.getPositionid());
        }

    }
}
