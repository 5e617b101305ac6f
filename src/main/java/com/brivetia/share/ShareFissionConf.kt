/*
 * Caches share-fission feature flags from the page-config endpoint and decides whether viral share
 * entry points may appear. refreshConfig is the gate. When logged out it clears the cache. Within
 * 900 seconds of the last successful fetch it reuses the cache. Otherwise requestConf fetches on
 * the IO dispatcher, then on the main thread replaces configMap, stamps the time and runs the
 * callback. shouldShowEntrance requires the entrance flag and isViralEventValid. It then applies
 * either a caller check or a limit of two shows per 24 hours per entrance, persisted through
 * UserSessionStore.
 */
package com.brivetia.share

import com.brivetia.log.VLog
import com.brivetia.network.repository.ShareRepository
import com.brivetia.utils.UserSessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 用户分裂配置管理类
 * 负责获取和管理页面配置信息
 */
object ShareFissionConf {

    /**
     * 配置缓存Map
     * key: 配置键名，value: 配置值
     */
    val configMap = HashMap<String, Boolean>()

    /**
     * 上次请求配置的时间戳
     * 用于控制900秒内不重复请求
     */
    private var lastRequestTime = 0L

    /**
     * 检查裂变活动是否有效
     * 需要同时满足：用户已登录、区域有效、裂变活动开启
     */
    fun isViralEventValid(): Boolean {
        if (!UserSessionStore.hasUserLogin()) return false
        // A missing key yields null, and comparing with true treats it as off, so an empty or
        // cleared map disables the event.
        return (configMap["share_viral_region_valid"] == true) &&
               (configMap["share_viral_event_active"] == true)
    }

    /**
     * 请求页面配置数据
     * 使用CoroutineScope异步调用接口，成功时通过回调返回配置数据
     * 自动将接口返回的typedValues映射到configMap中
     *
     * @param callback 配置请求成功时的回调函数，在配置更新完成后执行
     */
    fun requestConf(callback: () -> Unit) {
        // Each call launches in a fresh scope not tied to any lifecycle, so overlapping calls each
        // fetch independently.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val pageCodes = mutableListOf(
                    "share_viral_region_valid",
                    "share_viral_event_active",
                    "share_viral_fixed_entry",
                    "share_viral_highintent_entry",
                    "share_viral_insufficientcredits_entry"
                )

                ShareRepository.getPageConfig(pageCodes, null)
                    .collect { result ->
                        VLog.d(tag, "页面配置响应: ${result.data}")
                        // The map is changed and the callback run on the main thread, so
                        // main-thread readers do not see a half-filled map.
                        withContext(Dispatchers.Main) {
                            val body = result.data
                            if (result.isSuccess && body != null) {
                                VLog.d(tag, "获取页面配置成功: $body")
                                // Clearing first means keys absent from the response read as off;
                                // a null typedValues leaves the map empty.
                                configMap.clear()
                                body.typedValues?.forEach { (key, value) ->
                                    configMap[key] = value
                                }
                                // Only a successful response stamps the time, so after a failure
                                // the next refreshConfig fetches again.
                                lastRequestTime = System.currentTimeMillis()
                                callback()
                            } else {
                                // The callback is not invoked on failure or exception, so callers
                                // get no completion signal in those cases.
                                VLog.e(tag, "获取页面配置失败: ${result.code} ${result.message}")
                            }
                        }
                    }
            } catch (e: Exception) {
                VLog.e("TopNotifyDialogShareFissoin", "调用页面配置接口异常", e)
            }
        }
    }

    /**
     * 检查是否应该显示指定入口
     * @param entrance 入口类型
     * @param customCheck 自定义检查条件，如果为null则进行频次控制校验
     * @return 是否满足显示条件
     */
    fun shouldShowEntrance(entrance: String, customCheck: (() -> Boolean)?): Boolean {
        val hasValidConfig = (configMap[entrance] == true) && isViralEventValid()
        if (!hasValidConfig) {
            VLog.d(tag, "基本条件不满足，entrance: $entrance")
            return false
        }
        // A custom check replaces the frequency limit entirely, and no timestamp is recorded on
        // that path.
        if (customCheck != null) {
            return customCheck()
        }
        // The window is 86,400,000 ms, or 24 hours.
        val withinLimit = isWithinFrequencyLimit(entrance, 2, 86_400_000L)
        if (!withinLimit) {
            VLog.d(tag, "频次控制限制，entrance: $entrance，24小时内已达到2次上限")
            return withinLimit
        }
        VLog.d(tag, "显示入口，entrance: $entrance")
        return withinLimit
    }

    /**
     * 检查指定入口是否在频次控制限制内，在限制内时记录本次时间
     * @param entrance 入口类型
     * @param maxCount 时间窗口内最大次数限制
     * @param timeWindow 时间窗口（毫秒）
     * @return 是否在限制内
     */
    fun isWithinFrequencyLimit(entrance: String, maxCount: Int, timeWindow: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        // Example: stored [now-25h, now-3h] filters to [now-3h]; size 1 is under 2, so [now-3h,
        // now] is saved and true returned. A third call inside the window sees size 2 and returns
        // false without saving.
        val recent = UserSessionStore.getFrequencyTimestamps(entrance)
            .filter { it >= currentTime - timeWindow }
        if (recent.size < maxCount) {
            UserSessionStore.saveFrequencyTimestamps(entrance, recent + currentTime)
            return true
        }
        return false
    }

    /**
     * 刷新页面配置数据
     * 如果现在是未登录状态，清空configMap, 清空最后一次请求时间
     * 使用900秒内不重复请求机制，避免频繁调用接口
     * @param callback 配置刷新完成后或者未登录的回调
     */
    fun refreshConfig(callback: () -> Unit) {
        if (!UserSessionStore.hasUserLogin()) {
            configMap.clear()
            lastRequestTime = 0L
            callback()
            return
        }
        val currentTime = System.currentTimeMillis()
        // 900,000 ms is 15 minutes; the zero set on logout forces a fetch after the next login.
        if (currentTime - lastRequestTime < 900_000L) {
            callback()
            return
        }
        requestConf(callback)
    }

    fun isFixedEntryValid(): Boolean {
        return (configMap["share_viral_fixed_entry"] == true) && isViralEventValid()
    }

    fun canShowFixedEntry(): Boolean {
        return isFixedEntryValid() && !UserSessionStore.isShareFissionDotShown()
    }

    /**
     * 标记分享裂变红点已展示
     */
    fun clearConfig() {
        // Leaves configMap and lastRequestTime untouched.
        UserSessionStore.markShareFissionDotShown()
    }

    /**
     * 日志标签
     */
    private const val tag = "TopNotifyDialogShareFissoin_TAG"
}
