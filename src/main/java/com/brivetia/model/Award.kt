/*
 * Holds an award's optional name and level; a key missing from input decodes to null.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Award(val name: String? = null, val level: String? = null): Parcelable
