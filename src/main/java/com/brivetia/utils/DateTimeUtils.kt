/*
 * Time helpers that format durations, check whether a timestamp is today or within some days of
 * now, and run a countdown tied to a lifecycle. The countdown is a flow that runs on
 * Dispatchers.Default, and its ticks are collected in the owner's lifecycleScope, so it stops when
 * that scope is cancelled.
 */
package com.brivetia.utils

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateTimeUtils {

    /**
     * For example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05". Minutes are
     * not capped, so 3600000 ms gives "60:00".
     */
    fun formatDuration(duration: Long): String {
        val minutes =
            TimeUnit.MILLISECONDS.toMinutes(duration)
        val seconds = (TimeUnit.MILLISECONDS.toSeconds(duration)
                - TimeUnit.MINUTES.toSeconds(minutes))
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds)
    }

    /**
     * The day of year and the year are compared, so the same date in another year does not count.
     */
    fun isToday(timeMillis: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val today = calendar.get(Calendar.DAY_OF_YEAR)
        val year = calendar.get(Calendar.YEAR)

        calendar.time = Date(timeMillis)

        val offset = calendar.get(Calendar.DAY_OF_YEAR) - today
        return offset == 0 && calendar.get(Calendar.YEAR) == year
    }

    fun isWithinDays(timeMillis: Long, day: Int): Boolean {
        // Int times Long gives a Long product, so large day counts don't overflow. A future
        // timestamp gives a negative difference, so it counts as within.
        return (System.currentTimeMillis() - Date(timeMillis).time) <= (day * 86400000L)
    }


    fun startCountDown(
        lifecycleOwner: LifecycleOwner,
        startMillis: Long,
        delayMillis: Long,
        intervalMillis: Long,
        onTick: (Long) -> Unit,
        onFinish: (() -> Unit)?
    ): Job {
        return flow {
            // Counts down from startMillis to 0, waiting delayMillis between non-zero values
            for (current in startMillis downTo 0L step intervalMillis) {
                emit(current)
                if (current != 0L) {
                    delay(delayMillis)
                }
            }
        }.catch {
            Log.e("flow", "startCountDown: $it")
        }.flowOn(
            Dispatchers.Default
        ).onEach {
            onTick.invoke(it)
        }.onCompletion {
            // Cancellation passes a non-null cause, so onFinish is skipped then.
            if (null == it) {
                onFinish?.invoke()
            }
        }.launchIn(lifecycleOwner.lifecycleScope)
    }
}
