/*
 * Loads a splash ad for one slot by delegating to the ZkAdAdapter singleton. It unpacks the same
 * seven-element argument array as the other loaders and keeps the listener in the base class's
 * splashListener field. Right after the load call it records the request report and an exposure
 * count. A setup exception goes to the transfer callback and also produces a "rade" report, both
 * with code 100016.
 */
package com.obvadex.mediation.splash;

import android.app.Activity;

import com.obvadex.b.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdExposureHelper;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.zkadapter.ZkAdAdapter;

import java.util.List;

/**
 * 描述 : 对开屏广告加载的封装
 */
public class SplashAdLoader extends BaseAdAdapter {

    public Activity activity;
    public ObvaDexAD obvaDexAd;
    public List<NewAdInfo.DataBean> adList;
    public int position;
    public Object[] args;

    public DonewAdTransferInferface transferCallback;
    public String requestId;

    public final static String SHOW_TAG = "ShowObvaDexAdSplash";
    public String lastActivityName = "";
    public NewAdInfo.DataBean adData;

    @Override
    public void excute(String tag, Object obj) {
        try {
            args = (Object[]) obj;
            /*注意：要求参数的顺序与配置的顺序相同*/
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            // The listener is stored in the inherited splashListener field, so the base class
            // holds the same instance that is passed to the load call.
            super.splashListener = (ObvaDexAdNative.SplashListener) args[3];
            position = (int) args[4];
            transferCallback = (DonewAdTransferInferface) args[5];
            requestId = (String) args[6];

            adData = adList.get(position);

            // The extra string is forwarded to the listener only when it is neither null nor
            // empty.
            if (obvaDexAd.getExtendExtra() != null && !"".equals(obvaDexAd.getExtendExtra())) {
                super.splashListener.extendExtra(obvaDexAd.getExtendExtra());
            }

            // Overwritten on each call with the fully qualified class name of the calling
            // activity.
            lastActivityName = activity.getClass().getName();

            DnGlobal.adAction = adData.getAction();
            ZkAdAdapter.getInstance().loadSplashAd(activity, 0, obvaDexAd, requestId, adData, super.splashListener, transferCallback);
            // 加入请求上报
            report(activity, "radac", obvaDexAd, adData, "", "", requestId);
            // The exposure count that follows is taken as soon as the load call returns, not on an
            // exposure event.
            AdLogger.log("ZK Splash:"+obvaDexAd.getPositionid()+":"+"radac");

            //记录曝光次数
            AdExposureHelper.recordExposure(activity, obvaDexAd);
        } catch (Exception e) {
            e.printStackTrace();
            transferCallback.onErrorSplash(adList, position, 100016, "obtain splashAD happen exception", requestId, obvaDexAd.getPositionid());
            // adData is still null here if the failure happened before the list lookup, and the
            // report is sent with that value.
            report(activity, "rade", obvaDexAd, adData, "100016", "obtain splashAD happen exception", requestId);
            AdLogger.log(LogBuilder.start("ZK Splash:").append(obvaDexAd.getPositionid()).append(":").append("rade").toString());
        }
    }
}
