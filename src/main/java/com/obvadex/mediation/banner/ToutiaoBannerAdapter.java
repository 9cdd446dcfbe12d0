/*
 * Loads a TT banner express ad for the list entry at the given index and places its view in the ad
 * info's container. excute unpacks a seven-element argument array into fields, initialises the TT
 * SDK through TTAdSdkHelper with that entry's app id, builds an AdSlot and calls
 * loadBannerExpressAd. The anonymous listeners read those fields later. On load, the first ad gets
 * an interaction listener, its view replaces the container's children, and the banner listener is
 * told to show it. Load errors forward the TT code, and thrown exceptions forward 100016, to
 * onErrorBanner.
 */
package com.obvadex.mediation.banner;

import android.content.Context;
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
 * 头条 Banner (模板渲染)
 */
public class ToutiaoBannerAdapter extends BaseAdAdapter {
    public static final String TAG = "ShowTouTiaoBanner";
    public Context context;
    public ObvaDexAD adData;
    public List<NewAdInfo.DataBean> adList;
    public NewAdInfo.DataBean dataBean;
    public ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    public DonewAdTransferInferface transferListener;
    public int index;
    public String adKey;
    public TTNativeExpressAd bannerAd;

    @Override
    public void excute(String action, Object obj) {
        super.excute(action, obj);
        ObvaDexLogUtil.d("excute: tt Banner ");
        try {
            // Argument order matches the other banner adapters: context, ad info, ad list, banner
            // listener, index, transfer callback, key.
            Object[] params = (Object[]) obj;
            context = (Context) params[0];
            adData = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) params[3];
            index = (int) params[4];
            transferListener = (DonewAdTransferInferface) params[5];
            adKey = (String) params[6];
            dataBean = adList.get(index);
            ObvaDexLogUtil.d(true, "TT appid:" + dataBean.getUnionInfo().getAppId());
            ObvaDexLogUtil.d(true, "TT position:" + dataBean.getUnionInfo().getPositionId());
            // The last argument is true for any nonzero download_tip; for example, 1 gives true
            // and 0 gives false.
            TTAdSdkHelper.init(context, dataBean.getUnionInfo().getAppId(), dataBean.getDownload_tip() != 0);
            // The ad manager is fetched only after init has been given this entry's app id.
            TTAdNative adNative = TTAdSdkHelper.getAdManager().createAdNative(context);
            // One ad is requested at the ad info's express view size. The image size is fixed at
            // 640 by 100, unlike the 640 by 320 used by the template adapter.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(dataBean.getUnionInfo().getPositionId())
                    .setSupportDeepLink(DnGlobal.getInstance().supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adData.getExpressViewWidth(), adData.getExpressViewHeight())
                    .setImageAcceptedSize(640, 100)
                    .build();
            // Loading is asynchronous, so the radac report and log after this call run before
            // onError or onNativeExpressAdLoad.
            adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    ObvaDexLogUtil.e("TT Banner onError: code:" + code + " msg:" + msg);
                    // The TT int code is passed on as a number and reported as a string, for
                    // example 40004 becomes "40004".
                    transferListener.onErrorBanner(adList, index, code, msg, adKey, adData.getPositionid());
                    report(context, "rade", adData, dataBean, code + "", msg + "", adKey);
                    AdLogger.log("TT Banner返回错误:" + adData.getPositionid() + "_BI代码_radfe 失败信息：" + msg + "__");
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    ObvaDexLogUtil.d("TT Banner onNativeExpressAdLoad");
                    // Only the first returned ad is used and kept in bannerAd. Any further ads in
                    // the list are left unwired.
                    bannerAd = ads.get(0);
                    // The interaction listener is attached before the view is placed in the
                    // container, so show and click events from display onward reach the banner
                    // listener.
                    bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            ObvaDexLogUtil.d("TT Banner onAdClicked: " + type);
                            bannerListener.onADClicked();
                            sendFirstTracker(dataBean.getClick_trackers());
                            report(context, "ckads", adData, dataBean, "", "", adKey);
                            LogBuilder.logEvent(adData, LogBuilder.start("TT Banner:"), ":", "ckads", " 发生了点击_");
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            ObvaDexLogUtil.d("TT Banner onAdShow");
                            bannerListener.onADExposure();
                            sendFirstTracker(dataBean.getImp_trackers());
                            report(context, "exads", adData, dataBean, "", "", adKey);
                            LogBuilder.logEvent(adData, LogBuilder.start("TT Banner:"), ":", "exads", " 曝光成功_");
                        }

                        @Override
                        public void onAdDismiss() {
                            ObvaDexLogUtil.d("TT Banner onAdDismiss");
                            bannerListener.onADClosed();
                            report(context, "adclose", adData, dataBean, "", "", adKey);
                            LogBuilder.logEvent(adData, LogBuilder.start("TT Banner:"), ":", "adclose", " 关闭_");
                        }
                    });
                    // The view is taken from the ad after its listener is set, then replaces all
                    // children of the container.
                    View bannerView = bannerAd.getExpressAdView();
                    adData.getView().removeAllViews();
                    adData.getView().addView(bannerView);
                    bannerListener.showAd(bannerView);
                    // rads is reported only after the view is in the container and showAd has run.
                    // The template adapter reports it before handing views on.
                    report(context, "rads", adData, dataBean, "", "", adKey);
                    LogBuilder.logEvent(adData, LogBuilder.start("TT Banner:"), ":", "rads", " 请求成功_");
                }
            });
            report(context, "radac", adData, dataBean, "", "", adKey);
            AdLogger.log("TT Banner:" + adData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "TT Banner Exception:").append(e.getMessage()).toString());
            // 100016 is the fixed code for thrown exceptions, as opposed to the SDK code passed in
            // onError.
            transferListener.onErrorBanner(adList, index, 100016, "obtain bannerAD happen exception", adKey, adData.getPositionid());
            // This nested catch takes any Throwable, so a failure while reporting is printed and
            // excute returns normally.
            try {
                report(context, "rade", adData, dataBean, "100016", "obtain bannerAD happen exception", adKey);
                ErrorFormatter.report(context, adData.getPositionid(), e);
                AdLogger.log("TT Banner发生了异常:" + adData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
