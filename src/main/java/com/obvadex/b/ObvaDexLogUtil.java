/*
 * Thin wrappers over android.util.Log that use the tag "ObvaDex" unless the caller supplies
 * another.
 */
package com.obvadex.b;

import android.util.Log;

public class ObvaDexLogUtil {
    public static final String TAG = "ObvaDex";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    /**
     * Detailed lines, written only while DnGlobal.isTestEV is set or when forced by the caller's flag.
     */
    public static void d(boolean detail, String msg) {
        // AdRequestBase always passes true, so its detail lines appear whatever isTestEV holds.
        if (detail || DnGlobal.isTestEV) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * Error, info and warning lines are never gated by isTestEV.
     */
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
