/*
 * Declares one method that takes a JSONObject and may throw JSONException.
 */
package com.tencent.bugly.proguard;

import org.json.JSONException;
import org.json.JSONObject;

public interface BriviLix {
    void 〇Ooo(JSONObject json) throws JSONException;
}
