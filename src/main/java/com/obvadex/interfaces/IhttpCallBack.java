/*
 * Both outcomes carry the elapsed milliseconds plus the caller's args and tag, so one receiver can
 * tell requests apart.
 */
package com.obvadex.interfaces;

/**
 * Outcome of one POST to the ad server (see PostRequestTask).
 */
public interface IhttpCallBack {
    void onSuccess(String body, int millis, Object[] args, String tag);

    void onError(String message, int resultCode, int millis, Object[] args, String tag);
}
