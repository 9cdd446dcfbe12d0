/*
 * Loads and at once shows a rewarded video through the GDT SDK for one entry of an ad list. excute
 * unpacks the argument array, picks the entry at index and reads the GDT app and placement IDs
 * from its union info. It then builds the RewardVideoAD with an anonymous listener, starts the
 * load and reports radac. Later SDK callbacks pass display, reward, click, completion and close on
 * to the reward listener, fire the entry's first tracker URLs and send matching reports under
 * reportKey. The adReported flag, set by those callbacks, decides in onError whether the failure
 * goes back to the transfer listener or to the reward listener.
 */
package com.obvadex.mediation.rewardvideo;

import android.content.Context;
import android.text.TextUtils;

import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;
import com.obvadex.mediation.ad.callback.VideoReporter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 使用广点通的Sdk加载激励视频
 */
public class GdtRewardVideoAd extends BaseAdAdapter {
    public static final String TAG = "ShowGDTRewardVideo";
    public RewardVideoAD rewardVideoAD;
    public ObvaDexAD newsAd;
    public ObvaDexAdNative.RewardVideoAdListener rewardListener;
    public DonewAdTransferInferface transferListener;
    public Context context;
    public List<NewAdInfo.DataBean> adList;
    /**
     * Position of the chosen entry in adList; it is also passed back to the transfer listener on
     * failure.
     */
    public int index = 0;
    public String appId;//广点通应用ID
    public String positionId;//广告位ID
    public NewAdInfo.DataBean adData;
    public Object[] args;//本类接受的参数
    /**
     * Tag passed to every report from this ad, and back to the transfer listener on failure.
     */
    public String reportKey;
    /**
     * Becomes true once the SDK reports any display, reward, click, completion or close, and
     * excute never clears it.
     */
    public boolean adReported = false;

    /**
     * 开始请求
     */
    @Override
    public void excute(String action, Object obj) {
        // The base class sees the raw arguments before any of them are parsed here.
        super.excute(action, obj);
        try {
            // obj must be an Object[] of seven: Context, ObvaDexAD, ad list, reward listener,
            // index, transfer listener, report key. The order differs from the native adapter,
            // with listener and index swapped.
            args = (Object[]) obj;
            context = (Context) args[0];
            newsAd = (ObvaDexAD) args[1];
            adList = (List<NewAdInfo.DataBean>) args[2];
            index = (int) args[4];
            rewardListener = (ObvaDexAdNative.RewardVideoAdListener) args[3];
            transferListener = (DonewAdTransferInferface) args[5];
            reportKey = (String) args[6];
            // index must lie in 0..size-1. With three entries and index 1 the second entry is
            // used, while index 3 throws and lands in the catch at the end, as does a missing
            // union info on the next lines.
            adData = adList.get(index);
            ObvaDexLogUtil.d("excute: GDTRewardVideo " + adData.getAd_from());
            appId = adData.getUnionInfo().getAppId();
            positionId = adData.getUnionInfo().getPositionId();
            {
                rewardVideoAD = new RewardVideoAD(context, appId, positionId, new RewardVideoADListener() {
                    @Override
                    public void onADLoad() {
                        ObvaDexLogUtil.d("GDT Video onADLoad！");
                        // The ad is shown as soon as it loads, so loading and display are one
                        // step, and the rads success report follows the show call.
                        rewardVideoAD.showAD();
                        {
                            report(context, "rads", newsAd, adData, "", "", reportKey);
                            StringBuilder builder = LogBuilder.start("GDT 激励视频:");
                            LogBuilder.logEvent(newsAd, builder, ":", "rads", " 请求成功_");
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        ObvaDexLogUtil.d("GDT Video onVideoCached！");
                    }

                    @Override
                    public void onADShow() {
                        ObvaDexLogUtil.d("GDT Video onADShow！");
                        adReported = true;
                    }

                    @Override
                    public void onADExpose() {
                        ObvaDexLogUtil.d("GDT Video onADExpose");
                        adReported = true;
                        rewardListener.onAdShow();
                        try {
                            // Only the first impression tracker is fired, and only when it is
                            // non-empty. Any throw here, including from a null list, is swallowed
                            // so the exposure report below still goes out.
                            if (adData != null && adData.getImp_trackers().size() > 0 && !TextUtils.isEmpty(adData.getImp_trackers().get(0))) {
                                ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, adData.getImp_trackers().get(0));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        {
                            report(context, "exads", newsAd, adData, "", "", reportKey);
                            StringBuilder builder = LogBuilder.start("GDT 激励视频:");
                            LogBuilder.logEvent(newsAd, builder, ":", "exads", " 曝光成功__");
                        }
                    }

                    @Override
                    public void onReward() {
                        ObvaDexLogUtil.d("GDT Video onReward");
                        // Every onReward call from the SDK is passed on to the listener as
                        // verified.
                        rewardListener.onRewardVerify(true);
                        adReported = true;
                    }

                    @Override
                    public void onADClick() {
                        ObvaDexLogUtil.d("GDT Video onADClick");
                        adReported = true;
                        rewardListener.onAdVideoBarClick();
                        try {
                            // Same rule as for impressions: only a non-empty first click tracker
                            // is fired, and a failure here does not stop the click report.
                            if (adData != null && adData.getClick_trackers().size() > 0 && !TextUtils.isEmpty(adData.getClick_trackers().get(0))) {
                                ObvaDexLogUtil.d("TGDTVideoClick上报开始!");
                                ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, adData.getClick_trackers().get(0));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        {
                            report(context, "ckads", newsAd, adData, "", "", reportKey);
                            StringBuilder builder = LogBuilder.start("GDT 激励视频:");
                            LogBuilder.logEvent(newsAd, builder, ":", "ckads", " 发生了点击__");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        ObvaDexLogUtil.d("GDT Video onVideoComplete");
                        rewardListener.onVideoComplete();
                        adReported = true;
                        // The video tracker gets a VIDEO_END event only when the entry has a
                        // non-empty video tracker URL.
                        if (adData != null) {
                            if (!TextUtils.isEmpty(adData.getVideo_tracker())) {
                                ObvaDexDispatcher.dispatcher(VideoReporter.class, new Object[]{adData.getVideo_tracker(), "VIDEO_END"});
                            }
                        }


                        {
                            report(context, "exadvs", newsAd, adData, "", "", reportKey);
                            StringBuilder builder = LogBuilder.start("GDT 激励视频:");
                            LogBuilder.logEvent(newsAd, builder, ":", "exadvs", " 播放完成_");
                        }
                    }

                    @Override
                    public void onADClose() {
                        rewardListener.onAdClose();
                        adReported = true;
                        report(context, "adclose", newsAd, adData, "", "", reportKey);
                        ObvaDexLogUtil.d("GDT Video onADClose");
                        {
                            StringBuilder builder = new StringBuilder().append("GDT 激励视频:");
                            LogBuilder.logEvent(newsAd, builder, ":", "adclose", " 关闭_");
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        // Before any display callback the failure is handed to the transfer
                        // listener with the full list and index; for example, a load error at
                        // index 0 of two entries reaches it with index 0. After display it goes to
                        // the reward listener instead. Either way a rade report with code 100014
                        // is sent.
                        if (!adReported) {
                            transferListener.onErrorRewardVideo(adList, index, adError.getErrorCode(), adError.getErrorMsg(), reportKey, newsAd.getPositionid());
                        } else {
                            rewardListener.onError(adError.getErrorCode(), "" + adError.getErrorMsg());
                        }
                        ObvaDexLogUtil.d(LogBuilder.start("GDT Video 广告出错了：errcode:").append(adError.getErrorCode()).append("  errMsg:").append(adError.getErrorMsg()).toString());
                        {
                            report(context, "rade", newsAd, adData, "100014", adError.getErrorMsg(), reportKey);
                            AdLogger.info(LogBuilder.start("GDT 激励视频返回错误:").append(newsAd.getPositionid()).append("_BI代码_").append("radfe").append(" 失败信息：").append(adError.getErrorMsg()).append("__").toString());
                        }
                    }
                });
            }
            // This call starts the request, and the radac report below follows it without waiting
            // for a load result.
            rewardVideoAD.loadAD();
            report(context, "radac", newsAd, adData, "", "", reportKey);
            AdLogger.info(LogBuilder.start("GDT 激励视频:").append(newsAd.getPositionid()).append(":").append("radac 开始拉取广告__").toString());
        } catch (Throwable e) {
            // Throwable is caught, so Errors as well as exceptions from parsing, the SDK
            // constructor or loadAD end here. The transfer listener then receives code 100016 with
            // the list and index, a rade report is sent, and ErrorFormatter reports the exception
            // for the position.
            ObvaDexLogUtil.e(LogBuilder.start(e, "GDT Exception").append(e.getMessage()).toString());
            transferListener.onErrorRewardVideo(adList, index, 100016, "obtain rewardVideoAD happen exception", reportKey, newsAd.getPositionid());
            report(context, "rade", newsAd, adData, "100016", "obtain rewardVideoAD happen exception", reportKey);
            ErrorFormatter.report(context, newsAd.getPositionid(), e);
            AdLogger.info(LogBuilder.start("GDT 激励视频发生了异常:").append(newsAd.getPositionid()).append(": 异常信息为:").append(ErrorFormatter.format(e)).append("__").toString());
        }
    }

}
