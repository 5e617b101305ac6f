/*
 * Immutable record of a related prompt element, serializable by kotlinx.serialization and
 * parcelable for Android.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Only type is non-null; content defaults to null, so callers may omit it.
 */
@Serializable
@Parcelize
data class PromptRelationElement(
    val type: PromptType,
    val name: String?,
    val id: String?,
    val version: String?,
    val content: String? = null
) : Parcelable
