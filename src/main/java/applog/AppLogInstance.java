// Stands in for AppLog's engine (ByteDance, not served; its report server can't be had): every tracked event is kept as one JSON line in <filesDir>/applog/<db name>.jsonl, with the headers, extra params and user id it was tracked under.
package applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Event data is kept in memory until trackEvent writes it out. Extra params, headers and ids are
 * held per instance, while the device id and putString values live in SharedPreferences. So init
 * must run before any method that reads the store, context or config.
 */
public class AppLogInstance implements AppLogService {
    private final List<AppLogListener> listeners = new ArrayList<>();
    private final Map<String, Object> configValues = new HashMap<>();
    /**
     * Filled only by setExtraParams, which adds or overwrites keys and never removes any; every
     * later event copies the whole map into its "extra" object.
     */
    private final Map<Object, Object> extraParams = new HashMap<>();
    /**
     * Shared by all header methods: setHeader replaces it (null becomes an empty object) and the
     * three add methods merge into it. getHeaderJson returns this same object, so a caller that
     * edits the returned JSON changes what later events carry.
     */
    private JSONObject header = new JSONObject();
    private Context context;
    private AppConfig config;
    private SharedPreferences store;
    private boolean started;
    private boolean sendEnabled = true;
    private String userId;
    private String userUniqueId;
    private String userAgent;
    /**
     * One random id per instance that never changes; it is passed to listeners and written into
     * every event as session_id.
     */
    private final String sessionId = UUID.randomUUID().toString();

    @Override
    public AppConfig getConfig() {
        return config;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void init(Context context, AppConfig config) {
        // Holding the application context where one exists keeps this long-lived instance from
        // holding on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        // The preferences name includes the db name, so instances with different db names keep
        // separate device ids and putString values.
        store = this.context.getSharedPreferences("applog_" + config.getDbName(), Context.MODE_PRIVATE);
        // The device id is made only when none is stored, so it stays the same across launches as
        // long as the preferences are kept.
        if (store.getString("device_id", null) == null) {
            store.edit().putString("device_id", UUID.randomUUID().toString()).apply();
        }
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void addListener(AppLogListener listener) {
        listeners.add(listener);
        // The listener is told the ids at once only after init; one added earlier is just kept,
        // and init does not call it later.
        if (store != null) {
            try {
                // Passes an empty string as the second id; a listener that throws is logged, and
                // it stays registered.
                listener.onIdLoaded(getDeviceId(), "", sessionId);
            } catch (Exception e) {
                Log.w("AppLog", "listener failed", e);
            }
        }
    }

    @Override
    public void setExtraParams(HashMap params) {
        extraParams.putAll(params);
    }

    @Override
    public void setHeader(JSONObject header) {
        this.header = header == null ? new JSONObject() : header;
    }

    @Override
    public void addHeader(JSONObject extraHeaderJson) {
        merge(header, extraHeaderJson);
    }

    @Override
    public JSONObject getHeaderJson() {
        return header;
    }

    @Override
    public void addEventHeader(JSONObject eventHeaderJson) {
        merge(header, eventHeaderJson);
    }

    @Override
    public void addPageHeader(JSONObject launchHeaderJson) {
        merge(header, launchHeaderJson);
    }

    /**
     * Copies each key of from into into, replacing equal keys. A null source does nothing, and a
     * key whose put fails is skipped while the rest are still merged.
     */
    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) return;
        for (java.util.Iterator<String> keys = from.keys(); keys.hasNext(); ) {
            String key = keys.next();
            try {
                into.put(key, from.get(key));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public Object getConfigValue(String key, Object defaultVal) {
        // Checks containsKey rather than null, so a key set to null returns null, not the default.
        return configValues.containsKey(key) ? configValues.get(key) : defaultVal;
    }

    @Override
    public void setConfigValue(String key, Object value) {
        configValues.put(key, value);
    }

    @Override
    public boolean isTrackingEnabled() {
        return started;
    }

    /** The file the events are kept in. */
    public File eventFile() {
        // Depends on init, because context and config are null before it.
        return new File(context.getFilesDir(), "applog/" + config.getDbName() + ".jsonl");
    }

    @Override
    public void trackEvent(String eventName, JSONObject params) {
        // Events tracked before start are dropped, not queued for later.
        if (!started) return;
        try {
            // The header is copied through its text so later header edits don't alter this line. A
            // null params becomes an empty object, and a null user unique id is written as JSON
            // null.
            JSONObject event = new JSONObject()
                    .put("event", eventName)
                    .put("params", params == null ? new JSONObject() : params)
                    .put("header", new JSONObject(header.toString()))
                    .put("extra", new JSONObject(extraParams))
                    .put("user_unique_id", userUniqueId == null ? JSONObject.NULL : userUniqueId)
                    .put("session_id", sessionId)
                    .put("time", System.currentTimeMillis());
            File file = eventFile();
            file.getParentFile().mkdirs();
            // Appends under this instance's lock so events from several threads do not interleave
            // within a line; each event is one JSON line ending in a newline.
            synchronized (this) {
                try (FileWriter writer = new FileWriter(file, true)) {
                    writer.write(event + "\n");
                }
            }
        } catch (Exception e) {
            // Any failure, from building the JSON or from writing, goes to the config's error
            // callback as "track <event>" when one is set; otherwise it is dropped.
            if (config.getErrorCallback() != null) config.getErrorCallback().onError("track " + eventName, e);
        }
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setChannel(String channel) {
        // Channel and ab version go into the same map as setConfigValue, so getConfigValue reads
        // them under "channel" and "ab_version".
        configValues.put("channel", channel);
    }

    @Override
    public void setAbVersion(String abVersion) {
        configValues.put("ab_version", abVersion);
    }

    @Override
    public void putString(String key, String value) {
        // Needs init, since store is only set there.
        store.edit().putString(key, value).apply();
    }

    @Override
    public void setUserUniqueId(String userUniqueId) {
        this.userUniqueId = userUniqueId;
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public String getAppKey() {
        return config.getAppKey();
    }

    @Override
    public String getAppName() {
        return config.getAppName();
    }

    @Override
    public String getDatabaseName() {
        return config.getDbName();
    }

    @Override
    public String getDeviceId() {
        // Gives an empty string before init.
        return store == null ? "" : store.getString("device_id", "");
    }

    @Override
    public String getDeviceName() {
        return android.os.Build.MODEL;
    }

    @Override
    public String getTrackerId() {
        // The tracker id is the device id.
        return getDeviceId();
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserType() {
        return String.valueOf(config.getUserType());
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getAppKeyName() {
        return config.getAppKey();
    }

    /** Sending is to the report server, which is not here: events are kept either way. */
    @Override
    public void setSendEnabled(boolean enable) {
        sendEnabled = enable;
    }
}
