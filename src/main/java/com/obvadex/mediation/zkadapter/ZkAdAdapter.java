/*
 * Connects the mediation layer's native, splash and banner requests to ZKSDK. Each load method
 * acts only when adPlatformId is 0. It copies the fields of the server's NewAdInfo.DataBean into a
 * ZkDataBean, builds a ZkAdRequest and passes an SDK listener. The splash and banner listeners are
 * anonymous classes that relay SDK events to the caller's listener, dispatch each non-empty
 * tracker URL and call report with the captured ad, dataBean and requestId. Native loads go
 * through NativeFeedListener instead. The loaded native ad and the caller's NativeAdListener sit
 * in two fields reached through static accessors, so an adapter holds at most one of each at a
 * time.
 */
package com.obvadex.mediation.zkadapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.NativeAdListener;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.zkad.bean.AdError;
import com.obvadex.zkad.bean.NativeInformationAd;
import com.obvadex.zkad.bean.VideoInfo;
import com.obvadex.zkad.bean.ZkAdRequest;
import com.obvadex.zkad.bean.ZkDataBean;
import com.obvadex.zkad.listener.BannerAdListener;
import com.obvadex.zkad.listener.SplashAdListener;
import com.obvadex.zkad.managers.ZKSDK;

public class ZkAdAdapter extends BaseAdAdapter {
    /**
     * Also used as the log tag by NativeFeedListener.
     */
    public static final String LOG_TAG = "ObtainAd";
    /**
     * Written by NativeFeedListener.onNativeLoad and read by every NativeAdDataWrapper getter.
     * Each native load on this adapter replaces it.
     */
    public NativeInformationAd nativeAd;
    /**
     * Written by NativeAdDataWrapper.bindView and read by NativeFeedListener when the SDK reports
     * an exposure or a click.
     */
    public NativeAdListener nativeListener;

    public ZkAdAdapter() {
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and JVM class
     * initialization runs that creation only once.
     */
    public static class SingletonHolder {
        public static final ZkAdAdapter INSTANCE = new ZkAdAdapter();
    }

    public static ZkAdAdapter getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The static accessors take the adapter explicitly. The getters return null until the matching
     * setter has run.
     */
    public static NativeInformationAd getNativeAd(ZkAdAdapter adapter) {
        return adapter.nativeAd;
    }

    public static NativeAdListener getNativeListener(ZkAdAdapter adapter) {
        return adapter.nativeListener;
    }

    /**
     * Returns the ad it stored, so the call can be chained.
     */
    public static NativeInformationAd setNativeAd(ZkAdAdapter adapter, NativeInformationAd ad) {
        adapter.nativeAd = ad;
        return ad;
    }

    public static NativeAdListener setNativeListener(ZkAdAdapter adapter, NativeAdListener listener) {
        adapter.nativeListener = listener;
        return listener;
    }

    @Override
    public void loadNativeAd(final Context context, int adPlatformId, final ObvaDexAD ad, final String requestId,
                             final NewAdInfo.DataBean dataBean, final ObvaDexAdNative.ObvaDexNativesListener listener,
                             final DonewAdTransferInferface adInferface) {
        // For any other platform id the method returns without loading and without calling
        // adInferface or listener.
        if (adPlatformId == 0) {
            // The native request carries only the position id. Splash sets only the view, and
            // banner also sets the view and express sizes.
            ZkAdRequest.Builder zkAdRequest = new ZkAdRequest.Builder()
                    .setPositionId(dataBean.getPositionId());
            ZkDataBean zkDataBean = new ZkDataBean();
            zkDataBean.setAction(dataBean.getAction());
            zkDataBean.setDeeplink_url(dataBean.getDeeplink_url());
            zkDataBean.setDescription(dataBean.getDescription());
            zkDataBean.setDownload_file_name(dataBean.getDownload_file_name());
            zkDataBean.setDownload_tip(dataBean.getDownload_tip());
            zkDataBean.setIcon_url(dataBean.getIcon_url());
            zkDataBean.setImage_urls(dataBean.getImage_urls());
            zkDataBean.setTarget_url(dataBean.getTarget_url());
            zkDataBean.setTitle(dataBean.getTitle());
            zkDataBean.setAd_from(dataBean.getAd_from());
            // Concatenation with an empty string passes the aid to ZkDataBean in its string form.
            zkDataBean.setAid(dataBean.getAid() + "");
            zkDataBean.setH(dataBean.getH());
            zkDataBean.setW(dataBean.getW());
            // The listener parameter is not used. Load results go to adInferface through
            // NativeFeedListener, which also keeps dataBean, ad and requestId for later reports.
            ZKSDK.FreedAd(context, zkDataBean, zkAdRequest.build(), new NativeFeedListener(ZkAdAdapter.this, dataBean
                    , ad, requestId, adInferface, context));
        }
    }

    @Override
    public void loadSplashAd(Context context, int adPlatformId, final ObvaDexAD ad, final String requestId,
                             final NewAdInfo.DataBean dataBean, final ObvaDexAdNative.SplashListener listener,
                             final DonewAdTransferInferface adInferface) {
        // As in loadNativeAd, a non-zero platform id makes this a no-op.
        if (adPlatformId == 0) {
            ZkAdRequest.Builder zkAdRequest = new ZkAdRequest.Builder()
                    .setView(ad.getView());
            ZkDataBean zkDataBean = new ZkDataBean();
            zkDataBean.setAction(dataBean.getAction());
            zkDataBean.setDeeplink_url(dataBean.getDeeplink_url());
            zkDataBean.setDescription(dataBean.getDescription());
            zkDataBean.setDownload_file_name(dataBean.getDownload_file_name());
            zkDataBean.setDownload_tip(dataBean.getDownload_tip());
            zkDataBean.setIcon_url(dataBean.getIcon_url());
            zkDataBean.setImage_urls(dataBean.getImage_urls());
            zkDataBean.setTarget_url(dataBean.getTarget_url());
            zkDataBean.setTitle(dataBean.getTitle());
            zkDataBean.setAd_from(dataBean.getAd_from());
            zkDataBean.setAid(dataBean.getAid() + "");
            // Only the splash path copies creative_type, and that value also chooses the video
            // branch below.
            zkDataBean.setCreative_type(dataBean.getCreative_type());
            zkDataBean.setH(dataBean.getH());
            zkDataBean.setW(dataBean.getW());
            // For creative type 2 a VideoInfo is always attached. If dataBean has no video, that
            // VideoInfo keeps its default fields.
            if (dataBean.getCreative_type() == 2) {
                VideoInfo videoInfo = new VideoInfo();
                if (dataBean.getVideo() != null) {
                    videoInfo.setDuration(dataBean.getVideo().getDuration());
                    videoInfo.setHeight(dataBean.getVideo().getHeight());
                    videoInfo.setId(dataBean.getVideo().getId());
                    videoInfo.setSize(dataBean.getVideo().getSize());
                    videoInfo.setUrl(dataBean.getVideo().getUrl());
                    videoInfo.setWidth(dataBean.getVideo().getWidth());
                    // The thumbnail is copied only when non-empty. Otherwise VideoInfo keeps its
                    // own default.
                    if (!TextUtils.isEmpty(dataBean.getVideo().getThumbnail())) {
                        videoInfo.setThumbnail(dataBean.getVideo().getThumbnail());
                    }
                }
                zkDataBean.setVideo(videoInfo);
            }
            // The context is cast to Activity, so a caller passing another Context type gets a
            // ClassCastException before any SDK call.
            ZKSDK.SplashAd((Activity) context, zkDataBean, zkAdRequest.build(), new SplashAdListener() {
                @Override
                public void onAdExposed() {
                    ObvaDexLogUtil.d(" ZK onPresent!");
                    // On exposure the caller first gets onShow and then onPresent.
                    listener.onShow();
                    listener.onPresent();
                    try {
                        if (null != dataBean) {
                            if (dataBean.getImp_trackers().size() > 0) {
                                for (int i = 0; i < dataBean.getImp_trackers().size(); i++) {
                                    // As in the native path, empty tracker entries are skipped.
                                    // Any failure in this block is printed, and the reports below
                                    // still run.
                                    if (!TextUtils.isEmpty(dataBean.getImp_trackers().get(i))) {
                                        // 上报曝光链接
                                        ObvaDexDispatcher.dispatcher(
                                                TrackerDispatchTarget.class, dataBean.getImp_trackers().get(i)
                                        );
                                    }
                                }
                            }
                        } else {
                            ObvaDexLogUtil.d(true, "ZK splash onAdExposed dataBean null");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // The splash listener sends "rads" followed by "exads" in this exposure
                    // callback. No other callback here reports "rads".
                    report(context, "rads", ad, dataBean, "", "", requestId);
                    report(context, "exads", ad, dataBean, "", "", requestId);
                    AdLogger.log("ZK Splash" + ":" + ad.getPositionid() + ":" + "rads");
                    AdLogger.log("ZK Splash" + ":" + ad.getPositionid() + ":" + "exads");

                }

                @Override
                public void onAdClicked() {
                    ObvaDexLogUtil.d(" ZK cilck event!");
                    // The caller is told of the click before the trackers are dispatched and
                    // "ckads" is reported.
                    listener.onClicked();
                    try {
                        if (null != dataBean) {
                            if (dataBean.getClick_trackers().size() > 0) {
                                // 上报点击链接
                                for (int i = 0; i < dataBean.getClick_trackers().size(); i++) {
                                    if (!TextUtils.isEmpty(dataBean.getClick_trackers().get(i))) {
                                        ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class,
                                                dataBean.getClick_trackers().get(i));
                                    }
                                }
                            }
                        } else {
                            ObvaDexLogUtil.d(true, "ZK splash onADClicked dataBean null");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    report(context, "ckads", ad, dataBean, "", "", requestId);
                    AdLogger.log("ZK Splash" + ":" + ad.getPositionid() + ":" + "ckads");
                }

                @Override
                public void onSkip() {
                    // A skip ends the splash like onAdDismissed, but it also sends an "adskip"
                    // report and log entry.
                    listener.onADDismissed();
                    report(context, "adskip", ad, dataBean, "", "", requestId);
                    AdLogger.log("ZK Splash" + ":" + ad.getPositionid() + ":" + "adskip");
                }

                @Override
                public void onAdDismissed() {
                    // A plain dismissal only notifies the caller and sends no report.
                    listener.onADDismissed();
                }

                @Override
                public void onNoAD(String msg) {

                }

                @Override
                public void onAdError(AdError zkAdError) {
                    // Only the error message reaches the caller's onNoAD. No report is sent here,
                    // unlike the native path's "rade".
                    listener.onNoAD(zkAdError.getErrMsg());
                }

            });

        }
    }

    @Override
    public void loadBannerAd(Context context, int adPlatformId, final ObvaDexAD ad, final String requestId,
                             final NewAdInfo.DataBean dataBean, final ObvaDexAdNative.ObvaDexBannerADListener listener,
                             final DonewAdTransferInferface adInferface) {
        // Same platform-id guard as the other load methods.
        if (adPlatformId == 0) {
            // The banner request takes the container view and the express width and height from
            // ad, and the position id from dataBean.
            ZkAdRequest.Builder zkAdRequest = new ZkAdRequest.Builder()
                    .setPositionId(dataBean.getPositionId())
                    .setView(ad.getView())
                    .setExpressViewHeight(ad.getExpressViewHeight())
                    .setExpressViewWidth(ad.getExpressViewWidth());
            ZkDataBean zkDataBean = new ZkDataBean();
            zkDataBean.setAction(dataBean.getAction());
            zkDataBean.setDeeplink_url(dataBean.getDeeplink_url());
            zkDataBean.setDescription(dataBean.getDescription());
            zkDataBean.setDownload_file_name(dataBean.getDownload_file_name());
            zkDataBean.setDownload_tip(dataBean.getDownload_tip());
            zkDataBean.setIcon_url(dataBean.getIcon_url());
            zkDataBean.setImage_urls(dataBean.getImage_urls());
            zkDataBean.setTarget_url(dataBean.getTarget_url());
            zkDataBean.setTitle(dataBean.getTitle());
            zkDataBean.setAd_from(dataBean.getAd_from());
            zkDataBean.setAid(dataBean.getAid() + "");
            zkDataBean.setH(dataBean.getH());
            zkDataBean.setW(dataBean.getW());
            // Like splash, this path needs the context to be an Activity for the cast to succeed.
            ZKSDK.BannerAd((Activity) context, zkDataBean, zkAdRequest.build(), new BannerAdListener() {

                @Override
                public void onAdExposed() {
                    ObvaDexLogUtil.d(LOG_TAG, "ZK onAdExposed");
                    // The caller's exposure callback runs before the trackers are dispatched and
                    // "exads" is reported.
                    listener.onADExposure();
                    try {
                        if (null != dataBean) {
                            if (dataBean.getImp_trackers().size() > 0) {
                                for (int i = 0; i < dataBean.getImp_trackers().size(); i++) {
                                    if (!TextUtils.isEmpty(dataBean.getImp_trackers().get(i))) {
                                        // 上报曝光链接
                                        ObvaDexLogUtil.i("ZKBanner Ad onADExposure!");
                                        // A log line is written for each non-empty impression
                                        // tracker before it is dispatched.
                                        ObvaDexDispatcher.dispatcher(
                                                TrackerDispatchTarget.class, dataBean.getImp_trackers().get(i)
                                        );
                                    }
                                }
                            }
                        } else {
                            ObvaDexLogUtil.d(true, "ZK banner onAdExposed dataBean null");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    report(context, "exads", ad, dataBean, "", "", requestId);
                    AdLogger.log("ZK Banner" + ":" + ad.getPositionid() + ":" + "exads");
                }

                @Override
                public void onAdClicked() {
                    ObvaDexLogUtil.d("ZKBanner click!");
                    listener.onADClicked();
                    try {
                        if (null != dataBean) {
                            if (dataBean.getClick_trackers().size() > 0) {
                                // 上报点击链接
                                for (int i = 0; i < dataBean.getClick_trackers().size(); i++) {
                                    if (!TextUtils.isEmpty(dataBean.getClick_trackers().get(i))) {
                                        ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class,
                                                dataBean.getClick_trackers().get(i));
                                    }
                                }
                            }
                        } else {
                            ObvaDexLogUtil.d(true, "ZK banner onAdClicked dataBean null");
                        }
                    } catch (Exception e) {
                        // This handler catches Exception, unlike the Throwable handlers elsewhere,
                        // so an Error during dispatch here propagates and skips the report below.
                        e.printStackTrace();
                    }
                    report(context, "ckads", ad, dataBean, "", "", requestId);
                    AdLogger.log("ZK Banner" + ":" + ad.getPositionid() + ":" + "ckads");
                }

                @Override
                public void showAd(View adView) {
                    // For a banner, "rads" is reported when the SDK hands over its view, which is
                    // before exposure and in a separate callback.
                    listener.showAd(adView);
                    report(context, "rads", ad, dataBean, "", "", requestId);
                    AdLogger.log("ZK Banner" + ":" + ad.getPositionid() + ":" + "rads");
                }

                @Override
                public void onAdClosed() {
                    listener.onADClosed();
                    // The close is reported as "adclose" but, unlike the other events, is not
                    // written to AdLogger.
                    report(context, "adclose", ad, dataBean, "", "", requestId);
                }

                @Override
                public void onNoAD(String msg) {

                }

                @Override
                public void onAdError(AdError zkAdError) {
                    // Only the error message is passed on, and no report is sent for a failed
                    // banner.
                    listener.onAdError(zkAdError.getErrMsg());
                }
            });
        }
    }
}
