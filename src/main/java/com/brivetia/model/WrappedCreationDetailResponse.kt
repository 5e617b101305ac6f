/*
 * Serializable holder of a creation detail plus an optional origin detail, which is null when
 * absent.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class WrappedCreationDetailResponse(
    val creationDetail: CreationDetailResponse,
    val originCreationDetail: CreationDetailResponse? = null
)
