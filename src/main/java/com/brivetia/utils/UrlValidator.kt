/*
 * Accepts only hierarchical URIs whose scheme, ignoring case, is http or https, with a non-blank
 * host.
 */
package com.brivetia.utils

import android.net.Uri

/**
 * URL校验工具类
 */
object UrlValidator {
    /**
     * 校验URI是否为http或https协议
     */
    fun isWebUri(uri: Uri): Boolean {
        return listOf(
            "http", "https"
        ).contains(uri.scheme?.lowercase()) && !uri.host.isNullOrBlank() && uri.isHierarchical
    }
}
