/*
 * Robolectric base that starts one stub ad server per test class and builds a fresh activity, with
 * a FrameLayout container, for each test. Helpers request each ad kind with a listener that
 * appends short phrases to told. A test issues a request and then polls with waitFor, which idles
 * the main looper between checks so that callbacks posted there run; waitTold, waitRecord and
 * waitEvent build on it. reset clears told and any stray views between requests in one test, and
 * click and find reach views by content description.
 */
package com.obvadex;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvadex.b.main.ObvaDexAdNative;
import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.b.main.info.ObvaDexAdNativeData;
import com.obvadex.b.start.ObvaDexAdView;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.start.ObvaDexMainSDK;
import com.obvadex.stubserver.StubAdServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;

/**
 * Runs the SDK as a host app does, under Robolectric, against the stand-in ad server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {
    /**
     * Static, so all tests in a class share one server, which is started before the first test and
     * stopped after the last.
     */
    public static StubAdServer server;
    public ActivityController<Activity> controller;
    public Activity activity;
    public FrameLayout container;
    /**
     * Single adds and contains calls take the list's own lock, but iteration has to lock it
     * explicitly.
     */
    public final List<String> told = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Filled by the natives, template and banner listeners, so a test can bind or attach what was
     * loaded.
     */
    public List<ObvaDexAdNativeData> natives = new ArrayList<>();
    public List<ObvaDexAdView> templates = new ArrayList<>();
    public View bannerView;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubAdServer.start(0, new File("stubs/server/data"), new File("target/test-server-record.txt"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startHost() {
        // The SDK's online URL is pointed at the stub before the SDK is constructed, so its
        // requests reach the stub server.
        ObvaDexGlobal.OnlineUrl = server.baseUrl();
        // setup() takes the activity through create, start and resume before the container becomes
        // its content.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // Initialises the SDK with a user id and a position code, as a host app would, before any
        // ad request.
        new ObvaDexMainSDK(activity, "user-1", "pos-code");
    }

    public void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds, checked every 20 ms. On timeout the test fails, showing told
        // and up to the last 20 server records; with 5 records, subList(0, 5) shows all of them.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Without idling, callbacks posted to the paused Robolectric main looper would never
            // run, and the condition would never change.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        List<String> records = server.records();
        fail("timed out waiting for " + what + "; told: " + told + "; last server records: "
                + records.subList(Math.max(0, records.size() - 20), records.size()));
    }

    public void waitTold(final String line) throws Exception {
        waitFor(line, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An exact match of the whole line, unlike said in RuleTestSupport, which matches
                // by prefix.
                return told.contains(line);
            }
        });
    }

    /**
     * Waits for a server record that holds every part.
     */
    public void waitRecord(final String... parts) throws Exception {
        waitFor("server record " + Arrays.toString(parts), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return recorded(parts) > 0;
            }
        });
    }

    public int recorded(String... parts) {
        int n = 0;
        for (String line : server.records()) {
            boolean all = true;
            for (String part : parts) {
                // Every part must be in the same record; with no parts at all, every record
                // counts.
                all &= line.contains(part);
            }
            if (all) {
                n++;
            }
        }
        return n;
    }

    /**
     * Waits for the BI event that the source ad_from reports for the position.
     */
    public void waitEvent(String event, String positionId, int adFrom) throws Exception {
        // The trailing comma stops ad_from 3 from also matching 31.
        waitRecord("\"event\":\"" + event + "\"", "\"positionid\":\"" + positionId + "\"", "\"ad_from\":" + adFrom + ",");
    }

    /**
     * Forgets what the listeners were told and takes every ad view off the screen, for the next request.
     */
    public void reset() {
        told.clear();
        container.removeAllViews();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Iterates backwards so that removing a child does not shift the indices still to be
        // visited. Every direct child of the content view except container is removed.
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (content.getChildAt(i) != container) {
                content.removeViewAt(i);
            }
        }
    }

    /**
     * Clicks the shown ad, then its close (or skip) control, checking what the listener is told of each.
     */
    public void clickThrough(String kind, String control, String closed) throws Exception {
        // kind must match the phrase prefix the listener uses. For example, ("interstitial",
        // "close", "close") waits for "interstitial click" and then for "interstitial close".
        click("ad");
        waitTold(kind + " click");
        click(control);
        waitTold(kind + " " + closed);
    }

    /**
     * Clicks the first view in the activity whose content description is the given word (found by find).
     */
    public void click(String word) {
        // Idling after the click lets any work the click handler posted to the main looper run
        // before the test checks.
        find(word).performClick();
        ShadowLooper.idleMainLooper();
    }

    public View find(String word) {
        ArrayList<View> found = new ArrayList<>();
        // Android matches content descriptions by case-insensitive substring, so a word matches
        // any description that contains it; the first view found is used, and none found fails the
        // test.
        activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) {
            fail("no view described as " + word);
        }
        return found.get(0);
    }

    public ObvaDexAD ad(String positionId) {
        // Every request uses app id "app-1", the container as its view, a count of 3, a 320 width
        // with 0 height, a reward of 5 "coin" and the same user id as the SDK start-up.
        return new ObvaDexAD.Builder().setPositionid(positionId).setAppid("app-1").setView(container)
                .setAdCount(3).setExpressViewWidth(320).setExpressViewHeight(0)
                .setRewardName("coin").setRewardAmount(5).setUserID("user-1").build();
    }

    public void splash(String positionId) {
        new ObvaDexMainSDK(activity, ad(positionId), new ObvaDexAdNative.SplashListener() {
            public void onNoAD(String msg) { told.add("splash noAD"); }
            public void onShow() { told.add("splash show"); }
            public void onPresent() { told.add("splash present"); }
            public void onClicked() { told.add("splash click"); }
            public void onADDismissed() { told.add("splash dismiss"); }
            // The extra is ignored, so nothing is recorded for it.
            public void extendExtra(String extra) { }
        });
    }

    public void natives(String positionId) {
        new ObvaDexMainSDK(activity, ad(positionId), new ObvaDexAdNative.ObvaDexNativesListener() {
            // The list is kept in natives before the line is recorded, so a test that sees "native
            // success n" can read it.
            public void Success(List<ObvaDexAdNativeData> list) { natives = list; told.add("native success " + list.size()); }
            public void OnFailed(String msg) { told.add("native failed"); }
        });
    }

    public void interstitial(String positionId) {
        new ObvaDexMainSDK(activity, ad(positionId), new ObvaDexAdNative.ObvadexInterstitialADListener() {
            public void onAdError(String msg) { told.add("interstitial error"); }
            public void onADReceive() { told.add("interstitial receive"); }
            public void onADExposure() { told.add("interstitial exposure"); }
            public void onADClicked() { told.add("interstitial click"); }
            public void onADClosed() { told.add("interstitial close"); }
        });
    }

    public void banner(String positionId) {
        new ObvaDexMainSDK(activity, ad(positionId), new ObvaDexAdNative.ObvaDexBannerADListener() {
            public void onAdError(String msg) { told.add("banner error"); }
            // The view is kept in bannerView, since the SDK hands it over for the test to place.
            public void showAd(View view) { bannerView = view; told.add("banner show"); }
            public void onADExposure() { told.add("banner exposure"); }
            public void onADClicked() { told.add("banner click"); }
            public void onADClosed() { told.add("banner close"); }
        });
    }

    public void template(String positionId) {
        new ObvaDexMainSDK(activity, ad(positionId), new ObvaDexAdNative.ObvaDexTemplateListener() {
            public void onAdError(String msg) { told.add("template error"); }
            public void onADLoaded(List<ObvaDexAdView> views) { templates = views; told.add("template loaded " + views.size()); }
            public void onADExposure() { told.add("template exposure"); }
            public void onADClicked() { told.add("template click"); }
            public void onADClosed() { told.add("template close"); }
        });
    }

    public void reward(String positionId) {
        new ObvaDexMainSDK(activity, ad(positionId), new ObvaDexAdNative.RewardVideoAdListener() {
            // Only the error code is recorded, not the message, so a test can tell error kinds
            // apart.
            public void onError(int code, String msg) { told.add("reward error " + code); }
            public void onAdShow() { told.add("reward show"); }
            public void onAdVideoBarClick() { told.add("reward click"); }
            // The verify flag is recorded, so "reward verify true" and "reward verify false" are
            // different lines.
            public void onRewardVerify(boolean verify) { told.add("reward verify " + verify); }
            public void onVideoComplete() { told.add("reward complete"); }
            public void onAdClose() { told.add("reward close"); }
            public void onSkippedVideo() { told.add("reward skip"); }
        });
    }
}
