/*
 * Wraps a list of explore feed items for JSON decoding and Parcel passing.
 */
package com.brivetia.model.subject

import android.os.Parcelable
import com.brivetia.model.explore.ExploreFeedItem
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * A missing list key decodes to an empty list instead of failing.
 */
@Parcelize
@Serializable

data class FeedListBean(
    val list: List<ExploreFeedItem> = emptyList()
    ):Parcelable
