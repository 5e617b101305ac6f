/*
 * Holds three optional strings decoded from snake_case JSON keys and passed between Android
 * components as a Parcelable.
 */
package com.brivetia.model.userprofile

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so JSON lacking a key still decodes; values are kept as raw
 * unparsed strings.
 */
@Serializable
@Parcelize
data class UserTrialResponse(
            @SerialName("expire_at")
            val expireAt: String? = null,
            @SerialName("present_begin_at")
            val presentBeginAt: String? = null,
            @SerialName("present_end_at")
            val presentEndAt: String? = null
) : Parcelable
