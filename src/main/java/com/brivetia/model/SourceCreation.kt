/*
 * Nullable id and resolution pair that can be serialized and parcelled.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class SourceCreation(
    val id: String?,
    val resolution: String?
) : Parcelable
