package com.obvadex.mediation.network;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Indents a JSON text for the log; other text is returned as it is.
 */
public class AdParamsFormatter {

    public static String format(String text) {
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
            return new JSONObject(trimmed).toString(2);
        } catch (Exception e) {
            return text;
        }
    }
}
