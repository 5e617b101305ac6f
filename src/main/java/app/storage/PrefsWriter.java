/*
 * Performs the same encrypted single-key write as EncryptedPrefs.putEncryptedValue, but locks
 * PrefsWriter.class.
 */
package app.storage;

import util.StringUtils;

import crypto.Crypto;

import android.content.Context;

import java.util.HashMap;

public abstract class PrefsWriter {
    /**
     * Because the lock is a different class object, this write is not serialized against
     * EncryptedPrefs reads or writes.
     */
    public static synchronized void putEncryptedValue(Context context, String str, String str2, String str3) {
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
