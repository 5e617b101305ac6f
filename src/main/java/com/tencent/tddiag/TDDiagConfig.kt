/*
 * Holds the TDDiag settings, filled only through the nested Builder, whose setters check their
 * arguments and throw IllegalStateException on bad input. The Builder mutates a single
 * TDDiagConfig, so build returns that same object every time, and setter calls after build change
 * a config that is already built. build throws if appId, appKey or loggerAdapter was never set,
 * and it fills in a default device info adapter. environment is the only property that outside
 * code can write directly.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LoggerAdapter
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * TDDiag 配置信息
 * */
class TDDiagConfig {
    /**
     * Reading appId, appKey or loggerAdapter before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appId: String
        private set
    lateinit var appKey: String
        private set
    var appVersion: String? = null
        private set
    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set
    /**
     * This public setter skips the URL pattern check done in Builder.setEnvironment.
     */
    var environment: String = ENV_NORMAL
    var importantLabels: Set<String>? = null
        private set
    lateinit var loggerAdapter: LoggerAdapter
        private set
    /**
     * The pair holds the maximum count and the time window in milliseconds.
     */
    var countLimit: Pair<Long, Long>? = null
        private set
    /**
     * The pair holds the total quota and the metered quota, with total >= metered > 0.
     */
    var trafficQuota: Pair<Long, Long>? = null
        private set

    class Builder {
        private val config = TDDiagConfig()

        fun build(): TDDiagConfig {
            if (!config::appId.isInitialized) {
                throw IllegalStateException("appId must set")
            }
            if (!config::appKey.isInitialized) {
                throw IllegalStateException("appKey must set")
            }
            if (!config::loggerAdapter.isInitialized) {
                throw IllegalStateException("loggerAdapter must set")
            }
            // This is the only optional lateinit, so build never fails on it.
            if (!config::deviceInfoAdapter.isInitialized) {
                config.deviceInfoAdapter = DefaultDeviceInfoAdapter()
            }
            return config
        }

        fun setAppId(appId: String): Builder {
            config.appId = appId
            return this
        }

        fun setAppKey(appKey: String): Builder {
            config.appKey = appKey
            return this
        }

        /**
         * @param appVersion 应用版本信息
         */
        fun setAppVersion(appVersion: String): Builder {
            config.appVersion = appVersion
            return this
        }

        fun setDeviceInfoAdapter(deviceInfoAdapter: DeviceInfoAdapter): Builder {
            config.deviceInfoAdapter = deviceInfoAdapter
            return this
        }

        fun setEnvironment(env: String): Builder {
            check(Pattern.matches("https?://.+/", env))
            config.environment = env
            return this
        }

        fun setImportantLabels(vararg labels: String): Builder {
            // Duplicate labels collapse into one. Calling this with no labels gives an empty set,
            // not null.
            config.importantLabels = setOf(*labels)
            return this
        }

        fun setLoggerAdapter(loggerAdapter: LoggerAdapter): Builder {
            config.loggerAdapter = loggerAdapter
            return this
        }

        fun setTrafficQuota(total: Long, metered: Long): Builder {
            // Both bounds together force total > 0. For example, total 100 with metered 0 fails
            // the second check.
            if (total < metered) {
                throw IllegalStateException("expect total >= metered")
            }
            if (metered <= 0) {
                throw IllegalStateException("expect metered > 0")
            }
            config.trafficQuota = Pair(total, metered)
            return this
        }

        fun setUploadCountLimit(maxCount: Long, timeSpan: Long, timeUnit: TimeUnit): Builder {
            if (maxCount <= 0) {
                throw IllegalStateException("expect limit > 0")
            }
            if (timeSpan <= 0) {
                throw IllegalStateException("expect period > 0")
            }
            // For example, 10, 1 and HOURS store the pair (10, 3600000).
            config.countLimit = Pair(maxCount, timeUnit.toMillis(timeSpan))
            return this
        }
    }

    companion object {
        // 默认环境
        const val ENV_NORMAL = "https://content.config-service.example/"

        // 海外环境
        const val ENV_OVERSEAS = "https://overseas.config-service.example/"

        // pro 环境
        const val ENV_PRO = "https://pro.config-service.example/"

        // test 环境
        const val ENV_TEST = "https://t.config-service.example/"

        // 远程测试环境
        const val ENV_REMOTE_TEST = "http://test.config-service.example/"
    }
}
