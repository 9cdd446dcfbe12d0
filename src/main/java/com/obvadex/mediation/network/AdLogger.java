package com.obvadex.mediation.network;

import com.obvadex.b.ObvaDexLogUtil;
import com.obvadex.floatwindow.manager.FloatWindowManager;
import com.obvadex.global.ObvaDexGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Method-call log: each line goes to logcat and is appended to MethodCallStep.txt under
 * ObvaDexGlobal's LogCachePath, the file that the debug float window shows.
 */
public class AdLogger {
    public static final String FILE_NAME = "MethodCallStep.txt";

    public static void log(String msg) {
        log(ObvaDexLogUtil.TAG, msg);
    }

    public static void log(String tag, String msg) {
        ObvaDexLogUtil.d(tag, msg);
        append(msg);
    }

    public static void logError(String msg) {
        ObvaDexLogUtil.e(msg);
        append(msg);
    }

    public static void info(String tag, String msg) {
        ObvaDexLogUtil.i(tag, msg);
        append(msg);
    }

    public static void info(String msg) {
        info(ObvaDexLogUtil.TAG, msg);
    }

    public static synchronized void append(String msg) {
        String dir = ObvaDexGlobal.getInstance().LogCachePath;
        if (dir == null) {
            return;
        }
        try {
            File folder = new File(dir);
            folder.mkdirs();
            Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, FILE_NAME), true), "UTF-8");
            String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + msg + "\n";
            writer.write(line);
            writer.close();
            FloatWindowManager.getInstance().append(line);
        } catch (Exception e) {
            ObvaDexLogUtil.e("write log file error:" + e.getMessage());
        }
    }
}
