/*
 * Decodes page settings into two optional maps, one of strings and one of booleans, whose lookups
 * tolerate either map being missing.
 */
package com.brivetia.model.share

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PageConfigResponse(
    @SerialName("values")
    val values: Map<String, String>? = null,
    @SerialName("typed_values")
    val typedValues: Map<String, Boolean>? = null
) {
    fun getBooleanValue(key: String): Boolean? = typedValues?.get(key)
    /**
     * Returns default when typed_values is absent or lacks the key.
     */
    fun getBooleanValue(key: String, default: Boolean): Boolean = typedValues?.get(key) ?: default
    /**
     * A key counts if either map holds it.
     */
    fun containsKey(key: String): Boolean = (values?.containsKey(key) == true) || (typedValues?.containsKey(key) == true)
    fun getStringValue(key: String): String? = values?.get(key)
}
