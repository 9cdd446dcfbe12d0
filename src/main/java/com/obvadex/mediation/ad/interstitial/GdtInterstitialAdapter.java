/*
 * Loads one GDT unified interstitial for the answer at the given index and shows it as soon as it
 * arrives. excute unpacks the same seven args as the other interstitial adapters. It then builds
 * the ad from the answer's app and position IDs, with this object as listener, calls loadAD and
 * reports radac. From there the SDK callbacks drive everything: onADReceive shows the ad, exposure
 * and click hit the first tracker and report, and close reports adclose. onNoAD passes the SDK's
 * own code and message to the transfer listener.
 */
package com.obvadex.mediation.ad.interstitial;

import android.app.Activity;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 插屏广告
 */
public class GdtInterstitialAdapter extends BaseAdAdapter implements UnifiedInterstitialADListener {
    public static final String TAG = "ShowGDTInterstitial";
    public Activity activity;
    public ObvaDexAD mAdData;
    public List<NewAdInfo.DataBean> mAdList;
    public ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    public int mAdIndex;
    public DonewAdTransferInferface mAdTransfer;
    public String mAdKey;
    public NewAdInfo.DataBean dataBean;
    public UnifiedInterstitialAD interstitialAD;

    @Override
    public void excute(String method, Object data) {
        super.excute(method, data);
        try {
            ObvaDexLogUtil.d("excute: GDT Interstitial ");
            // Expects an Object[] of Activity, ObvaDexAD, answer list, interstitial listener,
            // index, transfer listener and request key; any mismatch throws into the catch.
            Object[] paramsData = (Object[]) data;
            activity = (Activity) paramsData[0];
            mAdData = (ObvaDexAD) paramsData[1];
            mAdList = (List<NewAdInfo.DataBean>) paramsData[2];
            interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) paramsData[3];
            mAdIndex = (int) paramsData[4];
            mAdTransfer = (DonewAdTransferInferface) paramsData[5];
            mAdKey = (String) paramsData[6];
            // The answer at mAdIndex supplies the IDs and trackers used by every later callback.
            dataBean = mAdList.get(mAdIndex);
            ObvaDexLogUtil.d(true, "GDT Interstitial appid:" + dataBean.getUnionInfo().getAppId() + " position:" + dataBean.getUnionInfo().getPositionId());
            // Passing this as listener ties every callback to the fields set above, so they have
            // to be filled before the constructor runs.
            interstitialAD = new UnifiedInterstitialAD(activity, dataBean.getUnionInfo().getAppId(), dataBean.getUnionInfo().getPositionId(), this);
            // loadAD only starts the request; the outcome comes back through onADReceive or
            // onNoAD.
            interstitialAD.loadAD();
            report(activity, "radac", mAdData, dataBean, "", "", mAdKey);
            AdLogger.log("GDT 插屏:" + mAdData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "GDT Interstitial Exception:").append(e.getMessage()).toString());
            // Same fixed code 100016 and message as the exception paths of the other interstitial
            // adapters.
            mAdTransfer.onErrorInterstitial(mAdList, mAdIndex, 100016, "obtain interstitialAD happen exception", mAdKey, mAdData.getPositionid());
            try {
                // Wrapped so that an error raised while reporting the first one is only printed.
                report(activity, "rade", mAdData, dataBean, "100016", "obtain interstitialAD happen exception", mAdKey);
                ErrorFormatter.report(activity, mAdData.getPositionid(), e);
                AdLogger.log("GDT 插屏发生了异常:" + mAdData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onADReceive() {
        ObvaDexLogUtil.d("GDT Interstitial onADReceive");
        // The app listener and the rads report come before show, so receipt is always recorded
        // ahead of exposure.
        interstitialListener.onADReceive();
        report(activity, "rads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("GDT 插屏:").append(mAdData.getPositionid()).append(":").append("rads").append(" 请求成功_").toString());
        // Showing straight from the receive callback means the ad appears as soon as it loads.
        interstitialAD.show();
    }

    @Override
    public void onADOpened() {
        // Opening is only logged; the app and BI count exposure in onADExposure.
        ObvaDexLogUtil.d("GDT Interstitial onADOpened");
    }

    @Override
    public void onADExposure() {
        ObvaDexLogUtil.d("GDT Interstitial onADExposure");
        interstitialListener.onADExposure();
        // Only the first impression tracker is hit for each exposure callback.
        sendFirstTracker(dataBean.getImp_trackers());
        report(activity, "exads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 插屏:" + mAdData.getPositionid() + ":exads 曝光成功_");
    }

    @Override
    public void onADClicked() {
        ObvaDexLogUtil.d("GDT Interstitial onADClicked");
        interstitialListener.onADClicked();
        // Only the first click tracker is hit, once per click callback.
        sendFirstTracker(dataBean.getClick_trackers());
        report(activity, "ckads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 插屏:" + mAdData.getPositionid() + ":ckads 发生了点击事件_");
    }

    @Override
    public void onADClosed() {
        ObvaDexLogUtil.d("GDT Interstitial onADClosed");
        interstitialListener.onADClosed();
        report(activity, "adclose", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 插屏:" + mAdData.getPositionid() + ":adclose 关闭_");
    }

    @Override
    public void onNoAD(AdError adError) {
        ObvaDexLogUtil.e("GDT Interstitial onNoAD: code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
        // GDT's own error code and message go on unchanged, unlike the fixed 100014 that the Baidu
        // adapter uses.
        mAdTransfer.onErrorInterstitial(mAdList, mAdIndex, adError.getErrorCode(), adError.getErrorMsg(), mAdKey, mAdData.getPositionid());
        // Concatenating with empty strings turns the int code into text, and a null message
        // becomes the text null.
        report(activity, "rade", mAdData, dataBean, adError.getErrorCode() + "", adError.getErrorMsg() + "", mAdKey);
        AdLogger.log("GDT 插屏返回错误:" + mAdData.getPositionid() + "_BI代码_radfe 失败信息：" + adError.getErrorMsg() + "__");
    }
}
