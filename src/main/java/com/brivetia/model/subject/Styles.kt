/*
 * Style record with id, name and nullable URLs defaulting to null; both Parcelable and
 * kotlinx-serializable.
 */
package com.brivetia.model.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Styles(
    val id: String,
    val name: String,
    val image_url: String? = null,
    val url: String? = null
) : Parcelable
