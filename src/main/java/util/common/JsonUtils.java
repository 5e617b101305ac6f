/*
 * JSON helpers for turning a string into a quoted literal and for shallow-merging two objects into
 * a new one.
 */
package util.common;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {
    public static String escapeJsonString(String value) {
        try {
            String quoted = JSONObject.quote(value);
            // quote adds surrounding double quotes and JSON escapes, then single quotes are
            // backslash-escaped too, so it's becomes "it\'s"; any failure returns an empty string.
            return quoted.replace("'", "\\'");
        } catch (Throwable t) {
            Logger.logDebug("mspl", "escapeJsonStringError");
            Logger.logThrowable(t);
            return "";
        }
    }


    public static JSONObject mergeJson(JSONObject dest, JSONObject extra) {
        JSONObject result = new JSONObject();
        try {
            // Sources are copied in order, so on a duplicate key the value from extra wins; null
            // sources are skipped, and a JSONException returns the keys copied so far.
            JSONObject[] sources = {dest, extra};
            for (int i = 0; i < 2; i++) {
                JSONObject json = sources[i];
                if (json != null) {
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        result.put(key, json.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.logThrowable(e);
        }
        return result;
    }
}
