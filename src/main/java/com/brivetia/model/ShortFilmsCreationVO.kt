/*
 * Carries a creation, detail, title and type; every field is nullable and defaults to null.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class ShortFilmsCreationVO(
    val creation: Creation? = null,
    val detail: String? = null,
    val title: String? = null,
    val type: SubmitTypeEnum? = null
)
