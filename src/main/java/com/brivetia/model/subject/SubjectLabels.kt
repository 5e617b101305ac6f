/*
 * One page of subject labels plus the serialized next_page_token, which must be present to decode.
 */
package com.brivetia.model.subject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubjectLabels(
    val labels: List<SubjectLabel>,
    @SerialName("next_page_token") val nextPageToken: String
)
