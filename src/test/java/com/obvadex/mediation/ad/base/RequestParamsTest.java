/*
 * Checks the JSON body of each ad request that the test server records. The sent helper waits for
 * the request of one position id and parses it, while the tests fire requests for every kind, or
 * for two banners, and then read them back. The xhdpi qualifier fixes the screen density that the
 * banner sizes below depend on.
 */
package com.obvadex.mediation.ad.base;

import com.obvadex.RuleTestSupport;
import com.obvadex.b.main.info.ObvaDexAD;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * What the server receives for /ad/get (AdRequestCallback's sizes and types, AdRequestBase.buildRequestParams).
 */
@Config(qualifiers = "xhdpi")
public class RequestParamsTest extends RuleTestSupport {

    /**
     * The prefix ends at the closing quote of the id, so "rp1" cannot match the request of "rp10".
     * It also requires positionid to be the first key of the body. Returns null when no record
     * starts with the prefix.
     */
    JSONObject sent(String pos) throws Exception {
        String part = "POST /ad/get {\"positionid\":\"" + pos + "\"";
        waitRecord(part);
        for (String line : server.records()) {
            if (line.startsWith(part)) {
                return new JSONObject(line.substring(line.indexOf('{')));
            }
        }
        return null;
    }

    @Test
    public void eachKindSendsItsPositionAdTypeAndRenderMode() throws Exception {
        // Each pair is adType then renderMode, in the same order as KINDS.
        int[][] typeAndMode = {{1, 2}, {2, 1}, {4, 2}, {3, 2}, {2, 2}, {11, 2}};
        // All requests go out before any is read back, so the checks do not depend on the order
        // the requests reach the server.
        for (int k = 0; k < KINDS.length; k++) {
            request(ad("rp" + k), listener(KINDS[k]));
        }
        for (int k = 0; k < KINDS.length; k++) {
            JSONObject sent = sent("rp" + k);
            assertEquals(KINDS[k].getSimpleName(), typeAndMode[k][0], sent.getInt("adType"));
            assertEquals(KINDS[k].getSimpleName(), typeAndMode[k][1], sent.getInt("renderMode"));
            assertEquals("app-1", sent.getString("appid"));
        }
    }

    @Test
    public void aBannerSendsItsSizeInPixelsAndAMissingHeightAsWidthOver178() throws Exception {
        ObvaDexAD high = ad("bh50");
        // At xhdpi the density is 2, so the 50 set here must be sent as a height of 100.
        high.expressViewHeight = 50;
        request(ad("bh0"), listener(KINDS[3]));
        request(high, listener(KINDS[3]));
        assertEquals(640, sent("bh0").getInt("width"));
        // With no height set, 640 divided by 1.78 is about 359.6, and the expected 359 means the
        // fraction is dropped.
        assertEquals(359, sent("bh0").getInt("height"));
        assertEquals(100, sent("bh50").getInt("height"));
    }
}
