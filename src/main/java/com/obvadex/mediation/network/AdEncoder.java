package com.obvadex.mediation.network;

import android.util.Base64;

/**
 * Encodes raw bytes (an answer body) for a report field.
 */
public class AdEncoder {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
