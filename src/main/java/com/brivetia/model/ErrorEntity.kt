/*
 * A serializable error payload whose metadata defaults to null when absent.
 */
package com.brivetia.model

@kotlinx.serialization.Serializable
data class ErrorEntity(
    val code: Int,
    val message: String,
    val reason: String,
    val metadata: ErrorMetadata? = null,
)
