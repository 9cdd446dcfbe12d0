/*
 * Every server URL is BaseUrl plus one of the path fields. BaseUrl starts empty, so before
 * initParamsUrlAndListener runs, a BI post would go to "/bi/report" alone.
 */
package com.obvadex.global;

import android.os.Handler;
import android.os.Looper;

/**
 * Global state: the main-looper handler that callbacks are posted to, the log folder and the
 * server address. The addresses are settings that the host gives before it initialises the SDK.
 */
public class ObvaDexGlobal {
    /**
     * Server address of the test environment, set by the host.
     */
    public static String TestUrl = "";
    /**
     * Server address of the online environment, set by the host.
     */
    public static String OnlineUrl = "";

    public static ObvaDexGlobal instance;

    /**
     * Created with the main looper, so posts run on the UI thread whichever thread first calls
     * getInstance.
     */
    public Handler globalHandler = new Handler(Looper.getMainLooper());
    public String LogCachePath;
    public String BaseUrl = "";
    public String adURL = "/ad/get";
    public String biURL = "/bi/report";
    public String appListURL = "/app/list";
    public String errorURL = "/error/report";

    public static synchronized ObvaDexGlobal getInstance() {
        if (instance == null) {
            instance = new ObvaDexGlobal();
        }
        return instance;
    }

    /**
     * @param online true picks the online address, false the test one
     */
    public static void initParamsUrlAndListener(boolean online) {
        // Copies the static address at call time; changing OnlineUrl or TestUrl afterwards has no
        // effect until this runs again.
        getInstance().BaseUrl = online ? OnlineUrl : TestUrl;
    }
}
