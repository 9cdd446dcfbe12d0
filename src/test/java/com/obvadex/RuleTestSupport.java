/*
 * Test base that feeds hand-written ad answers into the SDK and checks what the listeners and the
 * stub server were told. listener builds a dynamic proxy for any of the six listener kinds that
 * appends a line to the inherited told list. said and bi count the matching lines in told and in
 * the server records, and waitSaid and waitBi poll those counts through waitFor. entry and body
 * build a JSON answer, transfer parses it and runs it through AdTransferServer, and request goes
 * through the public ObvaDexMainSDK constructors instead.
 */
package com.obvadex;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.bean.NewAdInfo;
import com.obvadex.mediation.ad.callback.AdRequestCallback;
import com.obvadex.mediation.ad.callback.AdTransferServer;
import com.obvadex.mediation.network.AdInfoParser;
import com.obvadex.start.ObvaDexMainSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the SDK's rules directly: one recording listener for any kind, answers written inline.
 */
public abstract class RuleTestSupport extends SdkTestSupport {
    /**
     * KINDS, OK and NO are index-aligned. For example, kind 2 is the interstitial listener, with
     * onADReceive as its load call and onAdError as its no-ad call.
     */
    public static final Class<?>[] KINDS = {ObvaDexAdNative.SplashListener.class,
            ObvaDexAdNative.ObvaDexNativesListener.class, ObvaDexAdNative.ObvadexInterstitialADListener.class,
            ObvaDexAdNative.ObvaDexBannerADListener.class, ObvaDexAdNative.ObvaDexTemplateListener.class,
            ObvaDexAdNative.RewardVideoAdListener.class};
    /** Per kind: the call telling an ad loaded, and the no-ad call. */
    public static final String[] OK = {"onPresent", "Success", "onADReceive", "showAd", "onADLoaded", "onAdShow"};
    public static final String[] NO = {"onNoAD", "OnFailed", "onAdError", "onAdError", "onAdError", "onError"};

    /** A listener of the given type that tells "Type.method args" (a list argument as its size). */
    public Object listener(final Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered by the proxy itself: equals and hashCode by identity,
            // toString as the simple type name. These calls are never recorded.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? (Object) (proxy == args[0])
                        : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : type.getSimpleName();
            }
            // A list first argument is recorded as its size, and anything else as Arrays.toString
            // of all arguments. For example, Success([a, b]) gives "ObvaDexNativesListener.Success
            // 2", and a call with no arguments ends in "null".
            Object arg = args != null && args[0] instanceof List ? ((List<?>) args[0]).size() : Arrays.toString(args);
            told.add(type.getSimpleName() + "." + method.getName() + " " + arg);
            return null;
        });
    }

    public static String name(int kind, String method) {
        return KINDS[kind].getSimpleName() + "." + method;
    }

    public int said(String start) {
        int n = 0;
        // Iterating a synchronizedList needs an explicit lock on the list, or a concurrent add
        // could break the loop.
        synchronized (told) {
            for (String line : told) {
                n += line.startsWith(start) ? 1 : 0;
            }
        }
        return n;
    }

    public void waitSaid(String start) throws Exception {
        waitFor(start, () -> said(start) > 0);
    }

    /** An answer entry; an empty union position id makes the stand-in fail its load. */
    public String entry(int from, int aid, String unionPos) {
        // Trackers point at the stub server's /track/ path, tagged with the aid, so the hits for
        // each entry can be counted. appId is "app" followed by ad_from.
        String track = server.baseUrl() + "/track/";
        return "{\"ad_from\":" + from + ",\"aid\":" + aid + ",\"unionInfo\":{\"appId\":\"app" + from
                + "\",\"positionId\":\"" + unionPos + "\"},\"imp_trackers\":[\"" + track + "imp?n=" + aid
                + "\"],\"click_trackers\":[\"" + track + "click?n=" + aid + "\"],\"title\":\"t" + aid + "\"}";
    }

    /** A good answer with the given rows, each a comma-joined list of entries. */
    public static String body(String... rows) {
        // Each row becomes one inner array of data; for example, body("a,b", "c") gives data
        // [[a,b],[c]].
        return "{\"result\":1,\"message\":\"success\",\"data\":[[" + String.join("],[", rows) + "]]}";
    }

    public AdTransferServer transfer(String pos, String body, Object listener) throws Exception {
        AdTransferServer transfer = new AdTransferServer();
        NewAdInfo info = AdInfoParser.parse(body);
        // AdTransferServer takes: activity, ad request for the position, parsed answer, listener
        // and the key "req".
        transfer.excute("", new Object[]{activity, ad(pos), info, listener, "req"});
        return transfer;
    }

    public AdRequestCallback callback(String pos) {
        AdRequestCallback callback = new AdRequestCallback();
        callback.context = activity;
        callback.ad = ad(pos);
        return callback;
    }

    /** Requests an ad as the host does, the constructor picked by the listener's type. */
    public void request(ObvaDexAD ad, Object listener) throws Exception {
        // Every public three-parameter constructor whose third parameter accepts the listener is
        // invoked, so more than one match would issue more than one request.
        for (Constructor<?> c : ObvaDexMainSDK.class.getConstructors()) {
            if (c.getParameterTypes().length == 3 && c.getParameterTypes()[2].isInstance(listener)) {
                c.newInstance(activity, ad, listener);
            }
        }
    }

    /** BI reports of this event for this position id whose body also holds the given part. */
    public int bi(String event, String pos, String part) {
        int n = 0;
        for (String line : server.records()) {
            // The event, the position id and the part must all appear in the same record line.
            n += line.contains("\"event\":\"" + event + "\"") && line.contains("\"positionid\":\"" + pos + "\"")
                    && line.contains(part) ? 1 : 0;
        }
        return n;
    }

    public void waitBi(String event, String pos, String part) throws Exception {
        waitFor(event + " " + pos + " " + part, () -> bi(event, pos, part) > 0);
    }
}
