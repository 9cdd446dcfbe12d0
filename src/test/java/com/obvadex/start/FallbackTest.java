/*
 * Runs splash requests in a set order. A good request fills the cache, and a failing position is
 * then served from it. The last two cases end in no-ad: first an empty position id, then a request
 * with the network switched off.
 */
package com.obvadex.start;

import android.content.Context;
import android.net.ConnectivityManager;

import com.obvadex.SdkTestSupport;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FallbackTest extends SdkTestSupport {

    /**
     * When the server answers 400 the last good splash answer shows; an empty position id and no network
     * end in the listener's no-ad call without a request.
     */
    @Test
    public void serverFailureShowsCachedAnswerOtherFailuresEndInNoAd() throws Exception {
        // Must run first so there is a good splash answer to fall back on.
        splash("splash_gdt");
        waitTold("splash present");
        reset();
        splash("splash_fallback");
        waitTold("splash present");
        assertEquals(Arrays.asList("splash show", "splash present"), told);
        // Exactly one request went out for the fallback position, so the splash that showed came
        // from the cache.
        assertEquals(1, recorded("POST /ad/get", "splash_fallback"));

        reset();
        splash("");
        waitTold("splash noAD");
        reset();
        // With no active network the request is never sent, which the last assertion checks.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        splash("splash_zk");
        waitTold("splash noAD");
        assertEquals(0, recorded("POST /ad/get", "splash_zk"));
    }
}
