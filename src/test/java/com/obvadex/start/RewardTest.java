/*
 * Shows a reward video from each source and checks that the host hears show, reward verify and
 * complete, then a click and a close. A second test destroys the Activity under a JX reward and
 * checks that its view is gone and that a click no longer reaches the host.
 */
package com.obvadex.start;

import android.view.View;

import com.obvadex.SdkTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RewardTest extends SdkTestSupport {

    /**
     * Each source's reward video shows, rewards, completes, clicks and closes.
     */
    @Test
    public void eachSourceShowsRewardsCompletesAndCloses() throws Exception {
        for (String pos : new String[]{"reward_tt", "reward_gdt", "reward_opt", "reward_jx"}) {
            reset();
            reward(pos);
            waitTold("reward complete");
            waitTold("reward verify true");
            assertTrue(pos + told, told.containsAll(Arrays.asList("reward show", "reward verify true", "reward complete")));
            clickThrough("reward", "close", "close");
            // The count pins the whole sequence, so a repeated or extra callback fails the test.
            assertEquals(pos + told, 5, told.size());
        }
    }

    /**
     * Destroying the Activity of a JX reward recycles its request: the ad leaves the screen and no longer answers.
     */
    @Test
    public void jxRewardIsRecycledWhenItsActivityIsDestroyed() throws Exception {
        reward("reward_jx");
        waitTold("reward show");
        View ad = find("ad");
        // Destroying through the Activity controller is what triggers the recycle.
        controller.destroy();
        assertNull(ad.getParent());
        ad.performClick();
        // Runs any posted click handling before told is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(told.toString(), !told.contains("reward click"));
    }
}
