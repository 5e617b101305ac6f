/*
 * Wires the network layer. baseUrl chooses the configured API host or a fallback. onTerminate
 * passes that single host to WafTokenStore and RetrofitClient, starts logging with the device ID
 * and builds a fixed set of common headers. It then reports the device ID to the track service.
 * That report runs on its own IO scope, which is cancelled once the request succeeds or fails.
 */
package com.brivetia

import android.app.Application
import android.os.Build
import com.brivetia.log.VLog
import com.brivetia.model.share.MetaData
import com.brivetia.model.share.TrackUpdateRequest
import com.brivetia.network.RetrofitClient
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.requestBodyFlow
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.UniqueIdGenerator
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.getVersionCode
import com.brivetia.utils.extension.getVersionName
import obrelor.ApiConfig
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.lifecycle.AppInitializer
import waf.WafTokenStore

class AppInitialization : AppInitializer {

    /**
     * Recomputed on every read. When ApiConfig holds an empty URL, each read also writes the
     * fallback host to UserSessionStore again.
     */
    val baseUrl: String
        get() {
            val url = ApiConfig.INSTANCE.baseUrl
            if (url.isEmpty()) {
                // Fall back to the default host when none is configured
                UserSessionStore.setDebugHttpHost("service.app.example")
                return "service.app.example"
            }
            return url
        }

    override fun onCreate(application: Application) {}

    override fun onTerminate(application: Application) {
        // Read once so WafTokenStore and RetrofitClient share one URL and the fallback side effect
        // runs a single time.
        val url = baseUrl

        WafTokenStore.init(
            application,
            url,
        )

        VLog.init(application, DeviceIdHelper.getDeviceId(application))

        // For example, package com.brivetia with version name 2.1 and code 45 gives
        // com.brivetia/2.1+45.
        val appVersion = "${application.packageName}/${application.getVersionName()}+${application.getVersionCode()}"

        // The header values are read once and stored in this map, so later locale or time zone
        // changes are not reflected.
        RetrofitClient.initialize(
            host = url,
            commonHeaders = mapOf(
                "X-Language" to Locale.getDefault().language.orEmpty(),
                "Accept-Language" to "zh",
                "X-Country" to Locale.getDefault().country.orEmpty(),
                "X-TimeZone" to TimeZone.getDefault().id,
                "X-Os" to "Android ${Build.VERSION.RELEASE}",
                "X-Platform" to "android",
                "X-Env" to "prodChina",
                "X-App-Version" to appVersion,
                "X-Model" to Build.MODEL,
                "X-Brand" to Build.BRAND,
                "X-Device-ID" to DeviceIdHelper.getDeviceId(application),
                "X-Session-ID" to UniqueIdGenerator.getId()
            )
        )

        // Runs after RetrofitClient.initialize because it calls RetrofitClient.authService.
        updateTrackDeviceId()
    }

    fun updateTrackDeviceId() {
        // Each call creates a fresh scope. The callbacks below cancel it after the first response
        // or failure, so the scope does not outlive the request.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        // 更新 Track 服务的 Device ID
        scope.launch {
            val deviceId = DeviceIdHelper.getDeviceId()
            requestBodyFlow {
                val request = TrackUpdateRequest(
                    device_id = deviceId,
                    meta_data = MetaData()
                )
                RetrofitClient.authService.updateTracks(request)
            }
            .onResponseFailure { e ->
                // 更新失败，取消协程
                scope.cancel()
            }
            .collectWithBlock { response ->
                // 更新成功，取消协程
                scope.cancel()
            }
        }
    }
}
