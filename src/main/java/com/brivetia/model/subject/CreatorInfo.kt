/*
 * Holds a creator's id, nickname and avatar for JSON decoding and Parcel passing.
 */
package com.brivetia.model.subject

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every key must be present in the JSON, and avatar uses its own property name as its key.
 */
@Parcelize
@Serializable
data class CreatorInfo(
    @SerialName("id")
    var id: String,
    @SerialName("nick_name")
    var nickName: String,

    var avatar: String
) : Parcelable
