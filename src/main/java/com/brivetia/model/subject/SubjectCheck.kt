/*
 * Serializable result that carries one boolean ok flag.
 */
package com.brivetia.model.subject

import kotlinx.serialization.Serializable

@Serializable
data class SubjectCheck(
    val ok: Boolean,
)
