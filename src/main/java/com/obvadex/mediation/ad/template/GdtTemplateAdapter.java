/*
 * Loads one GDT native express (template) ad for the list entry at the given index, renders it,
 * and hands the rendered view to the transfer callback. excute unpacks a seven-element argument
 * array into fields that the SDK listener callbacks read later, so excute must run before any
 * callback. Each step reports an event name through report and writes an AdLogger line: radac when
 * the request starts, rads on load, exads on exposure, ckads on click, adclose on close, rade on
 * failure. Both thrown exceptions and onNoAD end in onErrorTemplate with the list and index.
 */
package com.obvadex.mediation.ad.template;

import android.app.Activity;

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
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通 信息流模板广告
 */
public class GdtTemplateAdapter extends BaseAdAdapter implements NativeExpressADListener {
    public static final String TAG = "ShowGDTTemplate";
    public Activity activity;
    public ObvaDexAD mAdData;
    public List<NewAdInfo.DataBean> mAdList;
    public DonewAdTransferInferface mAdTransfer;
    public int mAdIndex;
    public ObvaDexAdNative.ObvaDexTemplateListener templateListener;
    public String mAdKey;
    public NewAdInfo.DataBean dataBean;
    public NativeExpressAD nativeExpressAD;

    @Override
    public void excute(String method, Object data) {
        super.excute(method, data);
        try {
            ObvaDexLogUtil.d("excute: GDT Template ");
            // Argument order is fixed: activity, ad info, ad list, transfer callback, index,
            // template listener, key. A wrong type or a short array throws into the catch below.
            Object[] paramsData = (Object[]) data;
            activity = (Activity) paramsData[0];
            mAdData = (ObvaDexAD) paramsData[1];
            mAdList = (List<NewAdInfo.DataBean>) paramsData[2];
            mAdTransfer = (DonewAdTransferInferface) paramsData[3];
            mAdIndex = (int) paramsData[4];
            templateListener = (ObvaDexAdNative.ObvaDexTemplateListener) paramsData[5];
            mAdKey = (String) paramsData[6];
            // The index picks the list entry whose union info (app id and position id) drives this
            // request. An index out of range throws into the catch.
            dataBean = mAdList.get(mAdIndex);
            ObvaDexLogUtil.d(true, "GDT Template appid:" + dataBean.getUnionInfo().getAppId() + " position:" + dataBean.getUnionInfo().getPositionId());
            // The express view width and height are truncated to int for ADSize; for example,
            // 360.7 becomes 360.
            ADSize adSize = new ADSize((int) mAdData.getExpressViewWidth(), (int) mAdData.getExpressViewHeight());
            nativeExpressAD = new NativeExpressAD(activity, adSize, dataBean.getUnionInfo().getAppId(), dataBean.getUnionInfo().getPositionId(), this);
            // Requests exactly one ad. Loading finishes asynchronously, so the radac report and
            // log below run before any listener callback.
            nativeExpressAD.loadAD(1);
            report(activity, "radac", mAdData, dataBean, "", "", mAdKey);
            AdLogger.log("GDT 模板:" + mAdData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "GDT Template Exception:").append(e.getMessage()).toString());
            // The transfer callback is notified first, so the failure is passed on even if the
            // reporting in the nested try throws.
            mAdTransfer.onErrorTemplate(mAdList, mAdIndex, "obtain templateAD happen exception", mAdKey, mAdData.getPositionid());
            // Errors raised while reporting are only printed, so they cannot escape excute after
            // the failure has already been handed on.
            try {
                report(activity, "rade", mAdData, dataBean, "100016", "obtain templateAD happen exception", mAdKey);
                ErrorFormatter.report(activity, mAdData.getPositionid(), e);
                AdLogger.log("GDT 模板发生了异常:" + mAdData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        ObvaDexLogUtil.d("GDT Template onADLoaded: " + list.size());
        report(activity, "rads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("GDT 模板:").append(mAdData.getPositionid()).append(":").append("rads").append(" 请求成功_").toString());
        // Every loaded view is rendered. Success arrives per view in onRenderSuccess, so the
        // transfer callback can receive one view for each entry in the list.
        for (NativeExpressADView view : list) {
            view.render();
        }
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
        ObvaDexLogUtil.d("GDT Template onRenderSuccess");
        // The view goes to the transfer callback only after rendering succeeds, wrapped in an
        // ObvaDexAdView bound to the stored activity.
        mAdTransfer.onScuccessTemplate(new ObvaDexAdView(activity, view));
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
        ObvaDexLogUtil.d("GDT Template onADExposure");
        templateListener.onADExposure();
        // Trackers come from the list entry picked in excute, not from the SDK view, so every view
        // from this adapter fires the same impression trackers.
        sendFirstTracker(dataBean.getImp_trackers());
        report(activity, "exads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 模板:" + mAdData.getPositionid() + ":exads 曝光成功_");
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
        ObvaDexLogUtil.d("GDT Template onADClicked");
        templateListener.onADClicked();
        sendFirstTracker(dataBean.getClick_trackers());
        report(activity, "ckads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 模板:" + mAdData.getPositionid() + ":ckads 发生了点击事件_");
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        ObvaDexLogUtil.d("GDT Template onADClosed");
        templateListener.onADClosed();
        report(activity, "adclose", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log("GDT 模板:" + mAdData.getPositionid() + ":adclose 关闭_");
    }

    @Override
    public void onNoAD(AdError adError) {
        ObvaDexLogUtil.e("GDT Template onNoAD: code:" + adError.getErrorCode() + " msg:" + adError.getErrorMsg());
        // Only the SDK message goes to the transfer callback. The numeric code reaches the rade
        // report as a string, for example 5004 becomes "5004".
        mAdTransfer.onErrorTemplate(mAdList, mAdIndex, adError.getErrorMsg(), mAdKey, mAdData.getPositionid());
        report(activity, "rade", mAdData, dataBean, adError.getErrorCode() + "", adError.getErrorMsg() + "", mAdKey);
        AdLogger.log("GDT 模板返回错误:" + mAdData.getPositionid() + "_BI代码_radfe 失败信息：" + adError.getErrorMsg() + "__");
    }
}
