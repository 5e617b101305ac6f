/*
 * Static front for one shared AppLogService; every method here forwards to it. init runs once:
 * under the class lock it checks and sets the volatile sInitialized flag, returning early when
 * AppLogUtils.warnIf returns true for it, then fills a default database path into the caller's
 * config before passing that config to the service.
 */
package applog;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONObject;

import com.bytedance.applog.util.AppLogUtils;

/**
 * Default Applog instance.
 */

@SuppressWarnings("unused")
public abstract class AppLog {
    public static volatile boolean sInitialized = false;
    /**
     * Built in the static initializer, so it exists before init, and calls such as start reach it
     * whether or not init has run.
     */
    public static final AppLogService sService = createService();

    public static AppLogService createService() {
        return new AppLogInstance();
    }

    public static void init(Context context, AppConfig config) {
        synchronized (AppLog.class) {
            if (AppLogUtils.warnIf(sInitialized, "Default AppLog is initialized, please create another instance by `AppLog.newInstance()`")) {
                return;
            }
            // Set before sService.init runs, so an init that throws still leaves the flag true for
            // later calls.
            sInitialized = true;
            if (TextUtils.isEmpty(config.getDbPath())) {
                config.setDbPath("applog_stats");
            }
            sService.init(context, config);
        }
    }

    public static void start() {
        sService.start();
    }


    public static String getDeviceIdentity() {
        return sService.getDeviceId();
    }

    /**
     * set enable send event report
     *
     * @param enable true is enable, false is disable
     */
    public static void setSendEnabled(boolean enable) {
        sService.setSendEnabled(enable);
    }


    public static void setExtraParams(HashMap param) {
        sService.setExtraParams(param);
    }


    /**
     * set custom user id.
     *
     * @param userId custom user id
     */
    public static void setUserId(String userId) {
        sService.setUserId(userId);
    }

    public static void setUserUniqueId(String userUniqueId) {
        sService.setUserUniqueId(userUniqueId);
    }

    public static void registerListener(AppLogListener listener) {
        sService.addListener(listener);
    }

    public static void trackEvent(String eventName, JSONObject object) {
        sService.trackEvent(eventName, object);
    }

    public static AppLogService getService() {
        return sService;
    }

}
