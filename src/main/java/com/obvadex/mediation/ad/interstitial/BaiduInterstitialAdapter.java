/*
 * Loads one Baidu interstitial for the answer at the given index and shows it as soon as it is
 * ready. excute unpacks seven args, sets the SDK app ID, builds the ad from the position ID with
 * this object as listener, starts the load and reports radac. The SDK then calls back into this
 * object: onAdReady tells the app and shows the ad, and present and click hit the first tracker
 * and report. Failures go to the transfer listener together with the list and index. That holds
 * for exceptions thrown in excute (code 100016) and for failures the SDK reports (fixed code
 * 100014).
 */
package com.obvadex.mediation.ad.interstitial;

import android.app.Activity;

import com.baidu.mobads.BaiduAdSdk;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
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
 * 百度 插屏广告
 */
public class BaiduInterstitialAdapter extends BaseAdAdapter implements InterstitialAdListener {
    public static final String TAG = "ShowBaiduInterstitial";

    public Activity context;
    public ObvaDexAD newsAd;
    public List<NewAdInfo.DataBean> adList;
    public ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    public int index;
    public DonewAdTransferInferface transferListener;
    public String reportKey;
    public NewAdInfo.DataBean adData;
    public InterstitialAd interstitialAd;

    @Override
    public void excute(String action, Object obj) {
        super.excute(action, obj);
        try {
            ObvaDexLogUtil.d("excute: BD Interstitial ");
            // Arg order is Activity, ObvaDexAD, answer list, interstitial listener, index,
            // transfer listener, request key; a wrong type or a short array throws into the catch.
            Object[] args = (Object[]) obj;
            context = (Activity) args[0];
            newsAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) args[3];
            index = (int) args[4];
            transferListener = (DonewAdTransferInferface) args[5];
            reportKey = (String) args[6];
            // An index outside the list throws here, before any SDK call is made.
            adData = adList.get(index);
            // The app ID is set on the SDK before the ad object is built from the position ID.
            BaiduAdSdk.setAppSid(adData.getUnionInfo().getAppId());
            interstitialAd = new InterstitialAd(adData.getUnionInfo().getPositionId());
            // The listener is set before loadAd, so every result of the load reaches this object.
            interstitialAd.setListener(this);
            interstitialAd.loadAd();
            // radac is reported only when every step above has succeeded; on a throw the catch
            // reports rade instead.
            report(context, "radac", newsAd, adData, "", "", reportKey);
            AdLogger.log("BD 插屏:" + newsAd.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "BD Interstitial Exception:").append(e.getMessage()).toString());
            // Code 100016 marks an exception thrown during excute, as opposed to 100014 for a
            // failure reported by the SDK.
            transferListener.onErrorInterstitial(adList, index, 100016, "obtain interstitialAD happen exception", reportKey, newsAd.getPositionid());
            // Reporting is wrapped again so that an error raised while reporting or formatting the
            // first one is only printed.
            try {
                report(context, "rade", newsAd, adData, "100016", "obtain interstitialAD happen exception", reportKey);
                ErrorFormatter.report(context, newsAd.getPositionid(), e);
                AdLogger.log("BD 插屏发生了异常:" + newsAd.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onAdReady() {
        ObvaDexLogUtil.d("BD Interstitial onAdReady");
        // The app is told of receipt before the ad is shown. showAd then runs at once on the
        // stored Activity, so callers have no separate show step.
        interstitialListener.onADReceive();
        report(context, "rads", newsAd, adData, "", "", reportKey);
        AdLogger.log(LogBuilder.start("BD 插屏:").append(newsAd.getPositionid()).append(":rads 请求成功_").toString());
        interstitialAd.showAd(context);
    }

    @Override
    public void onAdPresent() {
        ObvaDexLogUtil.d("BD Interstitial onAdPresent");
        interstitialListener.onADExposure();
        // Only the first impression tracker is hit on each present callback.
        sendFirstTracker(adData.getImp_trackers());
        report(context, "exads", newsAd, adData, "", "", reportKey);
        AdLogger.log("BD 插屏:" + newsAd.getPositionid() + ":exads 曝光成功_");
    }

    @Override
    public void onAdClick() {
        ObvaDexLogUtil.d("BD Interstitial onAdClick");
        interstitialListener.onADClicked();
        sendFirstTracker(adData.getClick_trackers());
        report(context, "ckads", newsAd, adData, "", "", reportKey);
        AdLogger.log("BD 插屏:" + newsAd.getPositionid() + ":ckads 发生了点击事件_");
    }

    @Override
    public void onAdDismissed() {
        ObvaDexLogUtil.d("BD Interstitial onAdDismissed");
        interstitialListener.onADClosed();
        report(context, "adclose", newsAd, adData, "", "", reportKey);
        AdLogger.log("BD 插屏:" + newsAd.getPositionid() + ":adclose 关闭_");
    }

    @Override
    public void onAdFailed(String reason) {
        ObvaDexLogUtil.e("BD Interstitial onAdFailed: " + reason);
        // Baidu gives only a reason text, so the fixed code 100014 goes with it to both the
        // transfer listener and BI.
        transferListener.onErrorInterstitial(adList, index, 100014, reason, reportKey, newsAd.getPositionid());
        report(context, "rade", newsAd, adData, "100014", reason, reportKey);
        AdLogger.log("BD 插屏返回错误:" + newsAd.getPositionid() + "_BI代码_radfe 失败信息：" + reason + "__");
    }
}
