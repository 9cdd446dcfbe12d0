/*
 * Takes one tracker URL from the dispatcher, casts it to String and hands it to AdHttpClient.get.
 */
package com.obvadex.mediation.ad.callback;

import com.obvadex.mediation.network.AdHttpClient;

/**
 * Hits an impression or click tracker URL (a GET off the main thread).
 */
public class TrackerDispatchTarget {

    public void excute(String action, Object url) {
        AdHttpClient.get((String) url);
    }
}
