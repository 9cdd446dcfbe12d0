package com.obvadex.mediation.ad.callback;

import com.obvadex.RuleTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The waterfall over the first row (adCount entries), for every kind that has one.
 */
public class WaterfallTest extends RuleTestSupport {
    static final int[] WATERFALL = {0, 2, 3, 4, 5};

    @Test
    public void aFailureAtPositionPDispatchesPPlusOne() throws Exception {
        for (int k : WATERFALL) {
            transfer("wf" + k, body(entry(5, 1, "") + "," + entry(3, 2, "") + "," + entry(5, 3, "ok")
                    + "," + entry(3, 4, "")), listener(KINDS[k]));
            waitSaid(name(k, OK[k]));
            waitBi("radac", "wf" + k, "\"aid\":2,");
            assertEquals(0, bi("radac", "wf" + k, "\"aid\":4,"));
        }
    }

    @Test
    public void aFailureAtTheLastPositionTellsNoAd() throws Exception {
        for (int k : WATERFALL) {
            transfer("end" + k, body(entry(5, 1, "") + "," + entry(3, 2, "")), listener(KINDS[k]));
            waitSaid(name(k, NO[k]));
            assertEquals(1, said(name(k, NO[k])));
            assertEquals(1, told.stream().filter(l -> l.contains("Sdk don't have ad now!")).count());
            told.clear();
        }
        Thread.sleep(300);
        assertEquals("the end comes by adCount, not by an exception", 0, recorded("/error/report {\"positionid\":\"end"));
    }

    @Test
    public void anUnknownSourceEndsTheWaterfallWithAnError() throws Exception {
        for (int k : WATERFALL) {
            transfer("un" + k, body(entry(99, 1, "x")), listener(KINDS[k]));
            waitSaid(name(k, NO[k]));
            assertEquals(1, told.stream().filter(l -> l.contains("Sdk don't have this channel yet")).count());
            transfer("mid" + k, body(entry(5, 1, "") + "," + entry(99, 2, "x") + "," + entry(3, 3, "ok")),
                    listener(KINDS[k]));
            waitFor("second no-ad", () -> said(name(k, NO[k])) == 2);
            assertEquals(0, said(name(k, OK[k])));
            told.clear();
        }
    }
}
