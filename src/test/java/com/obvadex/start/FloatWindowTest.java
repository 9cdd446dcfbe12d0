/*
 * Turns on the float window flag around a fresh SDK init. It then finds the window that init
 * added, through Robolectric's window manager shadow, and compares its text with the method-call
 * log on disk. A splash is shown first so that the log already holds a known position id.
 */
package com.obvadex.start;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvadex.SdkTestSupport;
import com.obvadex.b.DnGlobal;
import com.obvadex.global.ObvaDexGlobal;
import com.obvadex.mediation.network.AdLogger;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class FloatWindowTest extends SdkTestSupport {

    /**
     * With openWindow 1, init adds a window showing the method-call log (MethodCallStep.txt).
     */
    @Test
    public void initWithOpenWindowShowsTheMethodCallLog() throws Exception {
        splash("splash_zk");
        waitTold("splash present");
        // DnGlobal is a singleton, so the flag is reset in finally to keep it from leaking into
        // later tests.
        DnGlobal.getInstance().openWindow = 1;
        try {
            new ObvaDexMainSDK(activity, "user-1", "pos-code");
        } finally {
            DnGlobal.getInstance().openWindow = 0;
        }
        WindowManager windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        TextView shown = null;
        // The window is the ScrollView among the added views, and its first child is the TextView
        // showing the log; if several match, the last one wins.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof ScrollView) {
                shown = (TextView) ((ScrollView) view).getChildAt(0);
            }
        }
        assertNotNull("no float window", shown);
        // The log file is read from LogCachePath under AdLogger.FILE_NAME.
        String log = new String(Files.readAllBytes(new File(ObvaDexGlobal.getInstance().LogCachePath, AdLogger.FILE_NAME).toPath()),
                StandardCharsets.UTF_8);
        String text = shown.getText().toString();
        // The window shows the start of the log, so its text must be a prefix of the file and must
        // include the splash's position id.
        assertTrue(text, text.contains("splash_zk") && log.startsWith(text));
    }
}
