package com.brivetia.model.explore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * list and next_page_token have no defaults, so JSON lacking either fails to decode.
 */
@Parcelize
@Serializable
data class ExploreBean(
    val list: List<ExploreFeedItem>,
    @SerialName("next_page_token")
    val nextPageToken: String,
    @Transient // Not part of the JSON form, but still written to parcels
    var traceId: String? = null,

) : Parcelable
