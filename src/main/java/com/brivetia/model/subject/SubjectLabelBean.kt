/*
 * Serializable record carrying only a subject label's name.
 */
package com.brivetia.model.subject

import kotlinx.serialization.Serializable

@Serializable
data class SubjectLabelBean(
    val name: String
)
