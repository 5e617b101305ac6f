/*
 * Helpers over SharedPreferences files opened in private mode (0) and named by str. Writes use
 * commit, which blocks until the data is stored.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public abstract class SharedPrefs {
    public static void putString(Context context, String str, String str2, String str3) {
        // A null value skips the write entirely, so any value already stored under the key is
        // kept.
        if (str3 != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(str, 0).edit();
            if (edit != null) {
                edit.putString(str2, str3);
                edit.commit();
            }
        }
    }

    public static String getString(Context context, String str, String str2, String str3) {
        // Returns str3 when the key is absent.
        return context.getSharedPreferences(str, 0).getString(str2, str3);
    }

    /**
     * A null map is ignored. All entries go into one editor and are committed together by a single
     * commit.
     */
    public static void putAll(Context context, String str, Map<String, String> map) {
        if (map != null) {
            SharedPreferences.Editor edit = context.getSharedPreferences(str, 0).edit();
            if (edit != null) {
                for (String str2 : map.keySet()) {
                    edit.putString(str2, map.get(str2));
                }
                edit.commit();
            }
        }
    }
}
