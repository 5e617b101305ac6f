/*
 * Each value carries the lowercase string that key() returns.
 */
package com.brivetia.base.ui.dialog

/**
 * 裂变分享入口位置，埋点上报为 position
 */
enum class SfEntryType(private val key: String) {
    DETAIL("detail"),
    TEMPLATE_MAIN("template_main"),
    TEMPLATE_REF("template_ref");

    fun key(): String = key
}
