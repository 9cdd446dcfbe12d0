/*
 * Takes a seven-element argument array for one banner slot and picks the ad entry at the given
 * position. It stores that entry's action globally, hands the load to the ZkAdAdapter singleton
 * and then sends a "radac" request report. Each excute call overwrites every field it reads from
 * the array. Any exception, including a bad cast or an out-of-range position, goes to the transfer
 * callback's banner error path with code 100016.
 */
package com.obvadex.mediation.banner;

import android.app.Activity;

import com.obvadex.b.DnGlobal;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.zkadapter.ZkAdAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 对横幅广告加载的封装
 */
public class BannerAdLoader extends BaseAdAdapter {

    public final static String SHOW_TAG = "ShowObvaDexAdBanner";
    /**
     * Starts empty and is replaced by the caller's list reference in excute.
     */
    public List<NewAdInfo.DataBean> adList = new ArrayList<>();
    public int position;
    public Object[] args;
    public ObvaDexAD obvaDexAd;

    public ObvaDexAdNative.ObvaDexBannerADListener bannerListener;

    public Activity activity;
    public DonewAdTransferInferface transferCallback;

    public String requestId;
    public NewAdInfo.DataBean adData;

    @Override
    public void excute(String tag, Object obj) {
        try {
            // args must hold exactly this order: activity, ObvaDexAD, ad list, banner listener,
            // position, transfer callback, request id. A wrong type or a short array throws and lands
            // in the catch.
            args = (Object[]) obj;
            /*注意：要求参数的顺序与配置的顺序相同*/
            activity = (Activity) args[0];
            obvaDexAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            bannerListener = (ObvaDexAdNative.ObvaDexBannerADListener) args[3];
            position = (int) args[4];
            transferCallback = (DonewAdTransferInferface) args[5];
            requestId = (String) args[6];

            // position indexes the caller's list, and nothing checks its range. A value outside
            // 0..size-1 makes get throw, and the catch then reports code 100016.
            adData = adList.get(position);
            // Sets the shared DnGlobal.adAction before loading, so readers of that static field
            // see this entry's action.
            DnGlobal.adAction = adData.getAction();
            ZkAdAdapter.getInstance().loadBannerAd(activity, 0, obvaDexAd, requestId, adData, bannerListener, transferCallback);
            // 加入请求上报
            report(activity, "radac", obvaDexAd, adData, "", "", requestId);
            // The log line runs only if neither the load call nor the report threw.
            AdLogger.log("ZK Banner:"+obvaDexAd.getPositionid()+":"+"radac");
        } catch (Exception e) {
            e.printStackTrace();
            transferCallback.onErrorBanner(adList, position, 100016, "obtain bannerAD happen exception", requestId, obvaDexAd.getPositionid());
        }
    }

}
