/*
 * Loads a GDT unified banner for the list entry at the given index and places it in the ad info's
 * container view. excute unpacks a seven-element argument array into fields, creates a
 * UnifiedBannerView with this adapter as listener, and starts loading. The UnifiedBannerADListener
 * callbacks then read those fields, so excute must come first. On receive, the banner fills the
 * container width and the banner listener is told to show it. Exposure, click and close fire
 * trackers and reports. onNoAD forwards the SDK error code, and thrown exceptions forward 100016,
 * to onErrorBanner.
 */
package com.obvadex.mediation.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 Banner广告
 */
public class GdtBannerAdapter extends BaseAdAdapter implements UnifiedBannerADListener {
    public static final String TAG = "ShowGDTBanner";
    public Activity activity;
    public ObvaDexAD mAdData;
    public List<NewAdInfo.DataBean> mAdList;
    public ObvaDexAdNative.ObvaDexBannerADListener bannerListener;
    public int mAdIndex;
    public DonewAdTransferInferface mAdTransfer;
    public String mAdKey;
    public NewAdInfo.DataBean dataBean;
    public UnifiedBannerView bannerView;

    @Override
    public void excute(String method, Object data) {
        super.excute(method, data);
        try {
            ObvaDexLogUtil.d("excute: GDT Banner ");
            // Argument order matches the Baidu banner adapter: activity, ad info, ad list, banner
            // listener, index, transfer callback, key.
            Object[] paramsData = (Object[]) data;
            activity = (Activity) paramsData[0];
            mAdData = (ObvaDexAD) paramsData[1];
            mAdList = (List<NewAdInfo.DataBean>) paramsData[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) paramsData[3];
            mAdIndex = (int) paramsData[4];
            mAdTransfer = (DonewAdTransferInferface) paramsData[5];
            mAdKey = (String) paramsData[6];
            // An index outside the list throws here and is handled by the catch below.
            dataBean = mAdList.get(mAdIndex);
            ObvaDexLogUtil.d(true, "GDT Banner appid:" + dataBean.getUnionInfo().getAppId() + " position:" + dataBean.getUnionInfo().getPositionId());
            // The adapter itself is the listener, so the callbacks below depend on the fields set
            // just above.
            bannerView = new UnifiedBannerView(activity, dataBean.getUnionInfo().getAppId(), dataBean.getUnionInfo().getPositionId(), this);
            // loadAD returns before the ad arrives, so radac is reported before onADReceive or
            // onNoAD can run.
            bannerView.loadAD();
            report(activity, "radac", mAdData, dataBean, "", "", mAdKey);
            AdLogger.log("GDT Banner:" + mAdData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "GDT Banner Exception:").append(e.getMessage()).toString());
            // 100016 is the fixed code this adapter uses for thrown exceptions, as opposed to the
            // SDK code passed in onNoAD.
            mAdTransfer.onErrorBanner(mAdList, mAdIndex, 100016, "obtain bannerAD happen exception", mAdKey, mAdData.getPositionid());
            try {
                report(activity, "rade", mAdData, dataBean, "100016", "obtain bannerAD happen exception", mAdKey);
                ErrorFormatter.report(activity, mAdData.getPositionid(), e);
                AdLogger.log("GDT Banner发生了异常:" + mAdData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onADReceive() {
        ObvaDexLogUtil.d("GDT Banner onADReceive");
        // The container is emptied first so the banner becomes its only child.
        mAdData.getView().removeAllViews();
        // The banner is added with MATCH_PARENT width and WRAP_CONTENT height, so it spans the
        // container and takes its own height.
        mAdData.getView().addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // showAd receives the same UnifiedBannerView instance that now sits in the container.
        bannerListener.showAd(bannerView);
        report(activity, "rads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("GDT Banner:").append(mAdData.getPositionid()).append(":").append("rads").append(" 请求成功_").toString());
    }

    @Override
    public void onADExposure() {
        ObvaDexLogUtil.d("GDT Banner onADExposure");
        bannerListener.onADExposure();
        sendFirstTracker(dataBean.getImp_trackers());
        report(activity, "exads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT Banner:" + mAdData.getPositionid() + ":exads 曝光成功_");
    }

    @Override
    public void onADClicked() {
        ObvaDexLogUtil.d("GDT Banner onADClicked");
        bannerListener.onADClicked();
        sendFirstTracker(dataBean.getClick_trackers());
        report(activity, "ckads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT Banner:" + mAdData.getPositionid() + ":ckads 发生了点击事件_");
    }

    @Override
    public void onADClosed() {
        ObvaDexLogUtil.d("GDT Banner onADClosed");
        // Only this banner view is removed on close, so anything else in the container stays. The
        // banner listener is told after removal.
        mAdData.getView().removeView(bannerView);
        bannerListener.onADClosed();
        report(activity, "adclose", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT Banner:" + mAdData.getPositionid() + ":adclose 关闭_");
    }

    @Override
    public void onNoAD(AdError adError) {
        ObvaDexLogUtil.e("GDT Banner onNoAD: code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
        // The SDK's int error code goes straight to the transfer callback and as a string to the
        // rade report.
        mAdTransfer.onErrorBanner(mAdList, mAdIndex, adError.getErrorCode(), adError.getErrorMsg(), mAdKey, mAdData.getPositionid());
        report(activity, "rade", mAdData, dataBean, adError.getErrorCode() + "", adError.getErrorMsg() + "", mAdKey);
        AdLogger.log("GDT Banner返回错误:" + mAdData.getPositionid() + "_BI代码_radfe 失败信息：" + adError.getErrorMsg() + "__");
    }
}
