/*
 * Holds reporting settings (max batch size, report delay and per-key sampling strings), created
 * either with defaults or from a JSON string. Settings can be changed selectively through
 * updateConfig and written back out as JSON. toJson uses the same keys the JSON constructor reads,
 * so its output can rebuild an equal config. Parse errors are swallowed, so any fields set before
 * the failure keep their parsed values.
 */
package com.tencent.rdelivery.businessreport

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * 上报配置管理
 */
class ReportConfig {
    companion object {
        private const val DEFAULT_MAX_BATCH_SIZE = 10
        private const val DEFAULT_REPORT_DELAY = 5000L
    }

    // 基本配置
    var maxBatchSize = DEFAULT_MAX_BATCH_SIZE
    var reportDelay = DEFAULT_REPORT_DELAY
    
    // 采样率配置
    var samplingMap = ConcurrentHashMap<String, String>()
    
    constructor()
    
    /**
     * 从 JSON 字符串创建配置对象
     */
    constructor(jsonString: String) {
        try {
            val jsonObject = JSONObject(jsonString)
            
            // A missing key, or a value that cannot be read as a number, falls back to the
            // default.
            maxBatchSize = jsonObject.optInt("maxBatchSize", DEFAULT_MAX_BATCH_SIZE)
            reportDelay = jsonObject.optLong("reportDelay", DEFAULT_REPORT_DELAY)
            
            // 加载采样率配置
            jsonObject.optJSONObject("samplingMap")?.apply {
                keys().forEach { key ->
                    samplingMap[key] = getString(key)
                }
            }
        } catch (e: Throwable) {
            // 解析失败时忽略异常
        }
    }
    
    /**
     * 更新配置
     */
    fun updateConfig(
        maxBatchSize_: Int?,
        reportDelay_: Int?,
        samplingMap_: Map<String, String>?
    ) {
        // Null or non-positive arguments keep the current value, so passing 0 or -5 leaves
        // maxBatchSize unchanged.
        maxBatchSize = if (maxBatchSize_ != null && maxBatchSize_ > 0) maxBatchSize_ else maxBatchSize
        reportDelay = if (reportDelay_ != null && reportDelay_ > 0) reportDelay_.toLong() else reportDelay
        // A null or empty map keeps the existing sampling entries, while a non-empty one replaces
        // them entirely instead of merging.
        samplingMap_?.takeIf { it.isNotEmpty() }?.let {
            samplingMap.clear()
            samplingMap.putAll(it)
        }
    }
    
    /**
     * 序列化为 JSON
     */
    fun toJson(): String {
        return JSONObject().apply {
            put("maxBatchSize", maxBatchSize)
            put("reportDelay", reportDelay)
            put("samplingMap", JSONObject(samplingMap.toMap()))
        }.toString()
    }
}
