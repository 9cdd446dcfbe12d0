/*
 * Serves as the SDK entry point: one constructor runs start-up setup, and the others forward a
 * single ad request. Setup runs in order: it loads the config provider, picks the test or online
 * environment, sets the log cache path, and fetches or refreshes the app list. It then dispatches
 * the callback initializer and registry, initializes request and network state, and may show a
 * float window. The float window path is built from LogCachePath, which ObvaDexGlobal holds and
 * which is set earlier in the same constructor.
 */
package com.obvadex.start;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obvadex.b.DnGlobal;
import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.utils.SdkCacheUtils;
import com.obvadex.floatwindow.manager.FloatWindowManager;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.mediation.ad.callback.AdCallbackInitializer;
import com.obvadex.mediation.ad.callback.AdCallbackRegistry;
import com.obvadex.mediation.ad.callback.AdRequestCallback;
import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.mediation.network.AdNetworkUtil;
import com.obvadex.mediation.ad.base.AdRequestBase;
import com.obvadex.mediation.ad.network.NetworkInitializer;

import java.io.File;

public class ObvaDexMainSDK {

    public static final String TAG = "ObvaDexMainSDK";

    public ObvaDexMainSDK(Context context, String userId, String mPosCode) {
        long start = System.currentTimeMillis();
        try {
            try {
                // A failure here is only logged, and the remaining setup still runs.
                AdConfigProvider.init(context);
            } catch (Exception e) {
                ObvaDexLogUtil.d(true, "获取文件存储路径异常!");
            }

            DnGlobal.init();
            // initParamsUrlAndListener gets false in the test environment and true otherwise.
            if (DnGlobal.isTestEV) {
                ObvaDexGlobal.initParamsUrlAndListener(false);
                ObvaDexLogUtil.d("Test environment");
            } else {
                ObvaDexGlobal.initParamsUrlAndListener(true);
                ObvaDexLogUtil.d("OnLine environment");
            }
            try {
                // On Android, getExternalCacheDir can return null when shared storage is
                // unavailable. The resulting NullPointerException is caught, so LogCachePath keeps
                // its previous value and setup continues.
                ObvaDexGlobal.getInstance().LogCachePath = context.getExternalCacheDir().getAbsolutePath() + File.separator + "obvaDex";
            } catch (Exception e) {
                e.printStackTrace();
            }
            String md5String = SdkCacheUtils.getInstance().getValue("appList");
            // isEmpty treats both null and "" as empty, so a missing cached value means a first
            // fetch, and any stored value means a refresh.
            if (TextUtils.isEmpty(md5String)) {
                //用来初始广告的app平台的版本号
                AdNetworkUtil.getInstance().fetchAppList(context);
            } else {
                AdNetworkUtil.getInstance().refreshAppList(context);
            }
            //回调
            ObvaDexDispatcher.dispatcher(AdCallbackInitializer.class, new Object[]{context});
            ObvaDexDispatcher.dispatcher(AdCallbackRegistry.class, new Object[]{context});
            //请求广告初始化
            AdRequestBase.init(context);
            //网络请求属性参数初始化
            NetworkInitializer.init(context);
            // The float window is shown only when openWindow is exactly 1. Catching Throwable, not
            // just Exception, keeps a failure to show it from ending setup.
            if (DnGlobal.getInstance().openWindow == 1) {
                try {
                    FloatWindowManager.getInstance().setPath(ObvaDexGlobal.getInstance().LogCachePath + "/MethodCallStep.txt");
                    FloatWindowManager.getInstance().show(context);
                } catch (Throwable e) {
                    ObvaDexLogUtil.d(true, "app not open folat permission");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ObvaDexLogUtil.w("init try catch exception:" + e.getMessage());
        }

        // The elapsed milliseconds are logged whether setup finished or stopped early.
        long end = System.currentTimeMillis();
        ObvaDexLogUtil.d("init time is :" + (end - start));
    }


    /**
     * Walks the tree depth-first and deletes each regular file that exists; directories are
     * traversed but not deleted themselves.
     */
    private void deleteFile(File file) {
        //如果是文件夹
        if (file.isDirectory()) {
            //获取路径下的所有子文件
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                //递归调用删除
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Each request constructor packs caller, ad descriptor and listener, in that order, into one
     * array for AdRequestCallback.
     */
    public ObvaDexMainSDK(Context context, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexNativesListener obvaDexNativesListener) {
        ObvaDexDispatcher.dispatcher(AdRequestCallback.class, new Object[]{context, obvaDexAD, obvaDexNativesListener});
    }

    public ObvaDexMainSDK(Context context, ObvaDexAD obvaDexAD, ObvaDexAdNative.RewardVideoAdListener listener) {
        ObvaDexDispatcher.dispatcher(AdRequestCallback.class, new Object[]{context, obvaDexAD, listener});

    }

    /**
     * The splash, banner, interstitial and template requests pass an Activity instead of a plain
     * Context.
     */
    public ObvaDexMainSDK(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.SplashListener listener) {
        ObvaDexDispatcher.dispatcher(AdRequestCallback.class, new Object[]{activity, obvaDexAD, listener});
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexBannerADListener bannerADListener) {
        ObvaDexDispatcher.dispatcher(AdRequestCallback.class, new Object[]{activity, obvaDexAD, bannerADListener});
    }


    public ObvaDexMainSDK(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvadexInterstitialADListener listener) {
        ObvaDexDispatcher.dispatcher(AdRequestCallback.class, new Object[]{activity, obvaDexAD, listener});
    }

    public ObvaDexMainSDK(Activity activity, ObvaDexAD obvaDexAD, ObvaDexAdNative.ObvaDexTemplateListener listener) {
        ObvaDexDispatcher.dispatcher(AdRequestCallback.class, new Object[]{activity, obvaDexAD, listener});
    }
}
