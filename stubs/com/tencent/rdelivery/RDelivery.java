// Stands in for RDelivery (Tencent Shiply remote config, not served): a full request takes the values published for the app from <filesDir>/rdelivery/<appId>.json; lookups return a value that was published, the default otherwise.
// A key is published either as a plain value, read by both lookups (the switch is on for true or 1), or as {"switch": bool, "value": ...}, whose switch state and value are read apart.
package com.tencent.rdelivery;

import android.content.Context;

import com.tencent.rdelivery.dependencyimpl.MmkvStorage;
import com.tencent.rdelivery.listener.FullReqResultListener;
import com.tencent.rdelivery.listener.LocalDataInitListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RDelivery {
    private final Context context;
    private final RDeliverySetting setting;
    private final DependencyInjector injector;
    private MmkvStorage storage;
    /** Prefix of the stored switch state of a key published with its own switch. */
    private static final String SWITCH = "switch:";

    private RDelivery(Context context, RDeliverySetting setting, DependencyInjector injector) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.setting = setting;
        this.injector = injector;
        storage = injector.storageFactory.create(this.context, setting.appId + "_" + setting.userId);
    }

    public static RDelivery create(Context context, RDeliverySetting setting, DependencyInjector injector, LocalDataInitListener listener) {
        RDelivery delivery = new RDelivery(context, setting, injector);
        if (listener != null) listener.onInitFinish();
        return delivery;
    }

    /** The file the config server's answer is read from. */
    public static File remoteFile(Context context, String appId) {
        return new File(context.getFilesDir(), "rdelivery/" + appId + ".json");
    }

    public void requestFullRemoteData(FullReqResultListener listener) {
        File file = remoteFile(context, setting.appId);
        try {
            if (!file.isFile()) throw new IllegalStateException("no config published for " + setting.appId);
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                JSONObject item = json.optJSONObject(key);
                if (item != null && item.has("switch")) {
                    values.put(SWITCH + key, String.valueOf(item.getBoolean("switch")));
                    if (item.has("value")) values.put(key, item.optString("value"));
                } else {
                    values.put(key, String.valueOf(json.get(key)));
                }
            }
            storage.replaceAll(values);
        } catch (Exception e) {
            if (listener != null) listener.onFail(String.valueOf(e.getMessage()));
            return;
        }
        if (listener != null) listener.onSuccess();
    }

    /** Changes the user the config is for, and asks for that user's config. */
    public void switchUserId(String userId, FullReqResultListener listener) {
        setting.userId = userId;
        storage = injector.storageFactory.create(context, setting.appId + "_" + userId);
        requestFullRemoteData(listener);
    }

    // readDefaultIfNotFound only decides, in the SDK, whether a missing key is reported; the value is the default either way.
    public String getStringByKey(String key, String defaultValue, boolean readDefaultIfNotFound) {
        String value = storage.getString(key);
        return value != null ? value : defaultValue;
    }

    public boolean isOnByKey(String key, boolean defaultValue, boolean readDefaultIfNotFound) {
        String value = storage.getString(SWITCH + key);
        if (value == null) value = storage.getString(key);
        if (value == null) return defaultValue;
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    public JSONArray getJSONArrayByKey(String key, JSONArray defaultValue, boolean readDefaultIfNotFound) {
        String value = storage.getString(key);
        if (value == null) return defaultValue;
        try {
            return new JSONArray(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
