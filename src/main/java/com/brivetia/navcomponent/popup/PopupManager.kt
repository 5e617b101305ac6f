/*
 * Queues popups per trigger, shows at most one at a time and records each impression in
 * SharedPreferences. dispatch keeps the registered configs that match the trigger and whose
 * builder reports canShow, sorts them by priority value and then samePriorityOrder, and replaces
 * the pending queue with them. showNext then takes candidates from the front until one is shown. A
 * candidate may replace a visible popup only if PopupPriority.canPreempt allows it. The flags
 * showingPopup and currentConfig hold the visible popup. They are cleared by the builder's
 * listener, by a failed server fetch or by preemption.
 */
package com.brivetia.navcomponent.popup

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import popup.PopupConfig
import popup.PopupRecord
import popup.PopupState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * 弹窗管理
 */
class PopupManager private constructor(private val appContext: Context) {

    /**
     * Holds both persisted blobs as JSON strings under KEY_POPUP_STATES and KEY_TODAY_RECORDS.
     */
    private val prefs: SharedPreferences =
        appContext.getSharedPreferences("popup_manager_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Keyed by popupId, so registering a second config with the same id replaces the first.
     */
    private val configs = ConcurrentHashMap<String, PopupConfig>()
    /**
     * Loaded once, when the singleton is built; later changes are written back through
     * savePopupStates.
     */
    private val popupStates = loadPopupStates() // 弹窗展示的历史记录
    private val todayRecords = loadTodayRecords() // 今日弹窗展示的记录

    /**
     * These two fields are set together in showConfig. resetShowing or resetCurrent clears them.
     */
    private var showingPopup = false // 是否有弹窗正在显示
    private var currentConfig: PopupConfig? = null // 当前正在显示的弹窗
    private var currentActivity: Activity? = null
    /**
     * Receives each config that tryShow preempts.
     */
    private val dismissedConfigs = mutableListOf<PopupConfig>()
    /**
     * Ordered list of candidates still to try; each dispatch clears it and refills it.
     */
    private val pendingQueue = mutableListOf<PopupConfig>()


    fun registerAll(configs: List<PopupConfig>) {
        configs.forEach { register(it) }
    }

    fun register(config: PopupConfig) {
        configs[config.popupId] = config
    }

    /**
     * The activity is stored first, so showNext, including a later call after a failed server
     * fetch, uses the most recent activity.
     */
    fun dispatch(activity: Activity, trigger: PopupTrigger) {
        currentActivity = activity
        val candidates = filterByTrigger(trigger)
            .takeIf { it.isNotEmpty() }
            ?: return

        // 按照优先级
        val comparator = compareBy<PopupConfig> { it.priority.value }
            .thenBy { it.samePriorityOrder }

        // The sort is ascending, so for example a value of 1 is tried before 2, and ties go to the
        // smaller samePriorityOrder.
        val sorted = candidates.sortedWith(comparator)

        pendingQueue.clear()
        pendingQueue.addAll(sorted)

        // 开始显示
        showNext()
    }

    private fun filterByTrigger(trigger: PopupTrigger): List<PopupConfig> {
        return configs.values.filter {
            if (it.trigger != trigger) {
                return@filter false
            }

            // 检查是否符合显示条件
            if (!it.builder.canShow(appContext)) {
                return@filter false
            }
            true
        }
    }

    /**
     * With no activity, the whole queue is dropped rather than kept for later.
     */
    private fun showNext() {
        // 检查 Activity 是否有效
        val activity = currentActivity
        if (activity == null) {
            Log.e(TAG, "Activity 为空，无法显示弹窗")
            pendingQueue.clear()
            return
        }

        // Each candidate is removed before it is tried, so one that is refused is lost for this
        // dispatch; the loop stops at the first popup that is shown.
        while (pendingQueue.isNotEmpty()) {
            val config = pendingQueue.removeAt(0)

            val shown = tryShow(activity, config)
            if (shown) break
        }
    }

    /**
     * Returns false only when a popup is showing and the new config may not preempt it. If
     * showingPopup is set while currentConfig is null, the new config is shown directly.
     */
    private fun tryShow(activity: Activity, config: PopupConfig): Boolean {
        // 如果有正在显示的弹窗
        if (showingPopup) {
            val current = currentConfig
            if (current != null) {
                // 检查是否可以抢占当前弹窗
                val canPreempt = PopupPriority.canPreempt(current.priority, config.priority)
                if (canPreempt) {
                    dismissedConfigs.add(current)
                    markRecordInterrupted(current)
                    // The previous popup's state is cleared before showConfig marks the new one as
                    // current.
                    resetShowing()
                } else {
                    return false
                }
            }
        }

        showConfig(activity, config)
        return true
    }

    private fun showConfig(activity: Activity, config: PopupConfig) {
        // The state is marked as showing before any async fetch, so a dispatch that arrives while
        // data loads must preempt this config.
        showingPopup = true
        currentConfig = config

        if (config.needsServerData) {
            // 需要先获取服务端数据，再展示弹窗
            config.builder.show { result ->
                if (result) {
                    showPopup(activity, config)
                } else {
                    Log.e(TAG, "${config.popupId} 获取服务端数据失败，尝试显示下一个候选弹窗")
                    // 失败时重置状态并立即尝试显示下一个候选
                    resetShowing()
                    showNext() // 立即显示下一个弹窗
                }
            }
        } else {
            // 不需要服务端数据，直接展示弹窗
            showPopup(activity, config)
        }
    }

    /**
     * The impression is recorded when the listener is attached, not when the user dismisses the
     * popup.
     */
    private fun showPopup(activity: Activity, config: PopupConfig) {
        try {
            config.builder.setListener {
                resetCurrent(config)
            }
            recordImpression(config)
        } catch (e: Exception) {
            Log.e(TAG, "显示弹窗失败: ${config.popupId}", e)
            resetCurrent(config)
        }
    }

    private fun resetCurrent(config: PopupConfig) {
        // A late listener call from a popup that was preempted does not clear the popup that
        // replaced it.
        if (currentConfig != config) return
        showingPopup = false
        currentConfig = null
    }

    private fun markRecordInterrupted(config: PopupConfig) {
        // Only the latest record for that popupId is flagged, and the list is saved at once.
        todayRecords.findLast { it.popupId == config.popupId }?.let {
            val index = todayRecords.indexOf(it)
            todayRecords[index] = it.copy(isInterrupted = true)
            saveTodayRecords()
        }
    }

    private fun resetShowing() {
        showingPopup = false
        currentConfig = null
    }

    private fun savePopupStates() {
        val json = gson.toJson(popupStates)
        prefs.edit().putString(KEY_POPUP_STATES, json).apply()
    }

    private fun saveTodayRecords() {
        val json = gson.toJson(todayRecords)
        prefs.edit().putString(KEY_TODAY_RECORDS, json).apply()
    }

    private fun loadPopupStates(): MutableMap<String, PopupState> {
        // A missing key and unparsable JSON both give an empty map; the parse error is logged.
        val json = prefs.getString(KEY_POPUP_STATES, null) ?: return mutableMapOf()
        return try {
            val type = object : TypeToken<Map<String, PopupState>>() {}.type
            gson.fromJson<MutableMap<String, PopupState>>(json, type)
        } catch (e: Exception) {
            Log.e(TAG, "加载弹窗状态失败", e)
            mutableMapOf()
        }
    }

    private fun loadTodayRecords(): MutableList<PopupRecord> {
        val json = prefs.getString(KEY_TODAY_RECORDS, null) ?: return mutableListOf()
        return try {
            val type = object : TypeToken<List<PopupRecord>>() {}.type
            gson.fromJson<MutableList<PopupRecord>>(json, type)
        } catch (e: Exception) {
            Log.e(TAG, "加载今日记录失败", e)
            mutableListOf()
        }
    }

    private fun getTodayDate(): String {
        // The date uses the device's default locale. recordImpression compares these strings to
        // detect a new day.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
    }

    private fun recordImpression(config: PopupConfig) {
        val today = getTodayDate()
        val now = System.currentTimeMillis()

        // 更新弹窗状态
        val state = popupStates[config.popupId] ?: PopupState(
            popupId = config.popupId
        )

        // Same day: a count of 2 becomes 3. A different or null lastShowDate resets the count to 1
        // and stores today's date.
        val updated = if (state.lastShowDate == today) {
            state.copy(
                lastShowTime = now,
                showCountToday = state.showCountToday + 1
            )
        } else {
            state.copy(
                lastShowTime = now,
                showCountToday = 1,
                lastShowDate = today
            )
        }

        popupStates[config.popupId] = updated

        // Each impression adds a new record. Together with markRecordInterrupted, this lets the
        // list show which popups were cut short.
        todayRecords.add(
            PopupRecord(
                popupId = config.popupId,
                priority = config.priority,
                trigger = config.trigger,
                showTime = now,
                isInterrupted = false
            )
        )

        savePopupStates()
        saveTodayRecords()
    }

    companion object {
        private const val TAG = "PopupManager"

        @Volatile
        private var instance: PopupManager? = null

        private const val KEY_POPUP_STATES = "popup_states"
        private const val KEY_TODAY_RECORDS = "today_records"

        /**
         * Double-checked locking on the volatile instance creates a single manager, built with the
         * application context.
         */
        fun obtain(context: Context): PopupManager {
            return instance ?: synchronized(this) {
                instance ?: PopupManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }
}
