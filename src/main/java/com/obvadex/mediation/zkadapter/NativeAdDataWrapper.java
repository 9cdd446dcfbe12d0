/*
 * Presents the feed ad that NativeFeedListener loaded through the ObvaDexAdNativeData interface.
 * Every content getter reads the NativeInformationAd stored on the listener's adapter by
 * ZkAdAdapter.setNativeAd, so it returns data from whichever ad was stored last on that adapter.
 * bindView only stores the caller's NativeAdListener on the adapter, where NativeFeedListener
 * later finds it. onADExposed and onADClicked forward the event to the stored ad, dispatch each
 * non-empty tracker URL, then report "exads" or "ckads" with the load's ad, dataBean and
 * requestId.
 */
package com.obvadex.mediation.zkadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;
import com.obvadex.mediation.network.AdLogger;

import java.util.List;

//Exposes a loaded feed ad to the caller.
public class NativeAdDataWrapper implements ObvaDexAdNativeData {
    /**
     * The wrapper has no state of its own; the adapter, ad, dataBean and requestId all come
     * through this listener.
     */
    public final NativeFeedListener feedListener;

    public NativeAdDataWrapper(NativeFeedListener listener) {
        this.feedListener = listener;
    }

    @Override
    public List<String> getImgList() {
        // The adapter's nativeAd is set in onNativeLoad before the wrapper is created, so it is
        // present on the first call.
        return ZkAdAdapter.getNativeAd(feedListener.adapter).getImgList();
    }
    @Override
    public String getTitle() {
        return ZkAdAdapter.getNativeAd(feedListener.adapter).getTitle();
    }

    @Override
    public String getDese() {
        return ZkAdAdapter.getNativeAd(feedListener.adapter).getDese();
    }

    @Override
    public String getImgUrl() {
        return ZkAdAdapter.getNativeAd(feedListener.adapter).getImgUrl();
    }

    @Override
    public String getLogoUrl() {
        // The logo is taken from the ad's icon URL, while getIconUrl below always returns an empty
        // string.
        return ZkAdAdapter.getNativeAd(feedListener.adapter).getIconUrl();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public boolean isAPP() {
        return true;
    }

    @Override
    public int getAdFrom() {
        return 0;
    }

    @Override
    public View bindView(Context context, ViewGroup container,
                         FrameLayout imgLayout, List<View> clickViews, NativeAdListener adListener) {
        // Stores adListener on the adapter so NativeFeedListener can forward SDK exposure and
        // click events to it. A later bindView on the same adapter replaces it. No view is built,
        // and the method returns null.
        ZkAdAdapter.setNativeListener(feedListener.adapter, adListener);
        return null;
    }

    @Override
    public void resume() {

    }

    @Override
    public void onADClicked(View clickedView) {
        // Tells the SDK ad about the click before the trackers are dispatched and the click is
        // reported.
        ZkAdAdapter.getNativeAd(feedListener.adapter).onAdClicked();
        try {
            if (null != feedListener.dataBean) {
                ObvaDexLogUtil.d("ZK onADClicked: 点击成功");
                if (feedListener.dataBean.getClick_trackers().size() > 0) {
                    // 上报点击链接
                    for (int i = 0; i < feedListener.dataBean.getClick_trackers().size(); i++) {
                        // Empty entries are skipped: trackers ["a", "", "b"] dispatch only "a" and
                        // "b".
                        if (!TextUtils.isEmpty(feedListener.dataBean.getClick_trackers().get(i))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class,
                                    feedListener.dataBean.getClick_trackers().get(i));
                        }
                    }
                }
            } else {
                ObvaDexLogUtil.d(true, "ZK splash onADClicked bean null");
            }
        } catch (Throwable e) {
            // A failure while reading or dispatching trackers is printed and swallowed, so the
            // report below still runs.
            e.printStackTrace();
        }
        // The report is sent even when dataBean is null, using the context of the clicked view.
        feedListener.adapter.report(clickedView.getContext(), "ckads",
                feedListener.ad, feedListener.dataBean, "", "", feedListener.requestId);
        AdLogger.log("ZK Information" + ":" + feedListener.ad.getPositionid()
                + ":" + "ckads");
    }

    @Override
    public void onADExposed(View exposedView) {
        //native ad exposured.
        ZkAdAdapter.getNativeAd(feedListener.adapter).onAdExposed();
        try {
            ObvaDexLogUtil.d("ZK onExposured: 曝光成功");
            if (null != feedListener.dataBean) {
                if (feedListener.dataBean.getImp_trackers().size() > 0) {
                    for (int i = 0; i < feedListener.dataBean.getImp_trackers().size(); i++) {
                        if (!TextUtils.isEmpty(feedListener.dataBean.getImp_trackers().get(i))) {
                            // 上报曝光链接
                            ObvaDexDispatcher.dispatcher(
                                    TrackerDispatchTarget.class, feedListener.dataBean.getImp_trackers().get(i)
                            );
                        }
                    }
                }
            } else {
                ObvaDexLogUtil.d(true, "ZK splash onExposured dataBean null");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The order matches the click path: SDK ad first, then trackers, then the "exads" report
        // and log.
        feedListener.adapter.report(exposedView.getContext(), "exads", feedListener.ad,
                feedListener.dataBean, "", "", feedListener.requestId);
        AdLogger.log("ZK Information" + ":" + feedListener.ad.getPositionid() + ":" + "exads");
    }

}
