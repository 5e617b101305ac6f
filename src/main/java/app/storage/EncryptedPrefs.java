/*
 * Saves and loads single string values in named SharedPreferences files. Values are encrypted with
 * Crypto.getKey on write and decrypted on read. Both methods lock EncryptedPrefs.class and discard
 * any Throwable, so callers never see a failure.
 */
package app.storage;

import util.StringUtils;

import crypto.Crypto;

import android.content.Context;

import java.util.HashMap;

public abstract class EncryptedPrefs {
    /**
     * str names the preferences file and str2 is the key. The result is null when the context is
     * null, either name is empty, the stored value is missing or empty, or decryption throws.
     */
    public static String getEncryptedValue(Context context, String str, String str2) {
        String str3 = null;
        synchronized (EncryptedPrefs.class) {
            if (context != null) {
                if (!StringUtils.isEmpty(str)) {
                    if (!StringUtils.isEmpty(str2)) {
                        try {
                            // A missing key reads as "", so decryption is skipped and null is
                            // returned.
                            String string = SharedPrefs.getString(context, str, str2, "");
                            if (!StringUtils.isEmpty(string)) {
                                str3 = Crypto.decrypt(Crypto.getKey(), string);
                            }
                        } catch (Throwable th) {
                        }
                    }
                }
            }
        }
        return str3;
    }

    /**
     * Does nothing when the context is null or the file or key name is empty. An encryption or
     * write failure is silently dropped.
     */
    public static void putEncryptedValue(Context context, String str, String str2, String str3) {
        synchronized (EncryptedPrefs.class) {
            if (!(StringUtils.isEmpty(str) || StringUtils.isEmpty(str2))) {
                if (context != null) {
                    try {
                        String encrypt = Crypto.encrypt(Crypto.getKey(), str3);
                        HashMap hashMap = new HashMap();
                        hashMap.put(str2, encrypt);
                        SharedPrefs.putAll(context, str, hashMap);
                    } catch (Throwable th) {
                    }
                }
            }
        }
    }
}
