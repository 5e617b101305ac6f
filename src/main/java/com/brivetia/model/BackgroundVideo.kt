/*
 * Carries optional background video fields, all null by default, as a Parcelable and serializable
 * value whose cover URI is serialized under the key cover_uri.
 */
package com.brivetia.model

import android.os.Parcelable
import com.brivetia.model.template.Size
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class BackgroundVideo(
    @SerialName("cover_uri") val coverUri: String? = null,
    val duration: Float? = null,
    val size: Size? = null,
    val uri: String? = null
) : Parcelable
