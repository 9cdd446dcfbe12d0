/*
 * Loads one rewarded video ad through the ByteDance open ad SDK and shows it as soon as it is
 * cached, for the entry picked from a list by index. excute unpacks a parameter array, starts the
 * SDK with the entry's app id, builds an AdSlot from the request settings and global sizes, and
 * then starts an asynchronous load. Playback callbacks are passed on to the caller's listener,
 * fire the entry's first impression, click or video tracker, and are reported under short event
 * codes. The interacted field is shared by every callback: before the user sees anything, errors
 * go to the fallback interface with the list and index, and after that they go to the listener.
 */
package com.obvadex.mediation.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;
import com.obvadex.mediation.ad.callback.VideoReporter;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.mediation.network.TTAdSdkHelper;

import java.util.List;

public class TouTiaoRewardVideo extends BaseAdAdapter {
    public static final String TAG = "ShowTouTiaoRewardVideo";

    //广告源
    public TTAdManager adManager;
    //广告请求器
    public TTAdNative adNative;
    //广告位id
    public String positionId;
    //广告布局对象
    public AdSlot adSlot;
    //视频广告对象
    public TTRewardVideoAd rewardVideoAd;
    //广告奖励的名字
    public String rewardName = "";
    //广告奖励的数量
    public int rewardAmount;
    //用户id
    public String userId = "";
    //广告方向
    public int orientation = 1;
    //服务端透传信息
    public String mediaExtra = "";
    //CSJ广告宽高
    public int imageWidth;
    /**
     * Filled from DnGlobal's portrait or landscape reward video size, depending on orientation,
     * and passed as the accepted image size.
     */
    public int imageHeight;
    //请求参数
    public Object[] params;
    /**
     * Source of the reward name, amount, user id, extra data, orientation and the position id used
     * in every report and log.
     */
    public ObvaDexAD adData;
    public String extraTag;
    /**
     * Position in dataList of the entry being loaded; it is handed back unchanged with every error
     * sent to transferInterface.
     */
    public int index = 0;

    //广告数据集合
    public List<NewAdInfo.DataBean> dataList;
    //当前数据对象
    public NewAdInfo.DataBean dataBean;
    //失败回调接口
    public DonewAdTransferInferface transferInterface;
    public Activity activity;
    /**
     * Starts false and turns true on the first show, click, close, skip, verify or complete
     * callback; it is never reset, so this adapter instance serves one load.
     */
    public boolean interacted = false;

    /**
     * Receives the forwarded playback events, and receives errors only once interacted is true.
     */
    public ObvaDexAdNative.RewardVideoAdListener listener;

    @Override
    public void excute(String api, final Object object) {
        super.excute(api, object);
        ObvaDexLogUtil.d("excute: ShowTouTiaoRewardVideoInformation ");
        try {
            // Expected layout: [0] Activity, [1] ObvaDexAD, [2] entry list, [3] listener, [4]
            // Integer index, [5] fallback interface, [6] extra tag. A wrong type, a missing slot
            // or an index outside the list throws, and the catch below turns that into error
            // 100016.
            params = (Object[]) object;
            //上下文[0]
            activity = (Activity) params[0];
            //当前广告对象[1]
            adData = (ObvaDexAD) params[1];
            //当前数据集合[2]
            dataList = (List<NewAdInfo.DataBean>) params[2];
            //当前请求位置[4]
            index = (int) params[4];
            //第三方回调对象[3]
            listener = (ObvaDexAdNative.RewardVideoAdListener) params[3];
            //失败回调接口[5]
            transferInterface = (DonewAdTransferInferface) params[5];
            //额外请求标识[6]
            extraTag = (String) params[6];
            //当前数据对象
            dataBean = dataList.get(index);
            ObvaDexLogUtil.d(true, "TT appid:" + dataBean.getUnionInfo().getAppId());
            ObvaDexLogUtil.d(true, "TT position:" + dataBean.getUnionInfo().getPositionId());
            //初始化广告源
            if (dataBean.getDownload_tip() == 0) {
                // A download_tip of 0 passes false as the helper's third argument, and any other
                // value passes true; the helper is set up before getAdManager is read below.
                TTAdSdkHelper.init(activity, dataBean.getUnionInfo().getAppId(), false);
            } else {
                TTAdSdkHelper.init(activity, dataBean.getUnionInfo().getAppId(), true);
            }
            //获取adnative对象
            adManager = TTAdSdkHelper.getAdManager();
            // The loader is made from the application context, while the Activity itself is kept
            // for showing the ad later.
            adNative = adManager.createAdNative(activity.getApplicationContext());
            //广告位id
            positionId = dataBean.getUnionInfo().getPositionId();
            // An empty or missing reward name keeps the "" default, so the slot never receives
            // null from this field.
            if (!TextUtils.isEmpty(adData.getRewardName())) {
                rewardName = adData.getRewardName();
            }
            // An amount of 0 is sent as 1, for example 0 becomes 1 and 5 stays 5; other values,
            // including negatives, pass through unchanged.
            if (adData.getRewardAmount() == 0) {
                rewardAmount = 1;
            } else {
                rewardAmount = adData.getRewardAmount();
            }
            if (!TextUtils.isEmpty(adData.getUserID())) {
                userId = adData.getUserID();
            }
            if (!TextUtils.isEmpty(adData.getExtendExtra())) {
                mediaExtra = adData.getExtendExtra();
            }

            // The orientation is read from the request; 0 is changed to 1 below, 1 selects the P
            // width and height, and any other value, for example 2, selects the L pair.
            orientation = adData.getRewardOrientation();

            if (orientation == 0) {
                orientation = 1;
            }
            if (orientation == 1) {
                imageWidth = DnGlobal.getInstance().rewardVideoWidthP;
                imageHeight = DnGlobal.getInstance().rewardVideoHeightP;
            } else {
                imageWidth = DnGlobal.getInstance().rewardVideoWidthL;
                imageHeight = DnGlobal.getInstance().rewardVideoHeightL;
            }

            // Asks for exactly one ad; the express view size comes from the two global V1/V2
            // values, while the image size follows the orientation chosen above.
            adSlot = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setSupportDeepLink(DnGlobal.getInstance().supportDeepLink)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(
                            DnGlobal.getInstance().rewardVideoExpressVideSizeV1,
                            DnGlobal.getInstance().rewardVideoExpressVideSizeV2)
                    .setImageAcceptedSize(imageWidth, imageHeight)
                    .setRewardName(rewardName + "")
                    .setRewardAmount(rewardAmount)
                    .setUserID(userId)
                    .setMediaExtra(mediaExtra)
                    .setOrientation(orientation)
                    .build();

            // The load is asynchronous: excute goes on to report radac and returns, and the
            // results arrive later through this listener.
            adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    ObvaDexLogUtil.d("TT Video  onError: s:" + message + "  code值为：" + code);
                    // Once the user has interacted, the SDK's own code and message go to the
                    // listener; before that they go to the fallback interface, and if that is null
                    // the error is only reported and logged.
                    if (interacted) {
                        listener.onError(code, message);
                    } else if (transferInterface != null) {
                        transferInterface.onErrorRewardVideo(dataList, index, code, message, extraTag, adData.getPositionid());
                    }
                    // The report always uses code 100014 whatever the SDK code was, with the SDK
                    // message as detail.
                    report(activity, "rade", adData, dataBean, "100014", message + "", extraTag);
                    AdLogger.log(LogBuilder.start("TT 激励视频返回错误:").append(adData.getPositionid()).append("_BI代码_").append("radfe").append(" 错误信息：").append(message).append("__").toString());
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd loadedAd) {
                    ObvaDexLogUtil.d("TT Video  ：onRewardVideoAdLoad ");
                    // The loaded ad is only stored here; it is shown later in onRewardVideoCached,
                    // which depends on this field being set first.
                    rewardVideoAd = loadedAd;
                    rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        //广告关闭回调
                        @Override
                        public void onAdClose() {
                            ObvaDexLogUtil.d("TT Video onAdClose: ");
                            // The flag is set before forwarding, so any error that arrives after
                            // the close goes to the listener.
                            interacted = true;
                            listener.onAdClose();
                            report(activity, "adclose", adData, dataBean, "", "", extraTag);
                            StringBuilder builder = LogBuilder.start("TT 激励视频:");
                            LogBuilder.logEvent(adData, builder, ":", "adclose", " 关闭_");

                        }

                        //广告展示回调
                        @Override
                        public void onAdShow() {
                            ObvaDexLogUtil.d("TT Video onAdShow: ");
                            interacted = true;
                            listener.onAdShow();
                            try {
                                // Only the first impression tracker is dispatched; any exception
                                // here is caught and printed, so the exads report below still
                                // runs.
                                if (dataBean != null &&
                                        dataBean.getImp_trackers().size() > 0) {
                                    if (!TextUtils.isEmpty(dataBean.getImp_trackers().get(0))) {
                                        ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class,
                                                dataBean.getImp_trackers().get(0));
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            report(activity, "exads", adData, dataBean, "", "", extraTag);
                            StringBuilder builder = LogBuilder.start("TT 激励视频:");
                            LogBuilder.logEvent(adData, builder, ":", "exads", " 曝光成功__");

                        }

                        //视频广告点击回调
                        @Override
                        public void onAdVideoBarClick() {
                            interacted = true;
                            ObvaDexLogUtil.d("TT Video onAdVideoBarClick: ");
                            listener.onAdVideoBarClick();
                            try {
                                // Same pattern as the impression: only the first click tracker is
                                // sent, and failures are printed without stopping the ckads
                                // report.
                                if (dataBean != null &&
                                        dataBean.getClick_trackers().size() > 0) {
                                    if (!TextUtils.isEmpty(dataBean.getClick_trackers().get(0))) {
                                        ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class,
                                                dataBean.getClick_trackers().get(0));
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            report(activity, "ckads", adData, dataBean, "", "", extraTag);
                            StringBuilder builder = LogBuilder.start("TT 激励视频:");
                            LogBuilder.logEvent(adData, builder, ":", "ckads", " 发生了点击__");

                        }

                        //奖励校验回调
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            ObvaDexLogUtil.d("TT Video onRewardVerify: " + rewardVerify
                                    + "~" + rewardAmount
                                    + "~" + rewardName);
                            interacted = true;
                            // Only the verify flag is forwarded; the SDK's amount and name shadow
                            // the fields of the same name and are used for logging only.
                            listener.onRewardVerify(rewardVerify);
                        }

                        //视频广告跳过
                        @Override
                        public void onSkippedVideo() {
                            ObvaDexLogUtil.d("TT Video onSkippedVideo: ");
                            interacted = true;
                            listener.onSkippedVideo();

                        }

                        //视频广告播放完成
                        @Override
                        public void onVideoComplete() {
                            ObvaDexLogUtil.d("TT Video onVideoComplete: ");
                            interacted = true;
                            listener.onVideoComplete();
                            // The video tracker is sent with the "VIDEO_END" tag; unlike the other
                            // trackers this dispatch is not wrapped in a try, so a failure here
                            // skips the exads report.
                            if (dataBean != null &&
                                    !TextUtils.isEmpty(dataBean.getVideo_tracker())) {
                                ObvaDexDispatcher.dispatcher(VideoReporter.class,
                                        new Object[]{dataBean.getVideo_tracker(), "VIDEO_END"});
                            }
                            report(activity, "exadvs", adData, dataBean, "", "", extraTag);
                            StringBuilder builder = LogBuilder.start("TT 激励视频:");
                            LogBuilder.logEvent(adData, builder, ":", "exadvs", " 播放完成_");

                        }

                        //视频广告出错回调
                        @Override
                        public void onVideoError() {
                            ObvaDexLogUtil.d("TT Video onVideoError: ");
                            // Routed like onError but with a fixed code 100014 and message,
                            // because this callback carries no code of its own.
                            if (interacted) {
                                listener.onError(100014, "onVideoError");
                            } else if (transferInterface != null) {
                                transferInterface.onErrorRewardVideo(dataList, index, 100014, "onVideoError", extraTag, adData.getPositionid());
                            }

                            report(activity, "rade", adData, dataBean, "100014", "Video is Error", extraTag);
                            AdLogger.log(LogBuilder.start("TT 激励视频返回错误:").append(adData.getPositionid()).append("_BI代码_").append("radfe").append(" 发生了错误：").append("__").toString());

                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    // The ad is shown only if onRewardVideoAdLoad has already stored it; clearing
                    // it afterwards means a repeated cached callback shows nothing and sends no
                    // second rads report.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.showRewardVideoAd(activity);
                        rewardVideoAd = null;
                        report(activity, "rads", adData, dataBean, "", "", extraTag);
                        StringBuilder builder = LogBuilder.start("TT 激励视频:");
                        LogBuilder.logEvent(adData, builder, ":", "rads", " 请求成功_");
                    }
                }
            });

            // Reported right after the load call returns, marking that the request was sent.
            report(activity, "radac", adData, dataBean, "", "", extraTag);
            AdLogger.log("TT 激励视频:" + adData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable throwable) {
            // Errors thrown while reading parameters, setting up the SDK or building the slot land
            // here; callback errors that happen later are handled inside the listeners above.
            ObvaDexLogUtil.d(LogBuilder.start(throwable, "TT Video: ").append(throwable.getMessage()).toString());
            // Any throwable during setup is reported as 100016 through the fallback interface,
            // which is set before the entry lookup that can throw.
            transferInterface.onErrorRewardVideo(dataList, index, 100016, "obtain rewardVideoAD happen exception", extraTag, adData.getPositionid());
            // The failure is reported with code 100016 and the same fixed message that was sent to
            // the fallback interface.
            report(activity, "rade", adData, dataBean, "100016", "obtain rewardVideoAD happen exception", extraTag);
            // Passes the throwable and position id to ErrorFormatter's reporter; the same
            // throwable is formatted again for the log line below.
            ErrorFormatter.report(activity, adData.getPositionid(), throwable);

            AdLogger.log("TT 激励视频发生了异常:" + adData.getPositionid()
                    + ": 异常信息为:" + ErrorFormatter.format(throwable) + "__");
        }
    }
}
