/*
 * Parcelable, serializable page of subject elements with an optional total and a settable next
 * page number.
 */
package com.brivetia.model.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class MySubjects(
    val elements: List<SubjectElement>,
    val total: Int?,
    var nextPage: Int? = null
): Parcelable
