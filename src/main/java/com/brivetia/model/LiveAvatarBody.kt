/*
 * Carries an optional avatar id, serializable and parcelable for Android components.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class LiveAvatarBody(
    val avatar_id : String? = null
): Parcelable
