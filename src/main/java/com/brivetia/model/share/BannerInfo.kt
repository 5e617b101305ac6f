/*
 * Serializable banner with nullable icon and text; isValid passes only when both are non-null and
 * non-empty.
 */
package com.brivetia.model.share

import kotlinx.serialization.Serializable

@Serializable
data class BannerInfo(
    val icon: String?,
    val text: String?,
) {
    fun isValid(): Boolean {
        return !icon.isNullOrEmpty() && !text.isNullOrEmpty()
    }
}
