/*
 * Holds a list of string ids as kotlinx-serializable data, with no other fields.
 */
package com.brivetia.model.subject

import kotlinx.serialization.Serializable

@Serializable
data class SubjectDelete(val ids: List<String>)
