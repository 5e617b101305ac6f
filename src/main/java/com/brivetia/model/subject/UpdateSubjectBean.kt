/*
 * Pairs a mask string with a SubjectElement as one kotlinx-serializable payload.
 */
package com.brivetia.model.subject

import kotlinx.serialization.Serializable

@Serializable
data class UpdateSubjectBean(
    val mask:String,
    val element: SubjectElement
)
