package com.obvadex.mediation.network;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.interfaces.IhttpCallBack;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the SDK's requests off the main thread.
 */
public class AdHttpClient {
    public static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);

    /**
     * POSTs body to url; callback (may be null) hears the outcome on the main looper.
     */
    public static void post(String url, String body, String name, IhttpCallBack callback, Object[] params, String tag) {
        ObvaDexLogUtil.d(true, "post " + name + " to " + url);
        EXECUTOR.execute(new PostRequestTask(url, body, params, callback, tag));
    }

    public static void get(final String url) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    ObvaDexLogUtil.d(true, "get " + url + " code:" + connection.getResponseCode());
                } catch (Exception e) {
                    ObvaDexLogUtil.e("get " + url + " error:" + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
