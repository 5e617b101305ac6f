/*
 * Tracks a count of failed events and the time of the last one, persisted in SharedPreferences
 * under keys prefixed by name. A failure inside the cool-down window adds to the count, while a
 * failure after the window first resets the count. A success clears the count. Stored state is
 * ignored when it was saved under a different bottomLine/coolDown setting.
 */
package com.tencent.tddiag.proguard

import android.content.Context

import com.tencent.tddiag.util.LogUtil

import java.util.concurrent.TimeUnit

class FuseLimiter(
    context: Context,
    private val name: String,
    private val bottomLine: Int,
    coolDown: Long, timeUnit: TimeUnit
) {
    private val prefs = context.getSharedPreferences(
        "tddiag_fuse_limiter",
        Context.MODE_PRIVATE
    )

    // coolDown in milliseconds
    private val coolDownMillis: Long = timeUnit.toMillis(coolDown)

    private var events = 0
    private var lastTime = 0L

    init {
        // Both limits must be positive, or construction fails before any state is read.
        if (bottomLine <= 0) throw java.lang.IllegalStateException("expect bottomLine > 0, but $bottomLine")
        if (coolDown <= 0) throw java.lang.IllegalStateException("expect coolDown > 0, but $coolDown")
        loadState()
        LogUtil.d(
            "tddiag.limit",
            "FuseLimiter $name events=$events time=$lastTime"
        )
    }

    fun loadState() {
        try {
            val sign = prefs.getString("${name}_sign", null)
            val curSign = "$bottomLine/$coolDownMillis"
            // The sign ties stored state to its settings. For example, bottomLine 3 with a
            // one-hour cool-down gives "3/3600000", and any change starts from zero.
            if (curSign != sign) {
                events = 0
                lastTime = 0
                return
            }
            events = prefs.getInt("${name}_events", 0)
            lastTime = prefs.getLong("${name}_time", 0)
        } catch (e: ClassCastException) {
            events = 0
            lastTime = 0
        }
    }

    fun resetIfExpired(time: Long) {
        // Keeps state only while time lies in [lastTime, lastTime+coolDown). For example, with
        // lastTime 10000 and coolDown 5000, time 14000 keeps the count, while 15000, or a time
        // earlier than lastTime, resets it.
        if (lastTime <= time && lastTime + coolDownMillis > time) {
            return
        }
        events = 0
        lastTime = time
    }

    fun recordEvent(pass: Boolean) {
        if (pass) {
            // A success with nothing counted skips the write to preferences.
            if (events == 0) return
            events = 0
            lastTime = System.currentTimeMillis()
        } else {
            val time = System.currentTimeMillis()
            // The expiry check runs before the increment, so a failure after the window leaves
            // events at 1.
            if (events > 0) {
                resetIfExpired(time)
            }
            ++events
            lastTime = time
        }
        // The sign is saved alongside the counters so that loadState can reject them after the
        // settings change.
        prefs.edit()
            .putString("${name}_sign", "$bottomLine/$coolDownMillis")
            .putInt("${name}_events", events)
            .putLong("${name}_time", lastTime)
            .apply()
    }

}
