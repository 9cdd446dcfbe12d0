package com.obvadex.mediation.network;

import java.security.MessageDigest;

/**
 * Request ids: the MD5 hex of the device identifier (the caller appends the time).
 */
public class AdIdGenerator {

    public static String generate(String identifier) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(identifier).getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return String.valueOf(identifier);
        }
    }
}
