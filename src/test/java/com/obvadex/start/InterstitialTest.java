/*
 * Loads an interstitial at each position and checks that the host hears receive and then exposure,
 * and that the exposure event names the expected source. It then clicks through and closes.
 */
package com.obvadex.start;

import com.obvadex.SdkTestSupport;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class InterstitialTest extends SdkTestSupport {

    /**
     * The waterfall passes TT, Baidu and OPT failures and GDT shows; each single source shows alone
     * (the source that reports the exposure).
     */
    @Test
    public void interstitialWaterfallAndEachSourceShowClickAndClose() throws Exception {
        String[] positions = {"interstitial_gdt", "interstitial_tt", "interstitial_baidu", "interstitial_opt", "interstitial_waterfall"};
        // Parallel to positions; the waterfall's last value is 5 because GDT shows after the other
        // sources fail.
        int[] shownBy = {5, 3, 1, 11, 5};
        for (int i = 0; i < positions.length; i++) {
            reset();
            interstitial(positions[i]);
            waitTold("interstitial exposure");
            assertEquals(positions[i], Arrays.asList("interstitial receive", "interstitial exposure"), told);
            waitEvent("exads", positions[i], shownBy[i]);
            clickThrough("interstitial", "close", "close");
        }
    }
}
