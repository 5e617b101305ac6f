/*
 * Records one alarm's type, trigger, target and enabled flag; its JSON form is the base record's
 * output plus only the alarm type.
 */
package com.tencent.bugly.proguard;

import android.app.AlarmManager;
import android.app.PendingIntent;

import org.json.JSONObject;

public final class AlarmInfo extends BaseInfo {
    public int alarmType;
    public long triggerTime;
    public PendingIntent pendingIntent;
    public AlarmManager.OnAlarmListener alarmListener;
    public boolean enabled = false;

    @Override
    public final JSONObject toJson(long timeOffset) {
        final JSONObject out = super.toJson(timeOffset);
        // A failed put is logged and swallowed, so the caller still gets the base fields without
        // "alarm_type".
        try { out.put("alarm_type", alarmType); } catch (Throwable t) {
            Logger.instance.error("AlarmInfo", t);
        }

        return out;
    }
}
