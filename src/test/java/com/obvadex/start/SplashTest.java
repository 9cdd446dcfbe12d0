/*
 * Shows a splash at each position and checks that the host hears show and then present, and that
 * the exposure event names the source; the splash is then skipped and dismissed. A second test
 * reads the per-position exposure and no-exposure counters that the SDK keeps in
 * SharedPreferences.
 */
package com.obvadex.start;

import android.content.Context;

import com.obvadex.SdkTestSupport;
import com.obvadex.sdkutils.SharedHelper;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class SplashTest extends SdkTestSupport {

    /**
     * The waterfall passes the TT, GDT, Baidu, OPT and JX failures without telling the host and ZK shows;
     * each single-source position shows through its own adapter (the source that reports the exposure).
     */
    @Test
    public void splashWaterfallAndEachSourceShowClickAndDismiss() throws Exception {
        String[] positions = {"splash_waterfall", "splash_tt", "splash_gdt", "splash_baidu", "splash_opt", "splash_jx"};
        // Parallel to positions: the waterfall shows through source 0 (ZK), and each other
        // position through its own source.
        int[] shownBy = {0, 3, 5, 1, 11, 10};
        for (int i = 0; i < positions.length; i++) {
            reset();
            splash(positions[i]);
            waitTold("splash present");
            assertEquals(positions[i], Arrays.asList("splash show", "splash present"), told);
            waitEvent("exads", positions[i], shownBy[i]);
            clickThrough("splash", "skip", "dismiss");
        }
    }

    /**
     * A shown splash counts an exposure for its position, a round where every source fails a no-exposure.
     */
    @Test
    public void splashExposureIsCountedPerPosition() throws Exception {
        splash("splash_waterfall");
        waitTold("splash present");
        // Every source fails here, so this round adds a no-exposure count instead of an exposure.
        splash("splash_none");
        waitTold("splash noAD");
        assertEquals(1, count("exposureCount_splash_waterfall"));
        assertEquals(0, count("noExposureCount_splash_waterfall"));
        assertEquals(1, count("noExposureCount_splash_none"));
        assertEquals(0, count("exposureCount_splash_none"));
    }

    /**
     * Reads a counter from the SDK's shared preferences file; a missing key counts as 0.
     */
    private int count(String key) {
        return activity.getSharedPreferences(SharedHelper.FILE_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
