/*
 * Caches the OS version, device model, brand, screen width and height in pixels, and the system
 * HTTP user agent in static fields. These keep their defaults (empty strings, zero) until init
 * runs.
 */
package com.obvadex.mediation.ad.network;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device attributes that every ad request carries, read once at init.
 */
public class NetworkInitializer {
    public static String osVersion = "";
    public static String model = "";
    public static String brand = "";
    public static int screenWidth;
    public static int screenHeight;
    public static String userAgent = "";

    public static void init(Context context) {
        osVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
        brand = Build.BRAND;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // Falls back to an empty string when the http.agent property is unset.
        userAgent = System.getProperty("http.agent", "");
    }
}
