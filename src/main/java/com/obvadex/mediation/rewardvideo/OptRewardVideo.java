/*
 * Requests a rewarded video from ADSDK for one entry of an aggregated ad list, then relays the
 * SDK's callbacks to the caller's listener and reports each stage to BI and the logger. excute
 * unpacks a positional argument array and picks the DataBean at position. It then derives the
 * reward settings from the ad object, initializes the SDK when needed, and builds an AdRequest
 * whose ad data comes from buildAdData before starting an asynchronous load. The adEventFired
 * flag, set by the playback callbacks, decides whether a later SDK error goes to the user listener
 * or back to the transfer interface along with dataList and position.
 */
package com.obvadex.mediation.rewardvideo;

import android.app.Activity;
import android.text.TextUtils;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.RewardVideoAdListener;
import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;
import com.obvadex.mediation.ad.callback.VideoReporter;
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is held in public fields that excute fills in, so one instance serves one request at a
 * time.
 */
public class OptRewardVideo extends BaseAdAdapter {
    /**
     * 广告对象。
     */
    public ObvaDexAD ad;

    /**
     * Entry of dataList at position; it supplies the union app id, both position ids and the
     * tracker URLs used by the callbacks.
     */
    public NewAdInfo.DataBean dataBean;

    public AdRequest adRequest;

    /**
     * 用户回调
     */
    public ObvaDexAdNative.RewardVideoAdListener rewardListener;

    /**
     * 奖励名。
     */
    public String rewardName = "";
    /**
     * 奖励数
     */
    public int rewardAmount;

    /**
     * 渠道标识号。
     */
    public String appId;
    /**
     * 广告位id。
     */
    public String positionId;
    /**
     * 索引
     */
    public int index = 1;
    /**
     * 聚合的广告数据。
     */
    public List<NewAdInfo.DataBean> dataList;
    /**
     * 上下文。
     */
    public Activity activity;

    /**
     * BI 的上报的key值
     */
    public String reportData;

    /**
     * 拓展数据
     */
    public String rewardExtra = "";

    /**
     * 用户id
     */
    public String userId;

    /**
     * Index into dataList, read from params[4] and passed back unchanged in transfer-interface
     * error calls.
     */
    public int position = 0;

    public static final String SHOW_OPT_TAG = "ShowOptRewardVideo";

    /**
     * 广告回调状态标识。
     */
    public boolean adEventFired = false;

    /**
     * Receives errors that happen before any playback callback, and exceptions thrown while
     * setting up the request.
     */
    public DonewAdTransferInferface transferInterface;
    /**
     * Expected layout: 0 Activity, 1 ObvaDexAD, 2 List of DataBean, 3 user listener, 4 Integer
     * position, 5 transfer interface, 6 report key.
     */
    public Object[] params;


    /**
     * Any cast, index or lookup failure in the setup is caught by the outer Throwable handler,
     * which reports error code 100016 instead of calling the user listener.
     */
    @Override
    public void excute(String action, Object params) {
        super.excute(action, params);
        ObvaDexLogUtil.d("excute: " + SHOW_OPT_TAG + " ");
        try {
            this.params = (Object[]) params;
            this.activity = (Activity) this.params[0];
            this.ad = (ObvaDexAD) this.params[1];
            this.dataList = (List<NewAdInfo.DataBean>) this.params[2];
            // The (int) cast unboxes an Integer, so any other type in slot 4 throws
            // ClassCastException into the catch block.
            this.position = (int) this.params[4];
            this.rewardListener = (ObvaDexAdNative.RewardVideoAdListener) this.params[3];
            this.transferInterface = (DonewAdTransferInferface) this.params[5];
            this.reportData = (String) this.params[6];
            // dataBean is looked up once the listener and transfer interface are set; an index
            // outside dataList throws into the catch below.
            this.dataBean = this.dataList.get(this.position);

            if (!TextUtils.isEmpty(ad.getRewardName())) {

                this.rewardName = ad.getRewardName();
            } else {
                this.rewardName = "";
            }
            // A zero amount is sent as 1, for example ad amount 0 gives rewardAmount 1. Any
            // non-zero value, negative included, is passed through unchanged.
            if (ad.getRewardAmount() == 0) {
                this.rewardAmount = 1;
            } else {
                this.rewardAmount = ad.getRewardAmount();
            }


            // userId keeps its previous value, null on first use, when the ad has no user id, and
            // that value goes to setRewardUserID.
            if (!TextUtils.isEmpty(ad.getUserID())) {
                this.userId = ad.getUserID();
            }
            this.appId = dataBean.getUnionInfo().getAppId();
            this.positionId = dataBean.getPositionId();


            if (!TextUtils.isEmpty(ad.getExtendExtra())) {
                this.rewardExtra = ad.getExtendExtra();
            }

            // With openIntOpt false, init runs once and sets initOptSuccess. With openIntOpt true,
            // init runs on every call until initOptSuccess is set elsewhere, because this branch
            // never sets the flag.
            if (!DnGlobal.getInstance().openIntOpt && !DnGlobal.getInstance().initOptSuccess) {

                ADSDK.init(activity);
                DnGlobal.getInstance().initOptSuccess = true;
            } else {
                if (!DnGlobal.getInstance().initOptSuccess) {
                    ADSDK.init(activity);
                }
            }
            // Orientation is read from the activity's current configuration at request time, not
            // from the ad settings.
            adRequest = new AdRequest.Builder(activity)
                    .setAdData(buildAdData().toString())
                    .setCodeId(positionId)     //广告id
                    .setRewardAmount(this.rewardAmount)  //广告奖励数量
                    .setRewardName(this.rewardName)      //广告奖励名称
                    .setRewardUserID(this.userId)
                    .setRewardExtra(this.rewardExtra)    //拓展信息
                    .setRewardOrientation(activity.getResources().getConfiguration().orientation) //广告方向
                    .build();

            // The load is asynchronous, so the "radac" report below is sent as soon as this call
            // returns, normally before any callback fires.
            ADSDK.loadRewardVideoAd(adRequest, new RewardVideoAdListener() {
                @Override
                public void onAdLoaded() {

                    ObvaDexLogUtil.d("OPT onAdLoaded！");
                    // onAdLoaded does not set adEventFired, so an error after loading but before
                    // showing still goes to the transfer interface.
                    report(activity, "rads", ad, dataBean, "", "", reportData);
                    AdLogger.log("OPT 激励视频:" + ad.getPositionid() + ":rads 请求成功_");
                }

                /**
                 * 广告激活/展示回调.
                 */
                public void onAdShow() {
                    ObvaDexLogUtil.d("OPT onAdShow ");
                    // The flag is set before the listener call, so any later error is sent to the
                    // user listener.
                    adEventFired = true;
                    rewardListener.onAdShow();
                    //上报曝光追踪地址
                    try {
                        // Only the first impression tracker is dispatched. An empty list or a
                        // blank first URL skips dispatch, and any exception here is swallowed so
                        // the "exads" report still runs.
                        if (dataBean != null && dataBean.getImp_trackers().size() > 0
                                && !TextUtils.isEmpty(dataBean.getImp_trackers().get(0))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, dataBean.getImp_trackers().get(0));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    report(activity, "exads", ad, dataBean, "", "", reportData);
                    AdLogger.log("OPT 激励视频:" + ad.getPositionid() + ":exads 曝光成功__");
                }

                /**
                 * 广告点击回调
                 */
                public void onAdClicked() {
                    ObvaDexLogUtil.d("OPT onAdClicked");
                    adEventFired = true;
                    rewardListener.onAdVideoBarClick();
                    //上报点击追踪地址
                    try {
                        // As with impressions, only the first click tracker is sent, and a failure
                        // does not stop the "ckads" report.
                        if (dataBean != null && dataBean.getClick_trackers().size() > 0
                                && !TextUtils.isEmpty(dataBean.getClick_trackers().get(0))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, dataBean.getClick_trackers().get(0));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    report(activity, "ckads", ad, dataBean, "", "", reportData);
                    AdLogger.log("OPT 激励视频:" + ad.getPositionid() + ":ckads 发生了点击__");
                }

                /**
                 * 广告关闭回调
                 */
                public void onAdDismissed() {
                    ObvaDexLogUtil.d("OPT onAdDismissed");
                    rewardListener.onAdClose();
                    adEventFired = true;
                    report(activity, "adclose", ad, dataBean, "", "", reportData);
                    AdLogger.log("OPT 激励视频:" + ad.getPositionid() + ":adclose 关闭_");
                }

                // Only marks that an event happened; it makes no listener call and no report.
                public void onAdExposure() {
                    ObvaDexLogUtil.d("OPT onAdExposure");
                    adEventFired = true;
                }

                /**
                 * 达到奖励条件回调
                 */
                public void onAdReward() {
                    ObvaDexLogUtil.d("OPT onAdReward");
                    adEventFired = true;
                    rewardListener.onRewardVerify(true);
                }

                /**
                 * 激励视频播放完毕回调
                 */
                public void onAdVideoCompleted() {
                    ObvaDexLogUtil.d("OPT onAdVideoCompleted");
                    adEventFired = true;
                    rewardListener.onVideoComplete();
                    // The video tracker is dispatched to VideoReporter with the "VIDEO_END" marker
                    // only when its URL is non-empty.
                    if (!TextUtils.isEmpty(dataBean.getVideo_tracker())) {
                        ObvaDexDispatcher.dispatcher(VideoReporter.class, new Object[]{dataBean.getVideo_tracker(), "VIDEO_END"});
                    }
                    report(activity, "exadvs", ad, dataBean, "", "", reportData);
                    AdLogger.log("OPT 激励视频:" + ad.getPositionid() + ":exadvs 播放完成_");
                }

                /**
                 * 广告失败回调
                 */
                public void onAdError(AdError adError) {
                    // Before any playback callback, the failure is handed back with dataList and
                    // position rather than shown to the user listener. After one, the user
                    // listener gets the SDK code and message.
                    if (adEventFired) {
                        rewardListener.onError(adError.getErrorCode(), adError.getErrorMessage() + "");
                    } else {
                        transferInterface.onErrorRewardVideo(
                                dataList, position, adError.getErrorCode(), adError.getErrorMessage(), reportData, ad.getPositionid());
                    }
                    ObvaDexLogUtil.e("OPT video 广告出错了：errcode:" + adError.getErrorCode()
                            + "  errMsg:" + adError.getErrorMessage());

                    // Both error paths report BI code 100014, whichever SDK error code arrived.
                    report(activity, "rade", ad, dataBean, "100014", adError.getErrorMessage() + "", reportData);
                    AdLogger.log("OPT 激励视频返回错误:" + ad.getPositionid() + "_BI代码_" + "radfe" + " 失败信息：" + adError.getErrorMessage() + " 三方信息：" + adError.getExtMessage() + "__");
                }


                // Status updates are only logged.
                public void onAdStatus(int status, Object extra) {
                    ObvaDexLogUtil.d("Opt onAdStatus：code:" + status);
                }
            });
            //调请求接口成功
            report(activity, "radac", ad, dataBean, "", "", reportData);
            AdLogger.log("OPT 激励视频:" + ad.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            e.printStackTrace();
            ObvaDexLogUtil.e("OPT video Exception" + e.getMessage());
            // Setup exceptions always go to the transfer interface with code 100016, while the BI
            // report below uses 100014.
            transferInterface.onErrorRewardVideo(dataList, position, 100016, "obtain rewardVideoAD happen exception", reportData, ad.getPositionid());
            report(activity, "rade", ad, dataBean, "100014", "obtain rewardVideoAD happen exception", reportData);
            ErrorFormatter.report(activity, ad.getPositionid(), e);
            AdLogger.log("OPT 激励视频发生了异常:" + ad.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
        }
    }

    /**
     * 构建请求所需的广告数据。
     */
    private Object buildAdData() {

        // The SDK receives a JSON array holding one object.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException stops the remaining puts and is only printed, so the request can
            // carry a partial object.
            jsonObject.put("appid", dataBean.getUnionInfo().getAppId());
            // adId comes from the union info's position id, which can differ from the dataBean
            // position id used in setCodeId.
            jsonObject.put("adId", dataBean.getUnionInfo().getPositionId());
            jsonObject.put("adPlatform", dataBean.getAd_from());
            jsonObject.put("pkgName", AdConfigProvider.getPkgName(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The built object is logged before being wrapped in the array.
        ObvaDexLogUtil.d(true, jsonObject.toString());
        jsonArray.put(jsonObject);
        return jsonArray;
    }
}
