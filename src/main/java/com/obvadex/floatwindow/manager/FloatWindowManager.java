/*
 * Shows a log file in a system overlay. setPath names the file, and show reads the whole file into
 * a white-on-translucent-black TextView inside a ScrollView, then adds that as an overlay window.
 * append later posts single lines onto the same view. textView is the shared state: it stays null
 * until show runs, which makes append do nothing. show must follow setPath because readLog opens
 * path.
 */
package com.obvadex.floatwindow.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Debug float window: a system overlay that shows the method-call log file, and the lines added
 * to it while it is shown.
 */
public class FloatWindowManager {
    public static FloatWindowManager instance;

    public String path;
    public TextView textView;

    public static synchronized FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Built from the application context so the window is not tied to the activity. The overlay
     * type switches at API 26 (O), FLAG_NOT_FOCUSABLE leaves key input to the app beneath, and the
     * size is a fixed 600 by 800 px at the top-left. Adding an overlay needs the overlay
     * permission; that failure, like a failed read, is thrown to the caller.
     */
    public void show(Context context) throws Exception {
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                600, 800,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        textView = new TextView(context.getApplicationContext());
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC000000);
        textView.setText(readLog());
        ScrollView scrollView = new ScrollView(context.getApplicationContext());
        scrollView.addView(textView);
        windowManager.addView(scrollView, params);
    }

    /**
     * Adds a line that was just written to the log file to the shown window.
     */
    public void append(final String line) {
        // Copied into a local so the posted Runnable writes to the view that was current at call
        // time. Posting keeps the TextView change on its UI thread. No newline is added, so
        // callers supply their own.
        final TextView view = textView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.append(line);
                }
            });
        }
    }

    public String readLog() throws Exception {
        File file = new File(path);
        // A missing file gives an empty window rather than an error.
        if (!file.exists()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
        char[] buffer = new char[4096];
        int n;
        while ((n = reader.read(buffer)) > 0) {
            builder.append(buffer, 0, n);
        }
        reader.close();
        return builder.toString();
    }
}
