/*
 * Runs one reward waterfall to completion and checks the events and trackers it sends. Each
 * failing source reports an error event, TT reports every step of its show, and TT's impression,
 * click and video tracker URLs are requested.
 */
package com.obvadex.start;

import com.obvadex.SdkTestSupport;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class ReportTest extends SdkTestSupport {

    /**
     * Through a reward waterfall (GDT, OPT, JX fail, TT shows) every step's BI event reaches the server,
     * and TT's impression, click and video (VIDEO_END) trackers are hit.
     */
    @Test
    public void biEventsAndTrackersReachTheServer() throws Exception {
        reward("reward_waterfall");
        waitTold("reward complete");
        clickThrough("reward", "close", "close");
        // Failures inside the waterfall must never reach the host listener.
        assertTrue(told.toString(), !told.toString().contains("error"));
        waitRecord("\"event\":\"radfac\"", "\"positionid\":\"reward_waterfall\"");
        waitRecord("\"event\":\"radfs\"", "\"positionid\":\"reward_waterfall\"");
        // GDT, OPT and JX, the sources that fail before TT shows.
        for (int from : new int[]{5, 11, 10}) {
            waitEvent("rade", "reward_waterfall", from);
        }
        for (String event : new String[]{"radac", "rads", "exads", "ckads", "adclose"}) {
            waitEvent(event, "reward_waterfall", 3);
        }
        // TT's trackers are requested with its own source and position in the URL.
        waitRecord("GET /track/imp?src=tt&pos=reward_waterfall&n=4");
        waitRecord("GET /track/click?src=tt&pos=reward_waterfall&n=4");
        waitRecord("GET /track/video?src=tt&pos=reward_waterfall&n=4&event=VIDEO_END");
    }
}
