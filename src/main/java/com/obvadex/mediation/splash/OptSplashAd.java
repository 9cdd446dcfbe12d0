/*
 * Requests one splash ad through the OPT ad SDK for a chosen candidate and relays the SDK's
 * callbacks to the caller's splash listener, its error handler, the click and impression trackers,
 * and the report and log helpers. excute unpacks a positional argument array and initializes the
 * SDK as needed. It then passes the whole candidate list to the SDK as JSON built by buildAdArray,
 * starts the load, and reports that the request began. The callbacks share the adHandled flag with
 * excute's catch block, and on systems older than Lollipop a five-second delayed check reads that
 * flag to report a failure when nothing happened.
 */
package com.obvadex.mediation.splash;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.SplashAdListener;
import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.callback.TrackerDispatchTarget;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdExposureHelper;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OptSplashAd extends BaseAdAdapter {
    public static final String TAG = "ShowOPTAdSplash";

    public Object[] params;
    public Activity activity;
    public ObvaDexAD adData;
    /**
     * Set to the element of dataList at index; every callback reports and tracks against this
     * element.
     */
    public NewAdInfo.DataBean currentData;
    public List<NewAdInfo.DataBean> dataList;
    public ObvaDexAdNative.SplashListener splashListener;
    public DonewAdTransferInferface transferInterface;
    public int index;

    public String requestId;
    /**
     * Set to true by onAdShow, onAdError, onAdExposure and the exception path, and read only by
     * the delayed check for systems older than Lollipop. onAdLoaded and onAdDismissed do not set
     * it.
     */
    public boolean adHandled = false;

    @Override
    public void excute(String action, Object object) {
        super.excute(action, object);
        ObvaDexLogUtil.d(" excute OPT Splash: ");
        try {
            // Expected layout of params: 0 Activity, 1 ObvaDexAD, 2 candidate list, 3 splash
            // listener, 4 index into the list, 5 transfer interface, 6 request id. A wrong type or
            // a short array throws here and goes to the catch below, which reports code 100016.
            params = (Object[]) object;
            activity = (Activity) params[0];
            adData = (ObvaDexAD) params[1];
            dataList = (List<NewAdInfo.DataBean>) params[2];
            splashListener = (ObvaDexAdNative.SplashListener) params[3];
            index = (int) params[4];
            requestId = (String) params[6];
            transferInterface = (DonewAdTransferInferface) params[5];
            // An index outside dataList throws here, so it also ends in the catch block.
            currentData = dataList.get(index);
            // The extra string is forwarded only when it is non-null and not empty.
            if (adData.getExtendExtra() != null && !"".equals(adData.getExtendExtra())) {
                splashListener.extendExtra(adData.getExtendExtra());
            }

            // When openIntOpt is off and the SDK is not yet marked initialized, the SDK is
            // initialized and the flag is set. When openIntOpt is on, init runs while
            // initOptSuccess is still false, and this path never sets the flag.
            if (!DnGlobal.getInstance().openIntOpt && !DnGlobal.getInstance().initOptSuccess) {
                ADSDK.init(activity);
                DnGlobal.getInstance().initOptSuccess = true;
            } else {
                if (!DnGlobal.getInstance().initOptSuccess) {
                    ADSDK.init(activity);
                }
            }

            // The SDK calls these methods after loadSplashAd returns, so they read the fields that
            // excute assigned.
            SplashAdListener splashAdListener = new SplashAdListener() {
                @Override
                public void onAdShow() {
                    ObvaDexLogUtil.d("OPT  Splash onAdShow: ");
                    splashListener.onShow();
                    adHandled = true;
                }

                @Override
                public void onAdError(AdError adError) {
                    adHandled = true;
                    ObvaDexLogUtil.e("OPT Splash onNoAD: errcode:" + adError.getErrorCode() + "  errCode:" + adError.getErrorMessage());
                    // Passes back the list, the index and the SDK's own code and message, so the
                    // caller learns which candidate failed.
                    transferInterface.onErrorSplash(dataList, index,
                            adError.getErrorCode(), adError.getErrorMessage(), requestId, adData.getPositionid());
                    // The report uses the code "rade" with the SDK error code and message, while
                    // the log line labels the same failure "radfe".
                    report(activity, "rade", adData, currentData, "" + adError.getErrorCode(), "" + adError.getErrorMessage(), requestId);
                    AdLogger.log(LogBuilder.start("OPT 开屏返回错误:")
                            .append(adData.getPositionid()).append("_BI代码_")
                            .append("radfe").append(" 失败信息：").append(adError.getErrorMessage())
                            .append("  三方信息：").append(adError.getExtMessage())
                            .append("__").toString());
                }

                @Override
                public void onAdClicked() {
                    ObvaDexLogUtil.d("OPT  Splash onAdClicked: ");
                    splashListener.onClicked();
                    try {
                        // Only the first click tracker is dispatched, and only if the list is
                        // non-empty and that entry is not blank. A throw here, for example from a
                        // null tracker list, is swallowed so the click report below still runs.
                        if (currentData != null && currentData.getClick_trackers().size() > 0 && !TextUtils.isEmpty(currentData.getClick_trackers().get(0))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, currentData.getClick_trackers().get(0));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }

                    report(activity, "ckads", adData, currentData, "", "", requestId);
                    AdLogger.log(LogBuilder.start("OPT 开屏:")
                            .append(adData.getPositionid()).append(":")
                            .append("ckads").append(" 发生了点击事件_")
                            .toString());
                }

                @Override
                public void onAdDismissed() {
                    ObvaDexLogUtil.d("OPT  Splash onAdDismissed: ");
                    // Dismissal only notifies the listener; it sends no report and does not touch
                    // adHandled.
                    splashListener.onADDismissed();
                }


                @Override
                public void onAdExposure() {
                    ObvaDexLogUtil.d("OPT  Splash onAdExposure: ");
                    splashListener.onPresent();
                    adHandled = true;

                    // Fire the first impression tracker
                    try {
                        // Uses the same first-entry rule as the click tracker, but catches
                        // Exception instead of Throwable.
                        if (currentData != null && currentData.getImp_trackers().size() > 0 && !TextUtils.isEmpty(currentData.getImp_trackers().get(0))) {
                            ObvaDexDispatcher.dispatcher(TrackerDispatchTarget.class, currentData.getImp_trackers().get(0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    report(activity, "exads", adData, currentData, "", "", requestId);
                    AdLogger.log(LogBuilder.start("OPT 开屏:")
                            .append(adData.getPositionid()).append(":")
                            .append("exads").append(" 曝光成功_")
                            .toString());
                    // The exposure is recorded after the "exads" report and the log line.
                    AdExposureHelper.recordExposure(activity, adData);
                }

                @Override
                public void onAdStatus(int status, Object extra) {
                    // Status updates are only logged.
                    ObvaDexLogUtil.d("OPT Splash onAdStatus");
                }

                @Override
                public void onAdLoaded() {
                    ObvaDexLogUtil.d(" OPT Splash onAdLoaded");
                    // A successful load sends the "rads" report but leaves adHandled false. On
                    // older systems, an ad that loads but is never shown or exposed still triggers
                    // the timeout failure.
                    report(activity, "rads", adData, currentData, "", "", requestId);
                    AdLogger.log(LogBuilder.start("OPT 开屏:")
                            .append(adData.getPositionid()).append(":")
                            .append("rads").append(" 请求成功_")
                            .toString());
                }
            };

            // If buildAdArray returns null, calling toString throws here and the catch reports
            // code 100016.
            String adObj = buildAdArray().toString();
            // The code id comes from the current candidate, the ad data is the JSON of all
            // candidates, and the container and skip view come from adData.
            ADSDK.loadSplashAd(new AdRequest.Builder(activity)
                    .setCodeId(currentData.getPositionId())
                    .setAdData(adObj)
                    .setAdContainer(adData.getView())
                    .setSplashAdSkipView(adData.getSkipView())
                    .build(), splashAdListener);

            // "radac" is reported as soon as the load call returns, which can be before any
            // callback fires.
            report(activity, "radac", adData, currentData, "", "", requestId);
            AdLogger.log("OPT 开屏:" + adData.getPositionid()
                    + ":radac 开始拉取广告__");

        } catch (Throwable e) {
            e.printStackTrace();
            // Setting the flag here stops the delayed check from sending a second failure for the
            // same request.
            adHandled = true;

            ObvaDexLogUtil.e(LogBuilder.start("OPT Splash Exception ")
                    .append(e.getMessage()).toString());
            transferInterface.onErrorSplash(dataList, index, 100016, "obtain splashAD happen exception", requestId, adData.getPositionid());
            report(activity, "rade", adData, currentData, "100016", "obtain splashAD happen exception", requestId);

            ErrorFormatter.report(activity, adData.getPositionid(), e);
            AdLogger.log("opt 开屏发生了异常:" + adData.getPositionid()
                    + ": 异常信息为:" + ErrorFormatter.format(e) + "__");

        }
        // This check runs after both the normal path and the catch block, and only below API 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ObvaDexLogUtil.d(TAG, "系统版本小于21");
            ObvaDexGlobal.getInstance().globalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!adHandled) {
                        ObvaDexLogUtil.d(true, "Opt 系统版本小于21，fail");
                        // The caller receives code 100016, while the report below sends 100017.
                        transferInterface.onErrorSplash(dataList, index,
                                100016, "NO AD Exception", requestId, adData.getPositionid());
                        report(activity, "rade", adData, currentData, "100017", "NO AD catch", requestId);
                        AdLogger.log(LogBuilder.start("OPT 开屏超时:")
                                .append(adData.getPositionid()).append("_BI代码_")
                                .append("radfe").append("__").toString());
                    }
                }
            }, 5 * 1000);
        }
    }


    /**
     * Builds one JSON object per candidate, in list order, with the keys appid, adId, adPlatform
     * and pkgName. For example, two candidates give an array of two such objects. A JSONException
     * on one key leaves that item partly filled but still appends it. Any other exception, such as
     * a null union info, discards everything built so far and returns null.
     */
    public JSONArray buildAdArray() {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray();
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject jsonItem = new JSONObject();
                try {
                    jsonItem.put("appid", dataList.get(i).getUnionInfo().getAppId());
                    jsonItem.put("adId", dataList.get(i).getUnionInfo().getPositionId());
                    jsonItem.put("adPlatform", dataList.get(i).getAd_from());
                    jsonItem.put("pkgName", AdConfigProvider.getPkgName(activity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonItem);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            jsonArray = null;
        }
        return jsonArray;
    }

}
