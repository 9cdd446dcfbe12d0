/*
 * Keeps an application context in a static field and reads app-level facts from a given context: a
 * device identifier, the app label and the package name.
 */
package com.obvadex.mediation.network;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.obvadex.b.utils.SdkCacheUtils;

import java.util.UUID;

/**
 * The host app's facts that requests carry: its context, package, name and a device identifier.
 */
public class AdConfigProvider {
    public static Context context;

    public static void init(Context ctx) {
        // Prefers the application context so the static field does not keep an activity. Falls
        // back to the given context when the application context is null.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    /**
     * ANDROID_ID, or a UUID kept in the SDK cache when the system gives none.
     */
    public static String getIdentifier(Context ctx) {
        String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // The cached value is used only when ANDROID_ID is empty, so a generated id stays the
            // same across calls.
            id = SdkCacheUtils.getInstance().getValue("identifier");
            if (TextUtils.isEmpty(id)) {
                // A new random UUID is generated only when neither ANDROID_ID nor a cached value
                // exists, and it is stored under "identifier" for later calls.
                id = UUID.randomUUID().toString();
                SdkCacheUtils.getInstance().setValue("identifier", id);
            }
        }
        return id;
    }

    public static String getAppName(Context ctx) {
        CharSequence label = ctx.getApplicationInfo().loadLabel(ctx.getPackageManager());
        // A null label falls back to the package name.
        return label == null ? getPkgName(ctx) : label.toString();
    }

    public static String getPkgName(Context ctx) {
        return ctx.getPackageName();
    }
}
