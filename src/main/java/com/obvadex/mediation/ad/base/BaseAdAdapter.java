package com.obvadex.mediation.ad.base;

import android.app.Activity;
import android.content.Context;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.callback.AdCallbackRegistry;

/**
 * Base of every ad adapter: started through excute, it joins the live adapters that hear the
 * Activity lifecycle, and reports BI events.
 */
public class BaseAdAdapter {
    public ObvaDexAdNative.SplashListener splashListener;

    public void excute(String action, Object args) {
        AdCallbackRegistry.register(this);
    }

    public void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean, String code, String msg, String key) {
        AdEventReporter.report(context, event, ad, dataBean, code, msg, key);
    }

    public void reportEvent(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean, String code, String msg, String key) {
        report(context, event, ad, dataBean, code, msg, key);
    }

    public void dispatchEventCallBack(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean, String code, String msg, String key) {
        report(context, event, ad, dataBean, code, msg, key);
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void loadNativeAd(Context context, int adPlatformId, ObvaDexAD ad, String appKey, NewAdInfo.DataBean dataBean,
                             ObvaDexAdNative.ObvaDexNativesListener listener, DonewAdTransferInferface adInferface) {
    }

    public void loadSplashAd(Context context, int adPlatformId, ObvaDexAD ad, String appKey, NewAdInfo.DataBean dataBean,
                             ObvaDexAdNative.SplashListener listener, DonewAdTransferInferface adInferface) {
    }

    public void loadBannerAd(Context context, int adPlatformId, ObvaDexAD ad, String appKey, NewAdInfo.DataBean dataBean,
                             ObvaDexAdNative.ObvaDexBannerADListener listener, DonewAdTransferInferface adInferface) {
    }
}
