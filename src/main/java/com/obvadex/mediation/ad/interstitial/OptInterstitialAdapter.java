/*
 * Loads one OPT interstitial for the answer at the given index. The whole answer list is passed
 * along with it as JSON ad data. excute unpacks the seven args and initialises ADSDK depending on
 * two DnGlobal flags. It then sends an AdRequest with an anonymous listener and reports radac.
 * That listener forwards load, exposure, click and dismiss to the app listener with BI reports and
 * tracker hits, and it sends SDK errors to the transfer listener. Nothing in this class calls a
 * show method; onAdLoaded only reports receipt.
 */
package com.obvadex.mediation.ad.interstitial;

import android.app.Activity;

import com.obvadex.ad.sdk.api.ADSDK;
import com.obvadex.ad.sdk.api.AdError;
import com.obvadex.ad.sdk.api.AdRequest;
import com.obvadex.ad.sdk.api.listener.InterstitialAdListener;
import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.interfaces.DonewAdTransferInferface;
import com.obvadex.mediation.ad.base.BaseAdAdapter;
import com.obvadex.mediation.ad.log.LogBuilder;
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * OPT 插屏广告
 */
public class OptInterstitialAdapter extends BaseAdAdapter {
    public static final String TAG = "ShowOPTInterstitial";

    /**
     * The raw dispatched args, kept as a field after unpacking.
     */
    public Object[] params;
    public Activity activity;
    public ObvaDexAD adData;
    public NewAdInfo.DataBean currentData;
    public List<NewAdInfo.DataBean> dataList;
    public ObvaDexAdNative.ObvadexInterstitialADListener interstitialListener;
    public DonewAdTransferInferface transferInterface;
    public int index;
    public String requestId;

    @Override
    public void excute(String action, Object object) {
        super.excute(action, object);
        ObvaDexLogUtil.d(" excute OPT Interstitial: ");
        try {
            // Arg order is Activity, ObvaDexAD, answer list, interstitial listener, index,
            // transfer listener, request id; a mismatch throws into the catch.
            params = (Object[]) object;
            activity = (Activity) (params[0]);
            adData = (ObvaDexAD) (params[1]);
            dataList = (List<NewAdInfo.DataBean>) (params[2]);
            interstitialListener = (ObvaDexAdNative.ObvadexInterstitialADListener) (params[3]);
            index = (int) params[4];
            transferInterface = (DonewAdTransferInferface) (params[5]);
            requestId = (String) params[6];
            currentData = dataList.get(index);

            // With openIntOpt false and no earlier init, ADSDK is initialised once and
            // initOptSuccess is set, so later calls skip init.
            if (!DnGlobal.getInstance().openIntOpt && !DnGlobal.getInstance().initOptSuccess) {
                ADSDK.init(activity);
                DnGlobal.getInstance().initOptSuccess = true;
            } else {
                // With openIntOpt true and initOptSuccess still false, init runs again on every
                // call, because this branch never sets the flag; once the flag is true, nothing
                // runs.
                if (!DnGlobal.getInstance().initOptSuccess) {
                    ADSDK.init(activity);
                }
            }

            // The request carries the current answer's position ID as the code ID, and the whole
            // answer list as a JSON array string built by buildAdArray.
            ADSDK.loadInterstitialAd(new AdRequest.Builder(activity)
                    .setCodeId(currentData.getPositionId())
                    .setAdData(buildAdArray().toString())
                    .build(), new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {
                    ObvaDexLogUtil.d("OPT Interstitial onAdLoaded");
                    // The app is told of receipt and rads is reported; unlike the other adapters,
                    // no show call follows here.
                    interstitialListener.onADReceive();
                    report(activity, "rads", adData, currentData, "", "", requestId);
                    AdLogger.log(LogBuilder.start("OPT 插屏:").append(adData.getPositionid()).append(":")
                            .append("rads").append(" 请求成功_").toString());
                }

                @Override
                public void onAdExposure() {
                    ObvaDexLogUtil.d("OPT Interstitial onAdExposure");
                    interstitialListener.onADExposure();
                    // Only the first impression tracker is hit for each exposure.
                    sendFirstTracker(currentData.getImp_trackers());
                    report(activity, "exads", adData, currentData, "", "", requestId);
                    AdLogger.log("OPT 插屏:" + adData.getPositionid() + ":exads 曝光成功_");
                }

                @Override
                public void onAdClicked() {
                    ObvaDexLogUtil.d("OPT Interstitial onAdClicked");
                    interstitialListener.onADClicked();
                    // Only the first click tracker is hit for each click.
                    sendFirstTracker(currentData.getClick_trackers());
                    report(activity, "ckads", adData, currentData, "", "", requestId);
                    AdLogger.log("OPT 插屏:" + adData.getPositionid() + ":ckads 发生了点击事件_");
                }

                @Override
                public void onAdDismissed() {
                    ObvaDexLogUtil.d("OPT Interstitial onAdDismissed");
                    interstitialListener.onADClosed();
                    report(activity, "adclose", adData, currentData, "", "", requestId);
                    AdLogger.log("OPT 插屏:" + adData.getPositionid() + ":adclose 关闭_");
                }

                @Override
                public void onAdError(AdError adError) {
                    ObvaDexLogUtil.e("OPT Interstitial onAdError: code:" + adError.getErrorCode() + " msg:" + adError.getErrorMessage());
                    // The SDK's int code and message go to the transfer listener and BI; the ext
                    // message appears only in the log.
                    transferInterface.onErrorInterstitial(dataList, index, adError.getErrorCode(), adError.getErrorMessage(), requestId, adData.getPositionid());
                    report(activity, "rade", adData, currentData, "" + adError.getErrorCode(), "" + adError.getErrorMessage(), requestId);
                    AdLogger.log("OPT 插屏返回错误:" + adData.getPositionid() + "_BI代码_radfe 失败信息：" + adError.getErrorMessage()
                            + "  三方信息：" + adError.getExtMessage() + "__");
                }
            });

            // radac is reported after loadInteractionAd returns, so it is sent only when building
            // and sending the request did not throw.
            report(activity, "radac", adData, currentData, "", "", requestId);
            AdLogger.log("OPT 插屏:" + adData.getPositionid() + ":radac 开始拉取广告__");
        } catch (Throwable e) {
            ObvaDexLogUtil.e(LogBuilder.start(e, "OPT Interstitial Exception:").append(e.getMessage()).toString());
            // Code 100016 marks an exception thrown during excute, the same as in the other
            // interstitial adapters.
            transferInterface.onErrorInterstitial(dataList, index, 100016, "obtain interstitialAD happen exception", requestId, adData.getPositionid());
            try {
                report(activity, "rade", adData, currentData, "100016", "obtain interstitialAD happen exception", requestId);
                ErrorFormatter.report(activity, adData.getPositionid(), e);
                AdLogger.log("OPT 插屏发生了异常:" + adData.getPositionid() + ": 异常信息为:" + ErrorFormatter.format(e) + "__");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds one JSON object per answer, in list order, with appid, adId, adPlatform and pkgName.
     * For example, two answers give a two-item array. It reads activity, so it must run after
     * excute has set that field.
     */
    public JSONArray buildAdArray() {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < dataList.size(); i++) {
            JSONObject jsonItem = new JSONObject();
            try {
                jsonItem.put("appid", dataList.get(i).getUnionInfo().getAppId());
                jsonItem.put("adId", dataList.get(i).getUnionInfo().getPositionId());
                jsonItem.put("adPlatform", dataList.get(i).getAd_from());
                // Every item gets the same package name, taken from AdConfigProvider for the
                // stored Activity.
                jsonItem.put("pkgName", AdConfigProvider.getPkgName(activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonItem);
        }
        return jsonArray;
    }
}
