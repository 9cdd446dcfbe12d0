/*
 * Shows a GDT splash ad in the host's view and turns the SDK's splash callbacks into host
 * SplashListener calls, BI reports and trackers. excute unpacks the same seven positional
 * arguments as the other splash adapters, clears the view, and starts loading and showing in one
 * call. The class is the SplashADListener, and its callbacks rely on the fields excute set.
 * Exposure is counted in onADExposure, not onADPresent. A no-ad result passes the SDK's own error
 * code on to the transfer's onErrorSplash.
 */
package com.obvadex.mediation.splash;

import android.content.Context;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdExposureHelper;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 开屏广告
 */
public class GdtSplashAdapter extends BaseAdAdapter implements SplashADListener {
    public static final String TAG = "ShowGDTSplash";
    public Context context;
    public ObvaDexAD mAdData;
    public List<NewAdInfo.DataBean> mAdList;
    public int mAdIndex;
    public DonewAdTransferInferface mAdTransfer;
    public String mAdKey;
    public NewAdInfo.DataBean dataBean;
    public SplashAD splashAD;

    @Override
    public void excute(String method, Object data) {
        super.excute(method, data);
        try {
            ObvaDexLogUtil.d("excute: GDT Splash ");
            Object[] paramsData = (Object[]) data;
            context = (Context) paramsData[0];
            mAdData = (ObvaDexAD) paramsData[1];
            mAdList = (List<NewAdInfo.DataBean>) paramsData[2];
            // splashListener is an inherited field. It is assigned here and read by every callback
            // below.
            splashListener = (ObvaDexAdNative.SplashListener) paramsData[3];
            mAdIndex = (int) paramsData[4];
            mAdTransfer = (DonewAdTransferInferface) paramsData[5];
            mAdKey = (String) paramsData[6];
            // The union entry is picked by index from the list; an out-of-range index throws and
            // is handled by the catch.
            dataBean = mAdList.get(mAdIndex);
            ObvaDexLogUtil.d(true, "GDT appid:" + dataBean.getUnionInfo().getAppId());
            ObvaDexLogUtil.d(true, "GDT position:" + dataBean.getUnionInfo().getPositionId());
            if (mAdData.getExtendExtra() != null && !"".equals(mAdData.getExtendExtra())) {
                splashListener.extendExtra(mAdData.getExtendExtra());
            }
            mAdData.getView().removeAllViews();
            // The app id and position id both go straight into the SplashAD constructor, and
            // fetchAndShowIn then both loads the ad and shows it in the cleared host view.
            splashAD = new SplashAD(context, dataBean.getUnionInfo().getAppId(), dataBean.getUnionInfo().getPositionId(), this);
            splashAD.fetchAndShowIn(mAdData.getView());
            // "radac" is reported after the fetch has been handed to the SDK, whatever its
            // outcome.
            report(context, "radac", mAdData, dataBean, "", "", mAdKey);
            AdLogger.log("GDT 开屏:" + mAdData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "GDT Splash Exception:").append(e.getMessage()).toString());
            mAdTransfer.onErrorSplash(mAdList, mAdIndex, 100016, "obtain splashAD happen exception", mAdKey, mAdData.getPositionid());
            // The nested try keeps a failure while reporting from escaping once the transfer has
            // already been told of the error.
            try {
                report(context, "rade", mAdData, dataBean, "100016", "obtain splashAD happen exception", mAdKey);
                ErrorFormatter.report(context, mAdData.getPositionid(), e);
                AdLogger.log("GDT 开屏发生了异常:" + mAdData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onADLoaded() {
        ObvaDexLogUtil.d("GDT Splash onADLoaded");
        report(context, "rads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("GDT 开屏:").append(mAdData.getPositionid()).append(":").append("rads").append(" 请求成功_").toString());
    }

    @Override
    public void onADPresent() {
        // Only logs; the host is told of presentation in onADExposure.
        ObvaDexLogUtil.d("GDT Splash onADPresent");
    }

    @Override
    public void onADExposure() {
        ObvaDexLogUtil.d("GDT Splash onADExposure");
        // The host hears onShow and onPresent, then the first impression tracker is sent, "exads"
        // is reported and the exposure is recorded.
        splashListener.onShow();
        splashListener.onPresent();
        sendFirstTracker(dataBean.getImp_trackers());
        report(context, "exads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("GDT 开屏:").append(mAdData.getPositionid()).append(":").append("exads").append(" 曝光成功_").toString());
        AdExposureHelper.recordExposure(context, mAdData);
    }

    @Override
    public void onADClicked() {
        ObvaDexLogUtil.d("GDT Splash onADClicked");
        splashListener.onClicked();
        // Only the first click tracker is sent.
        sendFirstTracker(dataBean.getClick_trackers());
        report(context, "ckads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 开屏:" + mAdData.getPositionid() + ":ckads 发生了点击事件_");
    }

    @Override
    public void onADDismissed() {
        ObvaDexLogUtil.d("GDT Splash onADDismissed");
        // Every dismissal is reported as "adskip".
        splashListener.onADDismissed();
        report(context, "adskip", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 开屏:" + mAdData.getPositionid() + ":adskip 点击跳过_");
    }

    @Override
    public void onNoAD(AdError adError) {
        ObvaDexLogUtil.e("GDT Splash onNoAD: code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
        // The SDK's own error code and message go to both the transfer and the BI report;
        // appending "" prints a null message as "null".
        mAdTransfer.onErrorSplash(mAdList, mAdIndex, adError.getErrorCode(), adError.getErrorMsg(), mAdKey, mAdData.getPositionid());
        report(context, "rade", mAdData, dataBean, adError.getErrorCode() + "", adError.getErrorMsg() + "", mAdKey);
        AdLogger.log("GDT 开屏返回错误:" + mAdData.getPositionid() + "_BI代码_radfe 失败信息：" + adError.getErrorMsg() + "__");
    }
}
