package com.obvadex.mediation.ad.log;

import com.obvadex.b.main.info.ObvaDexAD;
import com.obvadex.mediation.network.AdLogger;
import com.obvadex.mediation.network.ErrorFormatter;

/**
 * Starts log lines; the variants with a throwable open the line with the formatted error.
 */
public class LogBuilder {

    public static StringBuilder start(String prefix) {
        return new StringBuilder().append(prefix);
    }

    public static StringBuilder start(Throwable e, String prefix) {
        return new StringBuilder().append(ErrorFormatter.format(e)).append(" ").append(prefix);
    }

    public static StringBuilder create(String prefix) {
        return start(prefix);
    }

    public static StringBuilder begin(String prefix) {
        return start(prefix);
    }

    public static StringBuilder builder(String prefix) {
        return start(prefix);
    }

    public static StringBuilder begin(Throwable e, String prefix) {
        return start(e, prefix);
    }

    public static StringBuilder startWithError(Throwable e, String prefix) {
        return start(e, prefix);
    }

    public static StringBuilder build(Throwable e, String prefix) {
        return start(e, prefix);
    }

    public static StringBuilder withThrowable(Throwable e, String prefix) {
        return start(e, prefix);
    }

    public static StringBuilder fromError(Throwable e, String prefix) {
        return start(e, prefix);
    }

    /**
     * Appends "positionId + separator + event + message" to the builder and logs the line.
     */
    public static void logEvent(ObvaDexAD ad, StringBuilder builder, String separator, String event, String message) {
        AdLogger.log(builder.append(ad.getPositionid()).append(separator).append(event).append(message).toString());
    }

    public static void appendAdLog(ObvaDexAD ad, StringBuilder builder, String separator, String event, String message) {
        logEvent(ad, builder, separator, event, message);
    }
}
