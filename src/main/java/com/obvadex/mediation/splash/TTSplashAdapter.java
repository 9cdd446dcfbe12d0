/*
 * Loads a Bytedance splash ad for one entry of an ad list and relays its lifecycle to the caller's
 * splash listener. excute unpacks the argument array into fields, initialises the SDK with the
 * entry's app id and requests the ad with this object as listener. The SDK then calls back
 * onSplashAdLoad, onError or onTimeout. Failures go back through the transfer object's
 * onErrorSplash with the list, index and key. On success, the ad view is placed in the caller's
 * container and click, show, skip and time-over callbacks are registered. The fields are shared
 * state between excute and these callbacks, so excute must run before any callback can work.
 */
package com.obvadex.mediation.splash;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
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
import com.obvadex.mediation.network.AdExposureHelper;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;
import com.obvadex.mediation.network.TTAdSdkHelper;

import java.util.List;

/**
 * describe: 开屏 广告
 */
public class TTSplashAdapter extends BaseAdAdapter implements TTAdNative.SplashAdListener {

    /**
     * Set by excute and read by every callback. The container from getView receives the ad view,
     * and getPositionid tags each failure and log line.
     */
    public ObvaDexAD mAdData;

    public ObvaDexAdNative.SplashListener splashListener;
    public TTAdNative mTTAdNative;
    /**
     * Set to true in onAdClicked and never reset in this class.
     */
    public boolean clicked;
    public Context context;

    public DonewAdTransferInferface mAdTransfer;

    public Object[] paramsData;
    public List<NewAdInfo.DataBean> mAdList;
    /**
     * Position in mAdList of the entry being served, passed back unchanged on every failure.
     */
    public int mAdIndex;
    public String mAdKey;
    public static final String LOG_TAG = "ShowTouTiaoSplash";
    public NewAdInfo.DataBean dataBean;

    @Override
    public void excute(String method, Object data) {
        try {
            ObvaDexLogUtil.d("excute: tt  Splash ");
            // 获取需要的参数信息
            paramsData = (Object[]) data;
            // paramsData must follow a fixed layout: 0 Activity, 1 ObvaDexAD, 2 ad list, 3 splash
            // listener, 4 index, 5 transfer, 6 key. Any wrong type or missing slot throws, and the
            // catch block turns it into error 100016.
            context = (Activity) paramsData[0];
            mAdData = (ObvaDexAD) paramsData[1];
            splashListener = (ObvaDexAdNative.SplashListener) paramsData[3];
            mAdList = (List<NewAdInfo.DataBean>) paramsData[2];
            // Unboxes an Integer, so a null slot throws here and ends in the catch block.
            mAdIndex = (int) paramsData[4];
            mAdTransfer = (DonewAdTransferInferface) paramsData[5];
            mAdKey = (String) paramsData[6];
            // 当前index保存
            dataBean = mAdList.get(mAdIndex);
            ObvaDexLogUtil.d(true, "TT appid:" + dataBean.getUnionInfo().getAppId());
            ObvaDexLogUtil.d(true, "TT position:" + dataBean.getUnionInfo().getPositionId());
            // 是否有透传需求  回传透传信息
            if (mAdData.getExtendExtra() != null && !"".equals(mAdData.getExtendExtra())) {
                // Runs before the SDK is initialised, so the listener receives the pass-through
                // value even if the load later fails.
                splashListener.extendExtra(mAdData.getExtendExtra());
            }
            // 初始化SDK
            if (dataBean.getDownload_tip() == 0) {
                // A download_tip of 0 passes false as the third init argument; any other value,
                // negative included, passes true.
                TTAdSdkHelper.init(context, dataBean.getUnionInfo().getAppId(), false);
            } else {
                TTAdSdkHelper.init(context, dataBean.getUnionInfo().getAppId(), true);
            }
            // Needs the SDK manager initialised on the line above, so the init calls must stay
            // first.
            mTTAdNative = TTAdSdkHelper.getAdManager().createAdNative(context);
            //设置广告参数
            AdSlot adSlot = new AdSlot.Builder().setCodeId(dataBean.getUnionInfo().getPositionId())
                    .setSupportDeepLink(DnGlobal.getInstance().supportDeepLink)
                    .setImageAcceptedSize(1080, 1920)
                    .build();

            // The last argument is the load timeout in milliseconds. The result arrives later
            // through this object's listener methods, not as a return value.
            mTTAdNative.loadSplashAd(adSlot, this, 2000);

            // Sent right after the request is issued, so it is skipped if loadSplashAd throws; in
            // that case only "rade" goes out.
            report(context, "radac", mAdData, dataBean, "", "", mAdKey);
            AdLogger.log("TT 开屏:" + mAdData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "TT Splash Exception:")
                    .append(e.getMessage()).toString());
            // Catches Throwable, so bad casts and SDK failures alike end here with the fixed code
            // 100016, the same code onTimeout uses.
            mAdTransfer.onErrorSplash(mAdList, mAdIndex, 100016, "obtain splashAD happen exception", mAdKey, mAdData.getPositionid());
            // Wrapped on its own so an exception while reporting does not escape excute after the
            // failure has been passed on.
            try {
                report(context, "rade", mAdData, dataBean, "100016", "obtain splashAD happen exception", mAdKey);
                ErrorFormatter.report(context, mAdData.getPositionid(), e);
                AdLogger.log("TT 开屏发生了异常:" + mAdData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        ObvaDexLogUtil.e("TT Splash onError: code:" + code + " msg:" + message);
        // Forwards the SDK's own code and message unchanged, unlike the exception and timeout
        // paths.
        mAdTransfer.onErrorSplash(mAdList, mAdIndex, code, message, mAdKey, mAdData.getPositionid());

        try {
            // Concatenating with "" turns the int code into a string and a null message into
            // "null".
            report(context, "rade", mAdData, dataBean, code + "", message + "", mAdKey);
            AdLogger.log("TT 开屏返回错误:" + mAdData.getPositionid() + "_BI代码_radfe 失败信息：" + message + "__");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        // The "rads" event is reported before the view is attached, so it marks the load, not the
        // display.
        report(context, "rads", mAdData, dataBean, "", "", mAdKey);
        AdLogger.log(LogBuilder.start("TT Splash:").append(mAdData.getPositionid()).append(":").append("rads").toString());
        final View splashView = ad.getSplashView();

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A full-size RelativeLayout wraps the SDK view so that the ad fills the caller's
        // container.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.addView(splashView);

        // Clears whatever the container held, so only this splash stays visible.
        mAdData.getView().removeAllViews();
        mAdData.getView().addView(relativeLayout);

        // Registered after the view is attached. Each callback below uses the fields set by
        // excute.
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                ObvaDexLogUtil.d("TT  Splash onAdClicked: " + type);
                // The listener is told first; tracker and report failures are caught in separate
                // blocks, so one cannot stop the other.
                splashListener.onClicked();
                clicked = true;
                try {
                    if (dataBean == null) {
                        ObvaDexLogUtil.d(true, "TT Splash onAdClicked bean null");
                    } else {
                        //点击上报
                        if (dataBean.getClick_trackers().size() > 0 && !TextUtils.isEmpty(dataBean.getClick_trackers().get(0))) {
                            // Only the first click tracker is dispatched. An empty list or an
                            // empty first URL sends nothing.
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, dataBean.getClick_trackers().get(0));
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //埋点上报
                    report(context, "ckads", mAdData, dataBean, "", "", mAdKey);
                    AdLogger.log("TT 开屏:" + mAdData.getPositionid() + ":ckads 发生了点击事件_");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                ObvaDexLogUtil.d("TT Splash  onPresent!");

                // Both onShow and onPresent fire on the same SDK show event.
                splashListener.onShow();
                splashListener.onPresent();
                try {
                    //埋点上报
                    if (dataBean == null) {
                        ObvaDexLogUtil.d(true, "TT Splash  onPresent bean null!");
                    } else {
                        //曝光上报
                        if (dataBean.getImp_trackers().size() > 0 && !TextUtils.isEmpty(dataBean.getImp_trackers().get(0))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, dataBean.getImp_trackers().get(0));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Unlike the tracker dispatch, this report and the exposure record are not inside
                // a try block.
                report(context, "exads", mAdData, dataBean, "", "", mAdKey);
                AdLogger.log(LogBuilder.start("TT 开屏:").append(mAdData.getPositionid()).append(":").append("exads").append(" 曝光成功_").toString());
                // Records the exposure after the "exads" report for the same ad data.
                AdExposureHelper.recordExposure(context, mAdData);
            }

            @Override
            public void onAdSkip() {
                ObvaDexLogUtil.d("TT  Splash  onAdSkip: ");
                // A skip and a natural time-over both end as onADDismissed, but only a skip sends
                // a report.
                splashListener.onADDismissed();
                try {
                    //埋点上报
                    report(context, "adskip", mAdData, dataBean, "", "", mAdKey);
                    AdLogger.log("TT 开屏:" + mAdData.getPositionid() + ":adskip 点击跳过_");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdTimeOver() {
                ObvaDexLogUtil.d("TT  Splash  onAdTimeOver: ");
                splashListener.onADDismissed();
            }
        });

    }

    @Override
    public void onTimeout() {
        ObvaDexLogUtil.e("TT Splash onTimeout: 广告请求超时");
        // A timeout reuses code 100016 with the message "onTimeout".
        mAdTransfer.onErrorSplash(mAdList, mAdIndex, 100016, "onTimeout", mAdKey, mAdData.getPositionid());
        try {
            // Reports "rade" with an empty code and message, unlike onError, which sends the SDK's
            // values.
            report(context, "rade", mAdData, dataBean, "", "", mAdKey);
            AdLogger.log("TT 开屏超时:" + mAdData.getPositionid() + "_BI代码_radfe__");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
