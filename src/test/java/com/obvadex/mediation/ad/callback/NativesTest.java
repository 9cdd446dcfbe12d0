/*
 * Checks how a native request answers its listener. An AdTransferServer handles every entry of the
 * row, and the listener hears either one success with the ad count or one failure, and only after
 * every entry has succeeded or failed. Entries with the same union position are merged into one ad
 * whose trackers are joined. A load that returns no ads counts as a failure, and an entry from an
 * unknown source still counts toward the total.
 */
package com.obvadex.mediation.ad.callback;

import com.obvadex.RuleTestSupport;
import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.mediation.zkadapter.NativeFeedListener;
import com.obvadex.mediation.zkadapter.ZkAdAdapter;
import com.obvadex.zkad.bean.NativeInformationAd;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Natives: one ad per row (rows of one union position merged), one answer once all have answered.
 */
public class NativesTest extends RuleTestSupport {
    /**
     * Prefix of every line the native listener tells.
     */
    static final String SAID = name(1, "");

    @Test
    public void theListenerHearsOnceWhenSuccessesAndErrorsReachTheCount() throws Exception {
        Object listener = listener(KINDS[1]);
        // Four entries, the last a direct one with aid 6; the final assertion expects this row to
        // end in Success 2.
        transfer("n1", body(entry(5, 1, "g"), entry(3, 2, ""), entry(1, 3, "b"), "{\"ad_from\":0,\"aid\":6}"), listener);
        waitSaid(SAID);
        waitBi("rade", "n1", "\"aid\":6,");
        transfer("n2", body(entry(5, 4, ""), entry(3, 5, "")), listener);
        // The second row has two entries with empty union ids and ends in a failure.
        waitFor("second answer", () -> told.size() == 2);
        // Waits briefly so that a late second answer for either row would show up in told.
        Thread.sleep(200);
        assertEquals(Arrays.asList(SAID + "Success 2", SAID + "OnFailed [Sdk have not Ad]"), told);
    }

    @Test
    public void aZkLoadOfNoAdsCountsAsAnError() {
        AdTransferServer transfer = new AdTransferServer();
        // With a count of 1, this single empty load is the only answer and must end the request.
        transfer.adCount = 1;
        transfer.nativesListener = (ObvaDexAdNative.ObvaDexNativesListener) listener(KINDS[1]);
        new NativeFeedListener(ZkAdAdapter.getInstance(), null, ad("n5"), "req", transfer, activity)
                .onNativeLoad(new ArrayList<NativeInformationAd>());
        assertEquals(Arrays.asList(SAID + "OnFailed [Sdk have not Ad]"), told);
    }

    @Test
    public void rowsOfOneUnionPositionAreMergedIntoOneAdWithBothTrackers() throws Exception {
        // The first and third entries share source 5 and union position "g", so three entries give
        // two ads.
        AdTransferServer transfer = transfer("n3", body(entry(5, 1, "g"), entry(3, 2, "t"), entry(5, 3, "g")),
                listener(KINDS[1]));
        waitSaid(SAID + "Success 2");
        NewAdInfo.DataBean kept = transfer.directAds.get(0);
        String track = server.baseUrl() + "/track/";
        // The kept ad carries the impression and click trackers of both merged entries, in row
        // order.
        assertEquals(Arrays.asList(track + "imp?n=1", track + "imp?n=3"), kept.getImp_trackers());
        assertEquals(Arrays.asList(track + "click?n=1", track + "click?n=3"), kept.getClick_trackers());
        waitBi("radac", "n3", "\"union_positionid\":\"t\"");
        waitBi("radac", "n3", "\"union_positionid\":\"g\"");
        // After a short wait, "g" must still be counted once, not once per merged entry.
        Thread.sleep(200);
        assertEquals(1, bi("radac", "n3", "\"union_positionid\":\"g\""));
    }

    @Test
    public void aRowOfAnUnknownSourceDoesNotKeepTheRequestFromCompleting() throws Exception {
        // Source 99 is not one of the handled sources, yet its entry still counts, so the single
        // good ad completes the request as Success 1.
        transfer("n4", body(entry(5, 1, "g"), entry(99, 2, "x")), listener(KINDS[1]));
        waitSaid(SAID + "Success 1");
    }
}
