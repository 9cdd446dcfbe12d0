/*
 * Loads and shows a rewarded video for the JX network from one dispatched call. excute unpacks a
 * positional params array, works out the reward name, amount and user ID, initialises the SDK and
 * builds a fresh AdRequest for the bean's position ID. Callbacks from that request are forwarded
 * to rewardListener. Each also reports an event code through report and writes an AdLogger line.
 * Load errors go to transferInterface together with the ad list and position. The request is kept
 * in a field, so a later excute call or the destruction of the matching activity can recycle it.
 */
package com.obvadex.mediation.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.AdRequest;
import com.analytics.sdk.client.SdkConfiguration;
import com.analytics.sdk.client.video.RewardVideoAdListener;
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
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.List;

/**
 * Function：激励视频
 */
public class JxRewardVideoAdapter extends BaseAdAdapter {

    public static final String ACTION_NAME = "ShowJiuXinRewardVideo";
    public Activity activity;
    public ObvaDexAD adInfo;

    public List<NewAdInfo.DataBean> dataList;
    public int position = 0;
    public RewardVideoAD rewardVideoAd;
    public ObvaDexAdNative.RewardVideoAdListener rewardListener;
    public DonewAdTransferInferface transferInterface;
    public String sourceTag;
    public Object[] params;
    public NewAdInfo.DataBean adBean;
    /**
     * Set again on every excute call, so a blank reward name from an earlier call never carries
     * over.
     */
    public String rewardName = "";
    public int rewardAmount;
    public String userId;
    /**
     * Held across calls so it can be recycled, either on the next excute or in
     * onActivityDestroyed.
     */
    public AdRequest adRequest;
    public String appId;
    public String positionId;

    @Override
    public void excute(String actionName, Object params) {
        super.excute(actionName, params);
        ObvaDexLogUtil.d("excute: ShowJiuXinRewardVideoInformation ");
        try {
            // The params array has a fixed layout: 0 Activity, 1 ObvaDexAD, 2 ad list, 3 listener,
            // 4 position, 5 transfer interface, 6 source tag. A short array or wrong type throws,
            // and the outer catch reports it as 100016.
            this.params = (Object[]) params;
            this.activity = (Activity) this.params[0];
            this.adInfo = (ObvaDexAD) this.params[1];
            this.dataList = (List<NewAdInfo.DataBean>) this.params[2];
            this.position = (int) this.params[4];
            this.rewardListener = (ObvaDexAdNative.RewardVideoAdListener) this.params[3];
            this.transferInterface = (DonewAdTransferInferface) this.params[5];
            this.sourceTag = (String) this.params[6];
            // Position must be read before this lookup. An out-of-range index throws here, after
            // the listener and tag are set, into the catch below.
            this.adBean = this.dataList.get(position);

            // Both IDs come from the bean at the chosen position; the builder below reads the
            // position ID from the bean again rather than from this field.
            appId = this.adBean.getUnionInfo().getAppId();
            positionId = this.adBean.getUnionInfo().getPositionId();

            if (!TextUtils.isEmpty(adInfo.getRewardName())) {
                rewardName = adInfo.getRewardName();
            } else {
                rewardName = "";
            }
            // Zero is treated as unset and raised to 1, so an amount of 0 becomes 1 and an amount
            // of 5 stays 5.
            if (adInfo.getRewardAmount() == 0) {
                rewardAmount = 1;
            } else {
                rewardAmount = adInfo.getRewardAmount();
            }
            // Only a non-empty ID overwrites the field, so an empty ID here leaves whatever an
            // earlier call stored.
            if (!TextUtils.isEmpty(adInfo.getUserID())) {
                userId = adInfo.getUserID();
            }

            // The SDK is initialised on each call with the app name for this activity, before any
            // request is built.
            SdkConfiguration configuration = new SdkConfiguration.Builder().setAppName(AdConfigProvider.getAppName(activity)).build();
            AdRequest.init(activity, configuration);

            // A request left from an earlier call is recycled before it is replaced, so the
            // adapter holds at most one live request.
            if (adRequest != null) {
                adRequest.recycle();
                adRequest = null;
            }
            adRequest = new AdRequest.Builder(activity)
                    .setCodeId(adBean.getUnionInfo().getPositionId())
                    .setRewardName(rewardName)
                    .setRewardAmount(rewardAmount)
                    .setUserID(userId)
                    .build();

            // These callbacks run later, after excute has returned. Each logs with the pattern "JX
            // RewardVideo:<positionid>:<event code>".
            adRequest.loadRewardVideoAd(new RewardVideoAdListener() {

                @Override
                public void onAdShow() {
                    ObvaDexLogUtil.d("JX onAdShow enter");
                    // The listener is told first; the "rads" show report follows.
                    rewardListener.onAdShow();
                    //视频激励上报
                    report(activity, "rads", adInfo, adBean, "", "", sourceTag);
                    AdLogger.log("JX RewardVideo:" + adInfo.getPositionid() + ":" + "rads");
                }

                @Override
                public void onAdExposure() {
                    ObvaDexLogUtil.d("JX onAdExposure");
                    try {
                        // Only the first impression tracker is dispatched. Any throw while reading
                        // the list is caught here, so the "exads" report still runs.
                        if (adBean != null && adBean.getImp_trackers().size() > 0 && !TextUtils.isEmpty(adBean.getImp_trackers().get(0))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, adBean.getImp_trackers().get(0));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    //视频激励上报
                    report(activity, "exads", adInfo, adBean, "", "", sourceTag);
                    AdLogger.log("JX RewardVideo:" + adInfo.getPositionid() + ":" + "exads");
                }

                @Override
                public void onAdVideoCompleted() {
                    ObvaDexLogUtil.d("JX onAdVideoCompleted enter");
                    // Completion also counts as the reward check, so onRewardVerify(true) fires
                    // just before onVideoComplete, with no separate verify step.
                    rewardListener.onRewardVerify(true);
                    rewardListener.onVideoComplete();

                    // 上报视频结束
                    if (adBean != null && !TextUtils.isEmpty(adBean.getVideo_tracker())) {
                        ObvaDexDispatcher.dispatcher(VideoReporter.class, new Object[]{adBean.getVideo_tracker(), "VIDEO_END"});
                    }
                    //视频激励上报
                    report(activity, "exadvs", adInfo, adBean, "", "", sourceTag);
                    AdLogger.log("JX RewardVideo:" + adInfo.getPositionid() + ":" + "exadvs");
                }

                @Override
                public void onAdDismissed() {
                    ObvaDexLogUtil.d("JX onAdDismissed enter");
                    // Closing the ad is reported as "adclose" after the listener is told.
                    rewardListener.onAdClose();
                    //视频激励上报
                    report(activity, "adclose", adInfo, adBean, "", "", sourceTag);
                    AdLogger.log("JX RewardVideo:" + adInfo.getPositionid() + ":" + "adclose");
                }

                @Override
                public void onAdClicked() {
                    ObvaDexLogUtil.d("JX onAdClicked");
                    // The listener hears of the click before the first click tracker is
                    // dispatched; a failed tracker lookup is caught so "ckads" is still reported.
                    rewardListener.onAdVideoBarClick();
                    try {
                        //播放中点击时
                        if (adBean != null && adBean.getClick_trackers().size() > 0 && !TextUtils.isEmpty(adBean.getClick_trackers().get(0))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, adBean.getClick_trackers().get(0));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    //视频激励上报
                    report(activity, "ckads", adInfo, adBean, "", "", sourceTag);
                    AdLogger.log("JX RewardVideo:" + adInfo.getPositionid() + ":" + "ckads");
                }

                @Override
                public void onAdError(AdError adError) {
                    // The list and the current position go back to transferInterface along with
                    // the network's code and message. The report then uses the fixed code 100014,
                    // not the network's code.
                    transferInterface.onErrorRewardVideo(dataList, position, adError.getErrorCode(), adError.getErrorMessage(), sourceTag, adInfo.getPositionid());
                    ObvaDexLogUtil.e("JX video 广告出错了：" + "errcode:" + adError.getErrorCode() + "  errMsg:" + adError.getErrorMessage());
                    //视频激励上报
                    report(activity, "rade", adInfo, adBean, "100014", "" + adError.getErrorMessage(), sourceTag);
                    AdLogger.log("JX RewardVideo:" + adInfo.getPositionid() + ":" + "rade");
                }
            });

            //视频激励上报
            this.report(activity, "radac", adInfo, adBean, "", "", sourceTag);
            AdLogger.log("JX RewardVideo:" + adInfo.getPositionid() + ":radac");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "JX Exception").append(e.getMessage()).toString());
            // Any throw in the setup above ends here and is reported under the fixed code 100016
            // to both transferInterface and report. If it happens before the listener or tag are
            // assigned, those fields keep their earlier values.
            transferInterface.onErrorRewardVideo(dataList, position, 100016, "obtain rewardVideoAD happen exception", sourceTag, adInfo.getPositionid());
            //视频激励上报
            this.report(activity, "rade", adInfo, adBean, "100016", "obtain rewardVideoAD happen exception", sourceTag);
            // The throwable itself goes to ErrorFormatter as well, keyed by the ad's position ID.
            ErrorFormatter.report(activity, adInfo.getPositionid(), e);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Activities are matched by local class name, so a destroyed instance of the same activity
        // class also recycles the request. The isRecycled check prevents a second recycle of a
        // request that has already been recycled.
        if (this.activity.getLocalClassName().equals(activity.getLocalClassName())) {
            if (adRequest != null && !adRequest.isRecycled()) {
                ObvaDexLogUtil.d("JX onActivityDestroyed:销毁Activity");
                adRequest.recycle();
                adRequest = null;
            }
        }
    }
}
