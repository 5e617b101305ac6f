package applog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppLog listener.
 */
public interface AppLogListener {
    void onEvent(String key, String eventId, String messageId);

    void onSendResult(boolean success, JSONObject result);

    void onSetValue(String key, String value);

    void onPageResult(boolean success, JSONObject result) ;

    /**
     * This is the only callback declared to throw JSONException, so implementations may let it
     * propagate.
     */
    void onProfileUpdate(boolean success, String first, String second,String third,String fourth,String fifth,String sixth) throws JSONException;
}
