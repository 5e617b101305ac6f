/*
 * Holds nullable content text and a disabled flag, both JSON-serializable and Parcelable for
 * Android.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class InvisibleWatermark(
    val content: String? = null,
    val disabled: Boolean? = null,
) : Parcelable
