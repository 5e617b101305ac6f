package applog;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * applog service interface
 */

public interface AppLogService {
    /**
     * get config
     *
     * @return applog's config
     */
    AppConfig getConfig();

    Context getContext();

    /**
     * AppLog.init calls this once for the default instance, after filling in a default dbPath.
     */
    void init(Context context, AppConfig config);

    boolean isStarted();

    /**
     * AppLog.start forwards here directly, with no check that init has already run.
     */
    void start();

    void addListener(AppLogListener listener);

    /**
     * Takes a raw HashMap; AppLog.setExtraParams passes its argument through unchanged.
     */
    void setExtraParams(HashMap params);

    void setHeader(JSONObject header);

    void addHeader(JSONObject extraHeaderJson);

    JSONObject getHeaderJson();

    void addEventHeader(JSONObject eventHeaderJson);

    void addPageHeader(JSONObject launchHeaderJson);

    Object getConfigValue(String key, Object defaultVal);

    boolean isTrackingEnabled();

    void trackEvent(String eventName, JSONObject params);

    void setUserId(String userId);

    void setChannel(String channel);

    void setAbVersion(String abVersion);

    void putString(String key, String value);

    void setUserUniqueId(String userUniqueId);

    void setUserAgent(String userAgent);

    String getAppKey();

    String getAppName();

    String getDatabaseName();

    String getDeviceId();

    String getDeviceName();

    String getTrackerId();

    String getUserId();

    String getUserType();

    String getSessionId();

    String getAppKeyName();

    /**
     * set enable send event report
     *
     * @param enable true is enable, false is disable
     */
    void setSendEnabled(boolean enable);

    /**
     * set a config value.
     *
     * @param key   argument name
     * @param value argument value
     */
    void setConfigValue(String key, Object value);
}
