/*
 * Answers two questions about the active network through ConnectivityManager: whether it declares
 * internet capability, and whether it runs over Wi-Fi. Both return false as soon as the service,
 * the active network or its capabilities are missing.
 */
package com.brivetia.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat

object NetworkUtils {
    /**
     * 检查是否有可用的互联网连接
     */
    fun isInternetAvailable(context: Context = AppInfoHelper.application): Boolean {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        // NET_CAPABILITY_INTERNET means the network is meant to reach the internet, not that
        // access was validated, so a captive portal can still return true.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * 检查是否连接到 WiFi
     */
    fun isWifiConnected(context: Context = AppInfoHelper.application): Boolean {
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
            ?: return false
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
