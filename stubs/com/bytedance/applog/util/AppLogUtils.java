// Stands in for AppLog's utilities (ByteDance, not served): name cleaning, warnings, and the app id's check host.
package com.bytedance.applog.util;

import android.util.Log;

import java.security.MessageDigest;

public class AppLogUtils {
    /** Keeps letters, digits, '_' and '-', so the text can name a file. */
    public static String sanitize(String text) {
        return text == null ? "" : text.replaceAll("[^A-Za-z0-9_-]", "_");
    }

    /** Logs message when condition holds, and returns condition. */
    public static boolean warnIf(boolean condition, String message) {
        if (condition) Log.w("AppLog", message);
        return condition;
    }

    /** Checks a config against the SDK's server-side settings; the stand-in has none to check against. */
    public static void checkConfig(Object config) {
    }

    /** The host a rangers:// app id must name for its payload: the payload's MD5 in hex. */
    public static String hostFor(String payload) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(payload.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
