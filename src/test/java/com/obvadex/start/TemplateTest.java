/*
 * Loads a template ad at three positions in turn, attaching the first delivered view before it
 * waits for exposure, an event count and the click-and-close run.
 */
package com.obvadex.start;

import com.obvadex.SdkTestSupport;

import org.junit.Test;

public class TemplateTest extends SdkTestSupport {

    /**
     * The waterfall passes a TT failure and GDT loads; each single source loads alone; the ObvaDexAdView
     * handed to onADLoaded is exposed once the host attaches it, and clicks and closes.
     */
    @Test
    public void templateWaterfallAndEachSourceLoadAttachClickAndClose() throws Exception {
        String[] positions = {"template_waterfall", "template_gdt", "template_tt"};
        // Read by the same index as positions, so both arrays must keep the same length and order.
        int[] shownBy = {5, 5, 3};
        for (int i = 0; i < positions.length; i++) {
            reset();
            template(positions[i]);
            waitTold("template loaded 1");
            container.addView(templates.get(0));
            waitTold("template exposure");
            waitEvent("exads", positions[i], shownBy[i]);
            clickThrough("template", "close", "close");
        }
    }
}
