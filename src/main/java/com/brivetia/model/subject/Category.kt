/*
 * Optional category code and display name, decoded from JSON (display name under "display_name")
 * and passable as an Android Parcelable.
 */
package com.brivetia.model.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class Category(
    val code: String? = null,
    @SerialName("display_name")
    val displayName: String? = null
) : Parcelable
