/*
 * Builds a JSON body and posts it to BaseUrl plus biURL through AdHttpClient, passing the event
 * name as the third argument and the request id last. Nothing is returned, and any exception is
 * printed and swallowed, so a failed report never reaches the calling ad flow.
 */
package com.obvadex.mediation.ad.base;

import android.content.Context;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdHttpClient;

import org.json.JSONObject;

/**
 * Sends one BI event (radfac, radfs, radfe, radac, rads, exads, ckads, adclose, adskip, exadvs,
 * rade) to the server.
 */
public class AdEventReporter {

    public static void report(Context context, String event, ObvaDexAD ad, NewAdInfo.DataBean dataBean, String code, String msg, String reId) {
        try {
            JSONObject body = new JSONObject();
            body.put("event", event);
            body.put("reqId", reId);
            body.put("pkgName", AdConfigProvider.getPkgName(context));
            // A null ad or dataBean just omits its keys. A null appid, code or msg is dropped as
            // well, since org.json removes a key put with null. time is in epoch milliseconds.
            if (ad != null) {
                body.put("positionid", ad.getPositionid());
                body.put("appid", ad.getAppid());
            }
            if (dataBean != null) {
                body.put("ad_from", dataBean.getAd_from());
                body.put("aid", dataBean.getAid());
                if (dataBean.getUnionInfo() != null) {
                    body.put("union_appid", dataBean.getUnionInfo().getAppId());
                    body.put("union_positionid", dataBean.getUnionInfo().getPositionId());
                }
            }
            body.put("code", code);
            body.put("msg", msg);
            body.put("time", System.currentTimeMillis());
            AdHttpClient.post(ObvaDexGlobal.getInstance().BaseUrl + ObvaDexGlobal.getInstance().biURL, body.toString(), event, null, null, reId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dp2px(Context context, float dp) {
        // Adds 0.5 before truncating so the result rounds: 33 dp at density 1.5 is 49.5 + 0.5 =
        // 50.0, so 50 px, where truncation alone would give 49.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
