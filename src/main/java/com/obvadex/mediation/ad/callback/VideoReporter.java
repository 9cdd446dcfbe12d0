/*
 * Adds event=<event> to the URL in args [url, event] and GETs it, joining with & when the URL
 * already has a ?: for example, a?x=1 with start becomes a?x=1&event=start.
 */
package com.obvadex.mediation.ad.callback;

import com.obvadex.mediation.network.AdHttpClient;

/**
 * Hits the video tracker with its event: args are [url, event], the event goes in the query.
 */
public class VideoReporter {

    public void excute(String action, Object args) {
        Object[] params = (Object[]) args;
        String url = (String) params[0];
        AdHttpClient.get(url + (url.contains("?") ? "&" : "?") + "event=" + params[1]);
    }
}
