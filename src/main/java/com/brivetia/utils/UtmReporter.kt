/*
 * Sends the UTM campaign parameters of an incoming link to the backend. As an extension on
 * MainActivity, it reads the five utm_* query parameters, with missing ones becoming empty
 * strings, and logs them. It pairs them with the DeviceIdHelper id in a TrackUpdateRequest and
 * sends that on an IO coroutine in the activity's lifecycleScope. The result is only logged;
 * nothing is returned or retried.
 */
package com.brivetia.utils

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.brivetia.MainActivity
import com.brivetia.log.VLog
import com.brivetia.model.share.MetaData
import com.brivetia.model.share.TrackUpdateRequest
import com.brivetia.network.RetrofitClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun MainActivity.reportUtmParams(uri: Uri) {
    // 解析查询参数
    val source = uri.getQueryParameter("utm_source") ?: ""
    val medium = uri.getQueryParameter("utm_medium") ?: ""
    val campaign = uri.getQueryParameter("utm_campaign") ?: ""
    val content = uri.getQueryParameter("utm_content") ?: ""
    val term = uri.getQueryParameter("utm_term") ?: ""
    // The values are logged before the request, so they show up even when the network call fails.
    VLog.i("MainActivity_TAG", "utmSource = $source")
    VLog.i("MainActivity_TAG", "utmMedium = $medium")
    VLog.i("MainActivity_TAG", "utmCampaign = $campaign")
    VLog.i("MainActivity_TAG", "utmContent = $content")
    VLog.i("MainActivity_TAG", "utmTerm = $term")
    // 获取设备ID
    val deviceId = DeviceIdHelper.getDeviceId(AppContextHolder.application)

    // 构建请求体
    val metaData = MetaData(
        utm_source = source,
        utm_campaign = campaign,
        utm_term = term,
        utm_content = content,
        utm_medium = medium
    )

    // Every field is always sent. A link carrying only utm_source=x sends source "x" and "" for
    // the other four.
    val request = TrackUpdateRequest(deviceId, metaData)

    // 启动协程并执行网络请求
    lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
        VLog.e("MainActivity_TAG", "Error updating track: ${throwable.message}")
    }) {
        // This try handles Exceptions from the call itself. The CoroutineExceptionHandler given to
        // launch only sees throwables that escape it. Because the job belongs to lifecycleScope,
        // it is cancelled if the activity is destroyed before the call finishes.
        try {
            val response = RetrofitClient.authService.updateTracks(request)

            // A non-2xx status comes back as a Response rather than an exception, so it is checked
            // here and its HTTP message is logged.
            if (response.isSuccessful) {
                VLog.i("MainActivity_TAG", "Successfully reported UTM data")
            } else {
                VLog.e("MainActivity_TAG", "Failed to update track: ${response.message()}")
            }
        } catch (e: Exception) {
            VLog.e("MainActivity_TAG", "Exception while updating track: ${e.message}", e)
        }
    }
}
