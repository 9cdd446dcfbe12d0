/*
 * Base of the ad adapters. A dispatched excute call puts the adapter into AdCallbackRegistry's
 * weak set, so AdCallbackInitializer can later pass it a destroyed Activity. Subclasses call
 * super.excute before they unpack their args. They then use report for BI events and
 * sendFirstTracker or sendTrackers to hit tracker URLs through the dispatcher. The load methods
 * and onActivityDestroyed do nothing here, and subclasses override what they need.
 */
package com.obvadex.mediation.ad.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.callback.AdCallbackRegistry;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;

import java.util.List;

/**
 * Base of every ad adapter: started through excute, it joins the live adapters that hear the
 * Activity lifecycle, reports BI events and hits the answer's tracker URLs.
 */
public class BaseAdAdapter {
    public ObvaDexAdNative.SplashListener splashListener;

    public void excute(String action, Object args) {
        // Registering is the only base work, so a subclass that skips super.excute never hears
        // about destroyed Activities. The set holds adapters weakly, so a finished adapter can be
        // collected without unregistering.
        AdCallbackRegistry.register(this);
    }

    public void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean, String code, String msg, String requestId) {
        // Passes every argument unchanged to AdEventReporter; the adapters send empty code and msg
        // for events that are not errors.
        AdEventReporter.report(context, event, ad, dataBean, code, msg, requestId);
    }

    /**
     * Hits the first tracker URL, as the single-ad adapters do.
     */
    public void sendFirstTracker(List<String> trackers) {
        if (trackers != null && !trackers.isEmpty()) {
            // subList(0, 1) is a one-element view, so a list of three URLs hits only the first; a
            // null or empty list hits nothing.
            sendTrackers(trackers.subList(0, 1));
        }
    }

    /**
     * Hits every non-empty tracker URL, as the native adapters do.
     */
    public void sendTrackers(List<String> trackers) {
        // Any failure, including a null list, is printed and ends the loop, so URLs after the
        // failing one are not hit.
        try {
            for (String url : trackers) {
                if (!TextUtils.isEmpty(url)) {
                    // Each non-empty URL goes through the dispatcher to TrackerDispatchTarget,
                    // which issues the GET.
                    ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, url);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onActivityDestroyed(Activity activity) {
    }

    public void loadNativeAd(Context context, int adPlatformId, ObvaDexAD ad, String requestId, NewAdInfo.DataBean dataBean,
                             ObvaDexAdNative.ObvaDexNativesListener listener, DonewAdTransferInferface adInferface) {
    }

    public void loadSplashAd(Context context, int adPlatformId, ObvaDexAD ad, String requestId, NewAdInfo.DataBean dataBean,
                             ObvaDexAdNative.SplashListener listener, DonewAdTransferInferface adInferface) {
    }

    public void loadBannerAd(Context context, int adPlatformId, ObvaDexAD ad, String requestId, NewAdInfo.DataBean dataBean,
                             ObvaDexAdNative.ObvaDexBannerADListener listener, DonewAdTransferInferface adInferface) {
    }
}
