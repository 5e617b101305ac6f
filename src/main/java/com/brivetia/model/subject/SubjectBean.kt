/*
 * Serializable subject; id is nullable, while components and labels have no defaults.
 */
package com.brivetia.model.subject

import kotlinx.serialization.Serializable

@Serializable
data class SubjectBean(
    val id: String?,
    val name: String,
    val components: List<SubjectComponent>,
    val labels: List<SubjectLabel>,
)
