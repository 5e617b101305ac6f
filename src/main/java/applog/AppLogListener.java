/*
 * Callbacks for events, send results, value changes, page results, profile updates and device id
 * and remote config changes; every method has an empty default, so implementers override only what
 * they need.
 */
package applog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppLog listener.
 */
public interface AppLogListener {
    default void onEvent(String key, String eventId, String messageId) {
    }

    default void onSendResult(boolean success, JSONObject result) {
    }

    default void onSetValue(String key, String value) {
    }

    default void onPageResult(boolean success, JSONObject result) {
    }

    /**
     * The only callback declared to throw JSONException, so code invoking it must catch or
     * propagate that.
     */
    default void onProfileUpdate(boolean success, String first, String second,String third,String fourth,String fifth,String sixth) throws JSONException {
    }

    // The device and config callbacks; the stand-in engine reports onIdLoaded when a listener is added.
    default void onIdLoaded(String did, String iid, String ssid) {
    }

    default void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
    }

    default void onRemoteConfigGet(boolean changed, JSONObject config) {
    }

    default void onRemoteAbConfigGet(boolean changed, JSONObject abConfig) {
    }

    default void onAbVidsChange(String vids, String extVids) {
    }
}
