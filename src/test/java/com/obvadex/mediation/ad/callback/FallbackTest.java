/*
 * Drives AdRequestCallback.onError directly, right after AdStatsReporter.report has cached an
 * answer for the same listener and ad. The outcome is read from the events recorded for the
 * position and from the lines the listener tells. The first test covers a cached row that opens
 * with a direct entry. The second covers the cases where the error must reach the listener
 * unchanged.
 */
package com.obvadex.mediation.ad.callback;

import com.obvadex.RuleTestSupport;
import com.obvadex.mediation.network.AdStatsReporter;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * AdRequestCallback.onError: the cached answer stands in for a failed request, but never a lone direct entry.
 */
public class FallbackTest extends RuleTestSupport {

    @Test
    public void aCachedAnswerOpeningWithADirectEntryIsServedFromItsSecondEntry() throws Exception {
        for (int k = 0; k < KINDS.length; k++) {
            Object listener = listener(KINDS[k]);
            AdRequestCallback callback = callback("fb" + k);
            // The cached row is a direct entry with aid 1 followed by an entry with aid 2, so
            // serving it must skip to aid 2.
            AdStatsReporter.report(activity, listener, callback.ad, body(entry(0, 1, "") + "," + entry(3, 2, "ok")));
            callback.onError("no ad", 400, 0, new Object[]{activity, callback.ad, listener}, "req");
            waitBi("radac", "fb" + k, "\"aid\":2,");
            // The direct entry must never be requested, not even ahead of the second one.
            assertEquals(0, bi("radac", "fb" + k, "\"aid\":1,"));
        }
    }

    @Test
    public void aLoneDirectEntryACodeBelow400AndAnEmptyCacheTellNoAd() throws Exception {
        Object banner = listener(KINDS[3]);
        AdRequestCallback callback = callback("lone");
        AdStatsReporter.report(activity, banner, callback.ad, body(entry(0, 1, "")));
        callback.onError("no ad", 400, 0, new Object[]{activity, callback.ad, banner}, "req");
        // When the only cached entry is a direct one, the 400 error is told to the banner listener
        // as it came.
        assertEquals(Arrays.asList(name(3, "onAdError [no ad]")), told);
        waitBi("radfe", "lone", "");

        Object interstitial = listener(KINDS[2]);
        callback = callback("low");
        AdStatsReporter.report(activity, interstitial, callback.ad, body(entry(3, 2, "ok")));
        // A result code of 0 is below 400, so the cache is passed over even though it holds a
        // usable entry, and the listener hears the timeout message.
        callback.onError("timeout", 0, 0, new Object[]{activity, callback.ad, interstitial}, "req");
        // told is not cleared between cases, so each check lists every line so far.
        assertEquals(Arrays.asList(name(3, "onAdError [no ad]"), name(2, "onAdError [timeout]")), told);
        waitBi("radfe", "low", "");

        Object reward = listener(KINDS[5]);
        callback = callback("none");
        // No answer was reported for "none", so nothing is cached and the reward listener's no-ad
        // call carries code 100017.
        callback.onError("no ad", 400, 0, new Object[]{activity, callback.ad, reward}, "req");
        waitSaid(name(5, NO[5] + " [100017, no ad]"));
        waitBi("radfe", "none", "");
        // Neither the banner nor the interstitial was ever served from its cache.
        assertEquals(0, said(name(3, OK[3])) + said(name(2, OK[2])));
    }
}
