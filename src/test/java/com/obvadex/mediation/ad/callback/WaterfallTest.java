/*
 * Runs the waterfall through AdTransferServer for every kind that has one, checking what the
 * listener is told and which entries are requested. A failed entry hands on to the next one. The
 * last failure, or an unknown source, ends the round with one no-ad call. A reward adapter that
 * fails during its setup reports that failure through the same path when it is called through
 * ObvaDexDispatcher.
 */
package com.obvadex.mediation.ad.callback;

import com.obvadex.RuleTestSupport;
import com.obvadex.b.ObvaDexDispatcher;
import com.obvadex.mediation.rewardvideo.GdtRewardVideoAd;
import com.obvadex.mediation.rewardvideo.JxRewardVideoAdapter;
import com.obvadex.mediation.rewardvideo.OptRewardVideo;
import com.obvadex.mediation.rewardvideo.TouTiaoRewardVideo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The waterfall over the first row (adCount entries), for every kind that has one.
 */
public class WaterfallTest extends RuleTestSupport {
    /**
     * Indexes into KINDS; index 1, used with the natives listener in NativesTest, is left out.
     */
    static final int[] WATERFALL = {0, 2, 3, 4, 5};

    @Test
    public void aFailureAtPositionPDispatchesPPlusOne() throws Exception {
        for (int k : WATERFALL) {
            // The third entry carries "ok". The round should stop there, so aid 2 is requested and
            // aid 4 never is.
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
            // Both entries fail, so the round ends after the second one, at adCount.
            transfer("end" + k, body(entry(5, 1, "") + "," + entry(3, 2, "")), listener(KINDS[k]));
            waitSaid(name(k, NO[k]));
            assertEquals(1, said(name(k, NO[k])));
            assertEquals(1, told.stream().filter(l -> l.contains("Sdk don't have ad now!")).count());
            // Cleared so that the message count above stays per kind.
            told.clear();
        }
        Thread.sleep(300);
        // The prefix "end" covers the position of every kind in this loop.
        assertEquals("the end comes by adCount, not by an exception", 0, recorded("/error/report {\"positionid\":\"end"));
    }

    @Test
    public void anUnknownSourceEndsTheWaterfallWithAnError() throws Exception {
        for (int k : WATERFALL) {
            transfer("un" + k, body(entry(99, 1, "x")), listener(KINDS[k]));
            waitSaid(name(k, NO[k]));
            assertEquals(1, told.stream().filter(l -> l.contains("Sdk don't have this channel yet")).count());
            // An unknown source in the middle ends the round, so the "ok" entry after it is never
            // reached.
            transfer("mid" + k, body(entry(5, 1, "") + "," + entry(99, 2, "x") + "," + entry(3, 3, "ok")),
                    listener(KINDS[k]));
            // One no-ad call from each of the two rows of this kind.
            waitFor("second no-ad", () -> said(name(k, NO[k])) == 2);
            assertEquals(0, said(name(k, OK[k])));
            told.clear();
        }
    }

    @Test
    public void anAdapterThatFailsInItsSetupHandsTheFailureOn() throws Exception {
        // Source 10 fails during its setup, and the next entry shows.
        transfer("jx", body("{\"ad_from\":10,\"aid\":1}," + entry(5, 2, "ok")), listener(KINDS[0]));
        waitSaid(name(0, OK[0]));
        // Ends in one no-ad call after its single entry fails. The transfer is kept so its ad,
        // first row and listener can be reused below.
        AdTransferServer reward = transfer("past", body(entry(5, 1, "")), listener(KINDS[5]));
        waitSaid(name(5, NO[5]));
        for (Class<?> adapter : new Class<?>[]{GdtRewardVideoAd.class, OptRewardVideo.class, TouTiaoRewardVideo.class,
                JxRewardVideoAdapter.class}) {
            // Each adapter gets the same kind of argument array the waterfall builds, including
            // the first row of "past" and the same transfer.
            ObvaDexDispatcher.dispatcher(adapter, new Object[]{activity, reward.obvaDexAd, reward.adInfo.getData().get(0),
                    reward.rewardVideoListener, 1, reward, "req"});
        }
        // One call from the round plus one from each of the four adapters makes five.
        waitFor("a no-ad call from each reward adapter", () -> said(name(5, NO[5])) == 5);
    }

    @Test
    public void aZkBannerLoadErrorReachesTheListener() throws Exception {
        // A lone entry from source 0 (ZK) for a banner; its load error must reach the banner
        // listener.
        transfer("zkb", body("{\"ad_from\":0,\"aid\":1}"), listener(KINDS[3]));
        waitSaid(name(3, NO[3]));
    }
}
