/*
 * Holds SDK settings: static flags readable from anywhere, plus a lazily created shared instance
 * whose fields the host may edit before start-up.
 */
package com.obvadex.b;

/**
 * SDK-wide settings. The host may change any field before it initialises the SDK.
 */
public class DnGlobal {
    /**
     * true: the test server address is used, false: the online one.
     */
    public static boolean isTestEV = false;
    /**
     * action of the ad that is loading now.
     */
    public static int adAction;

    public static DnGlobal instance;

    /**
     * 1 shows the method-call log in a float window.
     */
    public int openWindow = 0;
    public boolean openIntOpt = false;
    public boolean initOptSuccess = false;
    public boolean supportDeepLink = true;
    public int rewardVideoWidthP = 1080;
    public int rewardVideoHeightP = 1920;
    /**
     * The L pair holds the P pair's numbers swapped.
     */
    public int rewardVideoWidthL = 1920;
    public int rewardVideoHeightL = 1080;
    public float rewardVideoExpressVideSizeV1 = 500f;
    public float rewardVideoExpressVideSizeV2 = 500f;

    /**
     * Synchronized so that two threads asking at once still share one instance; init only forces
     * that creation.
     */
    public static synchronized DnGlobal getInstance() {
        if (instance == null) {
            instance = new DnGlobal();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }
}
