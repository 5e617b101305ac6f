/*
 * Models a prompt with its text, type, optional icon and display text, and the subject elements it
 * carries.
 */
package com.brivetia.model.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Readable from JSON and passable as an Android Parcelable; the JSON key show_content fills
 * showContent.
 */
@Serializable
@Parcelize
data class Prompt(
    var elements: List<SubjectElement>,
    var id: String,
    var content: String,
    var type: String,
    var icon: String? = null,
    @SerialName("show_content")
    var showContent: String? = null,
) : Parcelable
