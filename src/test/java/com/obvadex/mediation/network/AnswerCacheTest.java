/*
 * For every kind, a good answer handed to AdRequestCallback.onSuccess is cached, and a later 400
 * error on the same callback is served from it. The listener therefore hears its success line
 * twice and never gets a no-ad call.
 */
package com.obvadex.mediation.network;

import com.obvadex.RuleTestSupport;
import com.obvadex.mediation.ad.callback.AdRequestCallback;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * A good answer is cached (AdStatsReporter) under the keys and types that the fallback reads back.
 */
public class AnswerCacheTest extends RuleTestSupport {

    @Test
    public void everyKindIsRebuiltFromTheAnswerItsGoodRequestCached() throws Exception {
        for (int k = 0; k < KINDS.length; k++) {
            String ok = name(k, OK[k]);
            String pos = "c" + k;
            Object listener = listener(KINDS[k]);
            AdRequestCallback callback = callback(pos);
            // args keeps the first ad even after callback.ad is replaced below.
            Object[] args = {activity, callback.ad, listener};
            callback.onSuccess(body(entry(3, 1, "ok")), 0, args, "req");
            // A fresh ad on the callback; the checks below still expect both outcomes to be
            // counted under pos.
            callback.ad = ad("later" + k);
            callback.onError("no ad", 400, 0, args, "req");
            waitFor(ok + " twice", () -> said(ok) == 2);
            assertEquals(0, said(name(k, NO[k])));
            waitFor("radfs twice for " + pos, () -> bi("radfs", pos, "") == 2);
        }
    }
}
