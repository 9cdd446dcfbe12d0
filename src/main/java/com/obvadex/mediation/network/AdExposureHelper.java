package com.obvadex.mediation.network;

import android.content.Context;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.sdkutils.SharedHelper;

/**
 * Splash exposure counting per position id: shown splashes, and rounds in which every source
 * failed.
 */
public class AdExposureHelper {

    public static int recordExposure(Context context, ObvaDexAD ad) {
        return increment(context, "exposureCount_" + ad.getPositionid());
    }

    public static int recordNoExposure(Context context, ObvaDexAD ad) {
        return increment(context, "noExposureCount_" + ad.getPositionid());
    }

    public static synchronized int increment(Context context, String key) {
        int count = (Integer) SharedHelper.get(context, key, 0) + 1;
        SharedHelper.put(context, key, count);
        return count;
    }
}
