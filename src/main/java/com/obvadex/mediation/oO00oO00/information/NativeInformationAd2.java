/*
 * Starts loading a native information ad for a directly sold ad. excute unpacks the caller's
 * argument array into fields and copies the ad's action into a global. It then hands the load to
 * the ZkAdAdapter singleton, together with the natives and transfer listeners it received, and
 * sends a request report tagged radac. If any step throws, the transfer listener gets an error and
 * a rade report with code 100016 goes out instead.
 */
package com.obvadex.mediation.oO00oO00.information;

import android.content.Context;

import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.zkadapter.ZkAdAdapter;

public class NativeInformationAd2 extends BaseAdAdapter {
    public static final String TAG = "ShowObvaDexInforMation";
    public ObvaDexAD newsAd;
    public NewAdInfo.DataBean adData;
    public int index;
    public Context context;
    public NativeAdListener adListener;
    public DonewAdTransferInferface transferListener;
    public ObvaDexAdNative.ObvaDexNativesListener nativesListener;
    public String extraTag;

    /**
     * 开始请求
     */
    @Override
    public void excute(String action, Object obj) {
        try {
            AdLogger.log(TAG, "excute: 这是一个直客的广告");
            // obj must be an Object[] of seven: Context, ObvaDexAD, one DataBean, transfer
            // listener, index, natives listener, extra tag. Any other shape or type throws and
            // ends in the catch below.
            Object[] objects = (Object[]) obj;
            context = (Context) objects[0];
            newsAd = (ObvaDexAD) objects[1];
            adData = (NewAdInfo.DataBean) objects[2];
            transferListener = (DonewAdTransferInferface) objects[3];
            index = (int) objects[4];
            nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) objects[5];
            extraTag = (String) objects[6];
            {
                // The action goes into a shared static before the load starts, and any later call
                // overwrites it.
                DnGlobal.adAction = adData.getAction();
                ObvaDexLogUtil.i(TAG, "information action:" + adData.getAction());
                ZkAdAdapter.getInstance().loadNativeAd(context, 0, newsAd, extraTag, adData, nativesListener, transferListener);
                // This report is sent only once loadNativeAd has returned without throwing.
                report(context, "radac", newsAd, adData, "", "", extraTag);
                AdLogger.info("ZK Information:" + newsAd.getPositionid() + ":radac");
            }
        } catch (Exception e) {
            // Only Exception is caught here. Fields assigned before the failure keep their values
            // and feed the failure report.
            e.printStackTrace();
            transferListener.onError("obtain informationAD happen exception");
            report(context, "rade", newsAd, adData, "100016", "obtain informationAD happen exception", extraTag);
        }
    }
}
