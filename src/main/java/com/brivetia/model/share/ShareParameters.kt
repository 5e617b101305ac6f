/*
 * Plain holder for a share request, where objectScene is optional and viewMode defaults to GUEST.
 */
package com.brivetia.model.share

import android.content.Context

data class ShareParameters(
    val objectId: String,
    val objectType: String,
    val objectScene: String? = null,
    val bizId: String,
    val context: Context,
    val viewMode: EnumViewMode = EnumViewMode.GUEST
)
