package com.obvadex.mediation.network;

import android.content.Context;
import android.util.Log;

import com.obvadex.global.ObvaDexGlobal;

import org.json.JSONObject;

/**
 * Formats a throwable for logs, and sends it to the server's error report.
 */
public class ErrorFormatter {

    public static String format(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        return Log.getStackTraceString(throwable);
    }

    public static void report(Context context, String positionId, Throwable throwable) {
        try {
            JSONObject body = new JSONObject();
            body.put("positionid", positionId);
            body.put("pkgName", AdConfigProvider.getPkgName(context));
            body.put("error", format(throwable));
            AdHttpClient.post(ObvaDexGlobal.getInstance().BaseUrl + ObvaDexGlobal.getInstance().errorURL, body.toString(), "error", null, null, "error");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
