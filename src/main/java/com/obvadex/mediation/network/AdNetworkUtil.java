package com.obvadex.mediation.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.utils.SdkCacheUtils;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.interfaces.IhttpCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network state, and the installed-app list report: sent at the first init, afterwards sent again
 * only when the list has changed since the stored one ("appList" holds its digest).
 */
public class AdNetworkUtil {
    public static AdNetworkUtil instance;

    public static synchronized AdNetworkUtil getInstance() {
        if (instance == null) {
            instance = new AdNetworkUtil();
        }
        return instance;
    }

    public void fetchAppList(Context context) {
        sendAppList(context, "fetch", appList(context));
    }

    public void refreshAppList(Context context) {
        JSONArray apps = appList(context);
        if (AdIdGenerator.generate(apps.toString()).equals(SdkCacheUtils.getInstance().getValue("appList"))) {
            ObvaDexLogUtil.d(true, "app list unchanged");
            return;
        }
        sendAppList(context, "refresh", apps);
    }

    public JSONArray appList(Context context) {
        JSONArray apps = new JSONArray();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            apps.put(info.packageName);
        }
        return apps;
    }

    public void sendAppList(Context context, String type, JSONArray apps) {
        final String digest = AdIdGenerator.generate(apps.toString());
        try {
            JSONObject body = new JSONObject();
            body.put("type", type);
            body.put("pkgName", AdConfigProvider.getPkgName(context));
            body.put("apps", apps);
            AdHttpClient.post(ObvaDexGlobal.getInstance().BaseUrl + ObvaDexGlobal.getInstance().appListURL, body.toString(), "appList", new IhttpCallBack() {
                @Override
                public void onSuccess(String result, int millis, Object[] args, String tag) {
                    SdkCacheUtils.getInstance().setValue("appList", digest);
                }

                @Override
                public void onError(String message, int resultCode, int millis, Object[] args, String tag) {
                    ObvaDexLogUtil.e("app list report failed:" + message);
                }
            }, new Object[]{type}, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
