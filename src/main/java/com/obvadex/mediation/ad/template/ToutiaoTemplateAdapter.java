/*
 * Loads a TT native express (template) ad for the list entry at the given index and passes each
 * returned ad view to the transfer callback. excute unpacks a seven-element argument array into
 * fields, initialises the TT SDK through TTAdSdkHelper with that entry's app id, builds an AdSlot
 * and requests ads. Anonymous load and interaction listeners then read those fields. Each ad gets
 * its own interaction listener, which forwards click, show and dismiss to the template listener,
 * fires the entry's trackers and reports ckads, exads or adclose. Load errors and thrown
 * exceptions both end in onErrorTemplate.
 */
package com.obvadex.mediation.ad.template;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.start.ObvaDexAdView;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.mediation.network.TTAdSdkHelper;

import java.util.List;

/**
 * 头条 信息流模板 (模板渲染)
 */
public class ToutiaoTemplateAdapter extends BaseAdAdapter {
    public static final String TAG = "ShowTouTiaoTemplate";
    public Activity activity;
    public ObvaDexAD adData;
    public List<NewAdInfo.DataBean> adList;
    public NewAdInfo.DataBean dataBean;
    public ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    public DonewAdTransferInferface transferListener;
    public int index;
    public String adKey;

    @Override
    public void excute(String action, Object obj) {
        super.excute(action, obj);
        ObvaDexLogUtil.d("excute: tt Template ");
        try {
            // Argument order matches the GDT template adapter: activity, ad info, ad list,
            // transfer callback, index, template listener, key. A wrong type throws into the catch
            // below.
            Object[] params = (Object[]) obj;
            activity = (Activity) params[0];
            adData = (ObvaDexAD) params[1];
            adList = (List<NewAdInfo.DataBean>) params[2];
            transferListener = (DonewAdTransferInferface) params[3];
            index = (int) params[4];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) params[5];
            adKey = (String) params[6];
            // An index past the end of the list throws here, before any SDK call is made.
            dataBean = adList.get(index);
            ObvaDexLogUtil.d(true, "TT appid:" + dataBean.getUnionInfo().getAppId());
            ObvaDexLogUtil.d(true, "TT position:" + dataBean.getUnionInfo().getPositionId());
            // The last argument is true for any nonzero download_tip; for example, 2 gives true
            // and 0 gives false.
            TTAdSdkHelper.init(activity, dataBean.getUnionInfo().getAppId(), dataBean.getDownload_tip() != 0);
            // The ad manager is fetched only after init has been given this entry's app id.
            TTAdNative adNative = TTAdSdkHelper.getAdManager().createAdNative(activity);
            // The slot asks for one ad sized to the ad info's express view width and height. The
            // image size is fixed at 640 by 320 for every request.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(dataBean.getUnionInfo().getPositionId())
                    .setSupportDeepLink(DnGlobal.getInstance().supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(adData.getExpressViewWidth(), adData.getExpressViewHeight())
                    .setImageAcceptedSize(640, 320)
                    .build();
            // Loading is asynchronous, so the radac report and log after this call run before
            // either listener method.
            adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String msg) {
                    ObvaDexLogUtil.e("TT Template onError: code:" + code + " msg:" + msg);
                    transferListener.onErrorTemplate(adList, index, msg, adKey, adData.getPositionid());
                    // The int code is turned into a string for the report, and a null msg becomes
                    // "null" through the concatenation.
                    report(activity, "rade", adData, dataBean, code + "", msg + "", adKey);
                    AdLogger.log("TT 模板返回错误:" + adData.getPositionid() + "_BI代码_radfe 失败信息：" + msg + "__");
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    ObvaDexLogUtil.d("TT Template onNativeExpressAdLoad: " + ads.size());
                    report(activity, "rads", adData, dataBean, "", "", adKey);
                    // Writes "TT 模板:" followed by the position id, ":", "rads" and " 请求成功_".
                    LogBuilder.logEvent(adData, LogBuilder.start("TT 模板:"), ":", "rads", " 请求成功_");
                    // One ad is requested, but every returned ad is wired and handed on, so the
                    // transfer callback can receive more than one view. An empty list still
                    // reports rads and passes no view.
                    for (TTNativeExpressAd expressAd : ads) {
                        // The listener is attached before the view is handed on, so show and click
                        // events reach the template listener once the view is displayed.
                        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                ObvaDexLogUtil.d("TT Template onAdClicked: " + type);
                                templateListener.onADClicked();
                                sendFirstTracker(dataBean.getClick_trackers());
                                report(activity, "ckads", adData, dataBean, "", "", adKey);
                                LogBuilder.logEvent(adData, LogBuilder.start("TT 模板:"), ":", "ckads", " 发生了点击_");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                ObvaDexLogUtil.d("TT Template onAdShow");
                                templateListener.onADExposure();
                                sendFirstTracker(dataBean.getImp_trackers());
                                report(activity, "exads", adData, dataBean, "", "", adKey);
                                LogBuilder.logEvent(adData, LogBuilder.start("TT 模板:"), ":", "exads", " 曝光成功_");
                            }

                            @Override
                            public void onAdDismiss() {
                                ObvaDexLogUtil.d("TT Template onAdDismiss");
                                templateListener.onADClosed();
                                report(activity, "adclose", adData, dataBean, "", "", adKey);
                                LogBuilder.logEvent(adData, LogBuilder.start("TT 模板:"), ":", "adclose", " 关闭_");
                            }
                        });
                        // The SDK's express view is wrapped in an ObvaDexAdView bound to the
                        // stored activity. No render call is made in this adapter.
                        transferListener.onScuccessTemplate(new ObvaDexAdView(activity, expressAd.getExpressAdView()));
                    }
                }
            });
            report(activity, "radac", adData, dataBean, "", "", adKey);
            AdLogger.log("TT 模板:" + adData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "TT Template Exception:").append(e.getMessage()).toString());
            // If the failure happened before the fields were assigned, they still hold their
            // defaults when passed here.
            transferListener.onErrorTemplate(adList, index, "obtain templateAD happen exception", adKey, adData.getPositionid());
            // This nested catch takes any Throwable, so a failure while reporting is printed and
            // excute still returns normally.
            try {
                report(activity, "rade", adData, dataBean, "100016", "obtain templateAD happen exception", adKey);
                ErrorFormatter.report(activity, adData.getPositionid(), e);
                AdLogger.log("TT 模板发生了异常:" + adData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }
    }
}
