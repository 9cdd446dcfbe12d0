/*
 * Runs a whole session under Robolectric: starts StubAdServer with its data folder and record
 * file, then launches ExampleActivity with the server's address and the float window switched on.
 * It then presses every view whose content description holds "ad", "skip" or "close", settling the
 * main looper after each round. Next it asks for one more splash, prints the float window's state
 * and dumps the server's record, condensing BI lines with a regex. The server is stopped only at
 * the end of a run that throws nothing.
 */
package com.obvadex.example;

import android.content.Intent;
import android.view.View;

import com.obvadex.floatwindow.manager.FloatWindowManager;
import com.obvadex.stubserver.StubAdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stand-in ad server, runs the example host under Robolectric against it, acts as its
 * user (clicks each ad, then its skip or close control), and prints the server's record.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws Exception {
        StubAdServer server = StubAdServer.start(0, new File("stubs/server/data"), new File("target/example-server-record.txt"));
        System.out.println("stand-in ad server at " + server.baseUrl());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExampleActivity.class)
                .putExtra("server", server.baseUrl()).putExtra("openWindow", 1);
        // setup() drives the activity through create, start and resume, so onCreate's requests are
        // already issued when settle begins.
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class, intent).setup().get();
        settle();
        // Each round settles before the next search, so views added in answer to earlier clicks
        // can be found by the later rounds.
        for (String control : new String[]{"ad", "skip", "close"}) {
            System.out.println("[user] clicks every \"" + control + "\"");
            ArrayList<View> views = new ArrayList<>();
            // Matches content descriptions that contain the word, ignoring case, anywhere in the
            // window's view tree.
            activity.getWindow().getDecorView().findViewsWithText(views, control, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : views) {
                view.performClick();
            }
            settle();
        }
        System.out.println("[user] the server now fails splash_fallback (result 400): the cached splash answer is used");
        activity.requestSplash("splash_fallback");
        settle();
        String window = FloatWindowManager.getInstance().textView.getText().toString();
        System.out.println("[float window] attached: " + FloatWindowManager.getInstance().textView.isAttachedToWindow()
                + ", shows " + window.split("\n").length + " lines of MethodCallStep.txt, last: "
                + window.substring(window.lastIndexOf('\n', window.length() - 2) + 1).trim());
        System.out.println("[server record] (BI reports shortened to event, position, source and message)");
        // Groups are event, positionid, an optional ad_from and msg. For example, a line holding
        // "event":"exads", "positionid":"native_all", "ad_from":3 and "msg":"ok" prints as BI
        // exads native_all ad_from=3 ok. Lines that do not match are cut to 120 characters.
        Pattern bi = Pattern.compile("\"event\":\"(\\w+)\".*\"positionid\":\"(\\w+)\"(?:.*\"ad_from\":(\\d+))?.*\"msg\":\"([^\"]*)\"");
        for (String line : server.records()) {
            Matcher m = bi.matcher(line);
            System.out.println("  " + (m.find() ? "BI " + m.group(1) + " " + m.group(2) + (m.group(3) == null ? "" : " ad_from=" + m.group(3)) + " " + m.group(4)
                    : line.length() > 120 ? line.substring(0, 120) + "..." : line));
        }
        server.stop();
    }

    /**
     * 60 rounds of draining the main looper with 25 ms pauses give about 1.5 s of real time for
     * work done off the main thread to post its results back.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }
}
