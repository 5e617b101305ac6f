/*
 * Serializable request body that names one object by its id and its type.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavorRequest(
    @SerialName("obj_id") val objId: String,
    @SerialName("obj_type") val objType: String
){
    /**
     * These are suggested type values only, since objType is a plain String that accepts any text.
     */
    companion object {
        const val TYPE_UNSPECIFIED = "unspecified"
        const val TYPE_TASK = "task"
        const val TYPE_CREATION = "creation"
    }
}
