/*
 * Shows a Baidu splash ad in the host's view and turns the SDK's splash callbacks into host
 * SplashListener calls, BI reports and trackers. excute unpacks seven positional arguments, picks
 * the union entry at mAdIndex, sets the app sid, clears the target view and starts the load. The
 * adapter is itself the SplashAdListener, so the later callbacks read the fields that excute
 * filled. Every failure, whether thrown or reported by the SDK, goes to the transfer's
 * onErrorSplash along with the whole list and the index.
 */
package com.obvadex.mediation.splash;

import android.content.Context;

import com.baidu.mobads.BaiduAdSdk;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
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

import java.util.List;

/**
 * describe: 百度 开屏 广告
 */
public class BaiduSplashAdapter extends BaseAdAdapter implements SplashAdListener {
    public static final String LOG_TAG = "ShowBaiduSplash";

    public Context context;
    public ObvaDexAD mAdData;
    public List<NewAdInfo.DataBean> mAdList;
    public ObvaDexAdNative.SplashListener splashListener;
    public int mAdIndex;
    public DonewAdTransferInferface mAdTransfer;
    public String mAdKey;
    public NewAdInfo.DataBean dataBean;
    public SplashAd splashAd;

    @Override
    public void excute(String method, Object data) {
        super.excute(method, data);
        try {
            ObvaDexLogUtil.d("excute: BD Splash ");
            // The order is: context, ad request, entry list, splash listener, index, transfer,
            // key. An index outside the list makes mAdList.get throw, which the catch handles.
            Object[] paramsData = (Object[]) data;
            context = (Context) paramsData[0];
            mAdData = (ObvaDexAD) paramsData[1];
            mAdList = (List<NewAdInfo.DataBean>) paramsData[2];
            splashListener = (ObvaDexAdNative.SplashListener) paramsData[3];
            mAdIndex = (int) paramsData[4];
            mAdTransfer = (DonewAdTransferInferface) paramsData[5];
            mAdKey = (String) paramsData[6];
            dataBean = mAdList.get(mAdIndex);
            ObvaDexLogUtil.d(true, "BD appid:" + dataBean.getUnionInfo().getAppId());
            ObvaDexLogUtil.d(true, "BD position:" + dataBean.getUnionInfo().getPositionId());
            // The extra is forwarded only when it is non-null and not empty.
            if (mAdData.getExtendExtra() != null && !"".equals(mAdData.getExtendExtra())) {
                splashListener.extendExtra(mAdData.getExtendExtra());
            }
            // The app sid is set before the SplashAd is constructed, and comes from the union
            // entry rather than the host's ad request.
            BaiduAdSdk.setAppSid(dataBean.getUnionInfo().getAppId());
            // Clears the host view before the SplashAd is built on it, so earlier children are not
            // left beside the splash.
            mAdData.getView().removeAllViews();
            splashAd = new SplashAd(context, mAdData.getView(), this, dataBean.getUnionInfo().getPositionId());
            splashAd.load();
            report(context, "radac", mAdData, dataBean, "", "", mAdKey);
            AdLogger.log("BD 开屏:" + mAdData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "BD Splash Exception:").append(e.getMessage()).toString());
            mAdTransfer.onErrorSplash(mAdList, mAdIndex, 100016, "obtain splashAD happen exception", mAdKey, mAdData.getPositionid());
            // The reporting steps have their own try, so an exception from them is only printed
            // and does not escape excute after the transfer has been told.
            try {
                report(context, "rade", mAdData, dataBean, "100016", "obtain splashAD happen exception", mAdKey);
                ErrorFormatter.report(context, mAdData.getPositionid(), e);
                AdLogger.log("BD 开屏发生了异常:" + mAdData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onAdLoaded() {
        ObvaDexLogUtil.d("BD Splash onAdLoaded");
        report(context, "rads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("BD 开屏:").append(mAdData.getPositionid()).append(":rads 请求成功_").toString());
    }

    @Override
    public void onAdPresent() {
        ObvaDexLogUtil.d("BD Splash onAdPresent");
        // Both onShow and onPresent fire at presentation. Only the first impression tracker is
        // sent, and the exposure is recorded after the BI report.
        splashListener.onShow();
        splashListener.onPresent();
        sendFirstTracker(dataBean.getImp_trackers());
        report(context, "exads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("BD 开屏:").append(mAdData.getPositionid()).append(":exads 曝光成功_").toString());
        AdExposureHelper.recordExposure(context, mAdData);
    }

    @Override
    public void onAdClick() {
        ObvaDexLogUtil.d("BD Splash onAdClick");
        splashListener.onClicked();
        // Only the first click tracker is sent, unlike feed ads, which send every tracker.
        sendFirstTracker(dataBean.getClick_trackers());
        report(context, "ckads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("BD 开屏:" + mAdData.getPositionid() + ":ckads 发生了点击事件_");
    }

    @Override
    public void onAdDismissed() {
        ObvaDexLogUtil.d("BD Splash onAdDismissed");
        // Every dismissal is reported as "adskip"; the callback carries no reason that would tell
        // a skip from any other close.
        splashListener.onADDismissed();
        report(context, "adskip", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("BD 开屏:" + mAdData.getPositionid() + ":adskip 点击跳过_");
    }

    @Override
    public void onAdFailed(String reason) {
        ObvaDexLogUtil.e("BD Splash onAdFailed: " + reason);
        // The SDK gives only a reason string, so the fixed code 100014 is used for both the
        // transfer and the report.
        mAdTransfer.onErrorSplash(mAdList, mAdIndex, 100014, reason, mAdKey, mAdData.getPositionid());
        report(context, "rade", mAdData, dataBean, "100014", reason, mAdKey);
        AdLogger.log("BD 开屏返回错误:" + mAdData.getPositionid() + "_BI代码_radfe 失败信息：" + reason + "__");
    }
}
