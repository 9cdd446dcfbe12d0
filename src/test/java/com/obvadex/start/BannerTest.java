/*
 * Loads a banner at each position and checks that the host is told show and then exposure, and
 * that the banner view sits in the host's container. It also checks that the exposure event names
 * the expected source, then clicks through and closes.
 */
package com.obvadex.start;

import com.obvadex.SdkTestSupport;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class BannerTest extends SdkTestSupport {

    /**
     * The waterfall passes GDT, TT and Baidu failures and ZK shows; each single source shows alone;
     * the banner view handed to showAd is the one placed in the host's container.
     */
    @Test
    public void bannerWaterfallAndEachSourceShowClickAndClose() throws Exception {
        String[] positions = {"banner_waterfall", "banner_gdt", "banner_tt", "banner_baidu"};
        // shownBy[i] is the source expected on the exposure event of positions[i]; the two arrays
        // must stay in step.
        int[] shownBy = {0, 5, 3, 1};
        for (int i = 0; i < positions.length; i++) {
            // Clears what the previous position left, so told holds only this position's lines.
            reset();
            banner(positions[i]);
            waitTold("banner exposure");
            assertEquals(positions[i], Arrays.asList("banner show", "banner exposure"), told);
            assertSame(positions[i], container, bannerView.getParent());
            waitEvent("exads", positions[i], shownBy[i]);
            clickThrough("banner", "close", "close");
        }
    }
}
