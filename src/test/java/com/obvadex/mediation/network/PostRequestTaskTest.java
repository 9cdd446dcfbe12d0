/*
 * Runs PostRequestTask synchronously against the test server and records what its callback
 * receives. run returns before the callback fires, and only idling the main looper delivers the
 * result. The tests map each kind of server answer to onSuccess or onError and check the message,
 * code, arguments and tag handed on.
 */
package com.obvadex.mediation.network;

import com.obvadex.SdkTestSupport;
import com.obvadex.interfaces.IhttpCallBack;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * PostRequestTask's outcome by the server's answer, told on the main looper.
 */
public class PostRequestTaskTest extends SdkTestSupport {
    /**
     * Compared by identity inside Arrays.asList, so the very same array must come back.
     */
    final Object[] params = {"args"};
    final List<Object> heard = new ArrayList<>();
    /**
     * Flattens each call into heard so that one list comparison checks the whole outcome; the
     * first item tells success from error.
     */
    final IhttpCallBack callback = new IhttpCallBack() {
        public void onSuccess(String body, int millis, Object[] args, String tag) {
            heard.addAll(Arrays.asList("success", body, args, tag));
        }

        public void onError(String message, int resultCode, int millis, Object[] args, String tag) {
            heard.addAll(Arrays.asList(message, resultCode, args, tag));
        }
    };

    List<Object> post(String url, String body, Object[] args) {
        heard.clear();
        new PostRequestTask(url, body, args, callback, "tag").run();
        // run has finished but nothing has been heard yet, so the result must have been posted to
        // the main looper.
        assertEquals("told on the main looper", 0, heard.size());
        ShadowLooper.idleMainLooper();
        return heard;
    }

    @Test
    public void resultOneHandsTheBodyAndTheArgumentsToOnSuccess() {
        String ok = "{\"result\":1,\"message\":\"ok\"}";
        assertEquals(Arrays.asList("success", ok, params, "tag"), post(server.baseUrl() + "/bi/report", "{}", params));
        // With null args, the success arguments become a one-element array holding the body.
        assertArrayEquals(new Object[]{ok}, (Object[]) post(server.baseUrl() + "/bi/report", "{}", null).get(2));
    }

    @Test
    public void otherAnswersAndFailedRequestsEndInOnErrorWithTheirCode() {
        String base = server.baseUrl();
        // A 400 answer passes its message and its code on.
        assertEquals(Arrays.asList("no ad for position x", 400, params, "tag"),
                post(base + "/ad/get", "{\"positionid\":\"x\"}", params));
        // The tracker path's answer ends in an empty message and code 0.
        assertEquals(Arrays.asList("", 0, params, "tag"), post(base + "/track/x", "{}", params));
        // Both /none and an unreachable port end as a request exception that names the URL, with
        // code 0.
        assertEquals(Arrays.asList("request exception: " + base + "/none", 0, params, "tag"),
                post(base + "/none", "{}", params));
        assertEquals(Arrays.asList("request exception: http://127.0.0.1:1/ad/get", 0, params, "tag"),
                post("http://127.0.0.1:1/ad/get", "{}", params));
    }
}
