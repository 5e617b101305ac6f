// Stands in for RDelivery's MmkvStorage (Tencent Shiply, not served): keeps RDelivery's config values, here in SharedPreferences.
package com.tencent.rdelivery.dependencyimpl;

import android.content.Context;
import android.content.SharedPreferences;

public class MmkvStorage {
    private final SharedPreferences preferences;

    MmkvStorage(Context context, String name) {
        preferences = context.getSharedPreferences("rdelivery_" + name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void replaceAll(java.util.Map<String, String> values) {
        SharedPreferences.Editor editor = preferences.edit().clear();
        for (java.util.Map.Entry<String, String> e : values.entrySet()) editor.putString(e.getKey(), e.getValue());
        editor.apply();
    }

    public static class MmkvStorageFactory {
        public MmkvStorage create(Context context, String name) {
            return new MmkvStorage(context, name);
        }
    }
}
