/*
 * Checks the state that init leaves in ObvaDexGlobal and AdCallbackInitializer. It also checks
 * that the app list is posted and stored once, and that a second init sends nothing new.
 */
package com.obvadex.start;

import com.obvadex.SdkTestSupport;
import com.obvadex.b.utils.SdkCacheUtils;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.mediation.ad.callback.AdCallbackInitializer;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class InitTest extends SdkTestSupport {

    @Test
    public void initLeavesTheSdkReadyAndSendsTheAppListOnce() throws Exception {
        assertEquals(server.baseUrl(), ObvaDexGlobal.getInstance().BaseUrl);
        assertNotNull(ObvaDexGlobal.getInstance().globalHandler);
        assertNotNull(ObvaDexGlobal.getInstance().LogCachePath);
        assertNotNull(AdCallbackInitializer.current);
        waitRecord("POST /app/list {");
        // The stored app list shows that the first send has completed.
        waitFor("appList stored", () -> !SdkCacheUtils.getInstance().getValue("appList").isEmpty());
        int sent = recorded("/app/list");
        new ObvaDexMainSDK(activity, "user-1", "pos-code");
        // Gives a second send time to reach the server before the counts are compared.
        Thread.sleep(300);
        assertEquals(sent, recorded("/app/list"));
    }
}
