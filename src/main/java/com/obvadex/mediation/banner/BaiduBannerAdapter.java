/*
 * Loads a Baidu banner for the list entry at the given index and shows it inside the ad info's
 * container view. excute unpacks a seven-element argument array, sets the app sid on BaiduAdSdk,
 * and creates and loads an AdView with this adapter as its listener. The AdViewListener callbacks
 * then use the stored fields, so excute must run first. When the ad is ready the container is
 * emptied and the banner added. Exposure, click and close go to the banner listener along with
 * tracker and report calls. Load failures pass code 100014 to onErrorBanner; thrown exceptions
 * pass 100016.
 */
package com.obvadex.mediation.banner;

import android.content.Context;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.BaiduAdSdk;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;

import java.util.List;

/**
 * 描述 : 百度 横幅广告
 */
public class BaiduBannerAdapter extends BaseAdAdapter implements AdViewListener {
    public static final String SHOW_TAG = "ShowBaiduBanner";

    public Context context;
    public ObvaDexAD obvaDexAd;
    public List<NewAdInfo.DataBean> adList;
    public ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    public int position;
    public DonewAdTransferInferface transferCallback;
    public String requestId;
    public NewAdInfo.DataBean adData;
    public AdView adView;

    @Override
    public void excute(String tag, Object obj) {
        super.excute(tag, obj);
        try {
            ObvaDexLogUtil.d("excute: BD Banner ");
            // Banner argument order differs from the template adapters: context, ad info, ad list,
            // banner listener, index, transfer callback, key.
            Object[] args = (Object[]) obj;
            context = (Context) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) args[3];
            position = (int) args[4];
            transferCallback = (DonewAdTransferInferface) args[5];
            requestId = (String) args[6];
            adData = adList.get(position);
            // setAppSid is a static call, so this entry's app id is set on the SDK as a whole
            // before the AdView is created.
            BaiduAdSdk.setAppSid(adData.getUnionInfo().getAppId());
            adView = new AdView(context, adData.getUnionInfo().getPositionId());
            // The listener is attached before load, so every callback caused by this load reaches
            // this adapter.
            adView.setListener(this);
            adView.load();
            // load returns before the ad arrives, so radac is reported before any listener method
            // runs.
            report(context, "radac", obvaDexAd, adData, "", "", requestId);
            AdLogger.log("BD Banner:" + obvaDexAd.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "BD Banner Exception:").append(e.getMessage()).toString());
            // The banner failure callback takes a numeric code; 100016 is the code this adapter
            // uses for thrown exceptions.
            transferCallback.onErrorBanner(adList, position, 100016, "obtain bannerAD happen exception", requestId, obvaDexAd.getPositionid());
            try {
                report(context, "rade", obvaDexAd, adData, "100016", "obtain bannerAD happen exception", requestId);
                ErrorFormatter.report(context, obvaDexAd.getPositionid(), e);
                AdLogger.log("BD Banner发生了异常:" + obvaDexAd.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onAdReady(AdView view) {
        ObvaDexLogUtil.d("BD Banner onAdReady");
        // Clearing the container first leaves the new banner as its only child, even if an earlier
        // ad view is still attached.
        obvaDexAd.getView().removeAllViews();
        obvaDexAd.getView().addView(view);
        // showAd receives the same view that was just added to the container.
        bannerListener.showAd(view);
        report(context, "rads", obvaDexAd, adData, "", "", requestId);
        AdLogger.log(LogBuilder.start("BD Banner:").append(obvaDexAd.getPositionid()).append(":rads 请求成功_").toString());
    }

    @Override
    public void onAdShow() {
        ObvaDexLogUtil.d("BD Banner onAdShow");
        bannerListener.onADExposure();
        // Impression trackers come from the list entry chosen in excute.
        sendFirstTracker(adData.getImp_trackers());
        report(context, "exads", obvaDexAd, adData, "", "", requestId);
        AdLogger.log("BD Banner:" + obvaDexAd.getPositionid() + ":exads 曝光成功_");
    }

    @Override
    public void onAdClick() {
        ObvaDexLogUtil.d("BD Banner onAdClick");
        bannerListener.onADClicked();
        sendFirstTracker(adData.getClick_trackers());
        report(context, "ckads", obvaDexAd, adData, "", "", requestId);
        AdLogger.log("BD Banner:" + obvaDexAd.getPositionid() + ":ckads 发生了点击事件_");
    }

    @Override
    public void onAdClose() {
        ObvaDexLogUtil.d("BD Banner onAdClose");
        bannerListener.onADClosed();
        report(context, "adclose", obvaDexAd, adData, "", "", requestId);
        AdLogger.log("BD Banner:" + obvaDexAd.getPositionid() + ":adclose 关闭_");
    }

    @Override
    public void onAdFailed(String reason) {
        ObvaDexLogUtil.e("BD Banner onAdFailed: " + reason);
        // Baidu supplies only a reason string here, so the fixed code 100014 is sent with it, both
        // to the transfer callback and, as a string, to the rade report.
        transferCallback.onErrorBanner(adList, position, 100014, reason, requestId, obvaDexAd.getPositionid());
        report(context, "rade", obvaDexAd, adData, "100014", reason, requestId);
        AdLogger.log("BD Banner返回错误:" + obvaDexAd.getPositionid() + "_BI代码_radfe 失败信息：" + reason + "__");
    }
}
