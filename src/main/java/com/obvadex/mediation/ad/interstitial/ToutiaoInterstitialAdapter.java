/*
 * Loads one Toutiao express interstitial for the answer at the given index and shows it as soon as
 * it loads. excute unpacks the seven args and initialises the SDK through TTAdSdkHelper with the
 * answer's app ID. It then builds an AdSlot for one ad and requests it with an anonymous listener,
 * and reports radac. On load, the first ad gets an interaction listener for click, show and
 * dismiss. The app is then told, rads is reported and the ad is shown. SDK errors and thrown
 * exceptions both go to the transfer listener.
 */
package com.obvadex.mediation.ad.interstitial;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.mediation.network.TTAdSdkHelper;

import java.util.List;

/**
 * 头条 插屏 (模板渲染)
 */
public class ToutiaoInterstitialAdapter extends BaseAdAdapter {
    public static final String TAG = "ShowTouTiaoInterstitial";
    public Activity activity;
    public ObvaDexAD adData;
    public List<NewAdInfo.DataBean> adList;
    public NewAdInfo.DataBean dataBean;
    public ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    public DonewAdTransferInferface transferListener;
    public int index;
    public String adKey;
    public TTNativeExpressAd interstitialAd;

    @Override
    public void excute(String action, Object obj) {
        super.excute(action, obj);
        ObvaDexLogUtil.d("excute: tt Interstitial ");
        try {
            // Arg order is Activity, ObvaDexAD, answer list, interstitial listener, index,
            // transfer listener, request key; a mismatch throws into the catch.
            Object[] params = (Object[]) obj;
            activity = (Activity) params[0];
            adData = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) params[3];
            index = (int) params[4];
            transferListener = (DonewAdTransferInferface) params[5];
            adKey = (String) params[6];
            dataBean = adList.get(index);
            ObvaDexLogUtil.d(true, "TT appid:" + dataBean.getUnionInfo().getAppId());
            ObvaDexLogUtil.d(true, "TT position:" + dataBean.getUnionInfo().getPositionId());
            // The third argument is true only when download_tip is non-zero; for example,
            // download_tip 0 passes false.
            TTAdSdkHelper.init(activity, dataBean.getUnionInfo().getAppId(), dataBean.getDownload_tip() != 0);
            TTAdNative adNative = TTAdSdkHelper.getAdManager().createAdNative(activity);
            // Asks for a single ad. The express view size comes from ObvaDexAD, while the accepted
            // image size is fixed at 600 by 600.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(dataBean.getUnionInfo().getPositionId())
                    .setSupportDeepLink(DnGlobal.getInstance().supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adData.getExpressViewWidth(), adData.getExpressViewHeight())
                    .setImageAcceptedSize(600, 600)
                    .build();
            // The anonymous listener reads the fields set above, so they must all be filled before
            // the request is made.
            adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    ObvaDexLogUtil.e("TT Interstitial onError: code:" + code + " msg:" + msg);
                    // The Toutiao code and message go unchanged to the transfer listener and BI.
                    transferListener.onErrorInterstitial(adList, index, code, msg, adKey, adData.getPositionid());
                    report(activity, "rade", adData, dataBean, code + "", msg + "", adKey);
                    AdLogger.log("TT 插屏返回错误:" + adData.getPositionid() + "_BI代码_radfe 失败信息：" + msg + "__");
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    ObvaDexLogUtil.d("TT Interstitial onNativeExpressAdLoad");
                    // Only the first ad is kept, which matches the request for a single ad.
                    interstitialAd = ads.get(0);
                    // The interaction listener is attached before the ad is shown, so its first
                    // show and click callbacks are not missed.
                    interstitialAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            ObvaDexLogUtil.d("TT Interstitial onAdClicked: " + type);
                            interstitialListener.onADClicked();
                            // Only the first click tracker is hit for each click.
                            sendFirstTracker(dataBean.getClick_trackers());
                            report(activity, "ckads", adData, dataBean, "", "", adKey);
                            LogBuilder.logEvent(adData, LogBuilder.start("TT 插屏:"), ":", "ckads", " 发生了点击_");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            ObvaDexLogUtil.d("TT Interstitial onAdShow");
                            interstitialListener.onADExposure();
                            // Only the first impression tracker is hit each time the ad shows.
                            sendFirstTracker(dataBean.getImp_trackers());
                            report(activity, "exads", adData, dataBean, "", "", adKey);
                            LogBuilder.logEvent(adData, LogBuilder.start("TT 插屏:"), ":", "exads", " 曝光成功_");
                        }

                        @Override
                        public void onAdDismiss() {
                            ObvaDexLogUtil.d("TT Interstitial onAdDismiss");
                            interstitialListener.onADClosed();
                            report(activity, "adclose", adData, dataBean, "", "", adKey);
                            LogBuilder.logEvent(adData, LogBuilder.start("TT 插屏:"), ":", "adclose", " 关闭_");
                        }
                    });
                    // Receipt is reported only after the listener is attached; the ad is then
                    // shown at once on the stored Activity.
                    interstitialListener.onADReceive();
                    report(activity, "rads", adData, dataBean, "", "", adKey);
                    LogBuilder.logEvent(adData, LogBuilder.start("TT 插屏:"), ":", "rads", " 请求成功_");
                    interstitialAd.showInteractionExpressAd(activity);
                }
            });
            // Reported once the load request returns; load results arrive later through the
            // listener above.
            report(activity, "radac", adData, dataBean, "", "", adKey);
            AdLogger.log("TT 插屏:" + adData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "TT Interstitial Exception:").append(e.getMessage()).toString());
            // Code 100016 marks an exception thrown during excute, the same as in the other
            // interstitial adapters.
            transferListener.onErrorInterstitial(adList, index, 100016, "obtain interstitialAD happen exception", adKey, adData.getPositionid());
            try {
                report(activity, "rade", adData, dataBean, "100016", "obtain interstitialAD happen exception", adKey);
                ErrorFormatter.report(activity, adData.getPositionid(), e);
                AdLogger.log("TT 插屏发生了异常:" + adData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
