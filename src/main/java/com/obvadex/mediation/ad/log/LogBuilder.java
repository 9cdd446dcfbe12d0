/*
 * Builds log lines in StringBuilders so callers can keep appending to them, and sends finished
 * ad-event lines to AdLogger. The adapters either chain start into logEvent or append the fields
 * themselves.
 */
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
        // Example: start(e, "X:") gives the formatted error, one space, then "X:". Callers append
        // the exception message after the prefix.
        return new StringBuilder().append(ErrorFormatter.format(e)).append(" ").append(prefix);
    }

    /**
     * Appends "positionId + separator + event + message" to the builder and logs the line.
     */
    public static void logEvent(ObvaDexAD ad, StringBuilder builder, String separator, String event, String message) {
        AdLogger.log(builder.append(ad.getPositionid()).append(separator).append(event).append(message).toString());
    }
}
