/*
 * Serializable list of share options plus a mutable banner that defaults to null.
 */
package com.brivetia.model.share

import kotlinx.serialization.Serializable

@Serializable
data class ShareOptionsResponse(
    val options: List<ShareItem>,
    var banner: BannerInfo? = null
)
