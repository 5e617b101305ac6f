/*
 * Carries optional UTM and advertising-identifier strings as one value, which
 * kotlinx.serialization can encode and Android can pass as a Parcelable.
 */
package com.brivetia.model.share

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input lacking any key still decodes, and property names serve
 * as serialized keys unchanged.
 */
@Serializable
@Parcelize
data class MetaData(
    val utm_source: String? = null,
    val utm_campaign: String? = null,
    val utm_term: String? = null,
    val utm_content: String? = null,
    val utm_medium: String? = null,
    val first_id: String? = null,
    val adid: String? = null,
    val gps_adid: String? = null,
    val amazon_adid: String? = null
) : Parcelable
