package com.obvadex.mediation.zkadapter;

import android.content.Context;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.zkad.bean.AdError;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.listener.FeedAdListener;

import java.util.List;

//Listens for feed ad load results.
public class NativeFeedListener implements FeedAdListener {
    /**
     * Keeps the request's values so reports from NativeAdDataWrapper use the same ad, dataBean and
     * requestId as the load.
     */
    public final ZkAdAdapter adapter;
    public final NewAdInfo.DataBean dataBean;
    public final ObvaDexAD ad;
    public final String requestId;
    public final DonewAdTransferInferface adInferface;
    public final Context context;

    public NativeFeedListener(ZkAdAdapter zkAdAdapter, NewAdInfo.DataBean dataBean, ObvaDexAD ad
            , String requestId, DonewAdTransferInferface adInferface, Context context) {
        this.adapter = zkAdAdapter;
        this.dataBean = dataBean;
        this.ad = ad;
        this.requestId = requestId;
        this.adInferface = adInferface;
        this.context = context;
    }

    @Override
    public void onAdError(AdError zkAdError) {
        adInferface.onError(zkAdError.getErrMsg());
        adapter.report(context, "rade", ad, dataBean, "", zkAdError.getErrMsg(), requestId);
    }

    //load feed ad success.
    @Override
    public void onNativeLoad(List<NativeInformationAd> ads) {
        // Only the first ad is used; an empty list counts as an error. It is stored before the
        // wrapper is handed out so the wrapper's getters find it.
        if (ads.isEmpty()) {
            adInferface.onError("ZK feed ad list is empty");
            return;
        }
        ZkAdAdapter.setNativeAd(adapter, ads.get(0));
        NativeAdDataWrapper wrapper = new NativeAdDataWrapper(this);
        AdLogger.info(ZkAdAdapter.LOG_TAG, "Acme信息流返回成功！" + dataBean.getAd_from());
        adInferface.onScuccess(wrapper);
        adapter.report(context, "rads", ad, dataBean, "", "", requestId);
        AdLogger.log("ZK Information" + ":" + ad.getPositionid() + ":" + "rads");
    }

    @Override
    public void onAdExposed() {
        ObvaDexLogUtil.d(ZkAdAdapter.LOG_TAG, "onAdExposed");
        // Forwards to the listener stored on the adapter by bindView. If none has been stored,
        // this throws NullPointerException.
        ZkAdAdapter.getNativeListener(adapter).onADExposed();
    }

    @Override
    public void onAdClicked() {
        ObvaDexLogUtil.d(ZkAdAdapter.LOG_TAG, "onAdClicked");
        ZkAdAdapter.getNativeListener(adapter).onADClicked();
    }
}
