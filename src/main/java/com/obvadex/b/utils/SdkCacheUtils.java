/*
 * Lazily created singleton over SharedHelper that keeps strings under AdConfigProvider.context, so
 * that context must be set before either call.
 */
package com.obvadex.b.utils;

import com.obvadex.mediation.network.AdConfigProvider;
import com.obvadex.sdkutils.SharedHelper;

/**
 * String values the SDK keeps between runs, in the context given to AdConfigProvider.init.
 */
public class SdkCacheUtils {
    public static SdkCacheUtils instance;

    public static synchronized SdkCacheUtils getInstance() {
        if (instance == null) {
            instance = new SdkCacheUtils();
        }
        return instance;
    }

    public String getValue(String key) {
        // An absent key reads as the empty string.
        return (String) SharedHelper.get(AdConfigProvider.context, key, "");
    }

    public void setValue(String key, String value) {
        SharedHelper.put(AdConfigProvider.context, key, value);
    }
}
