/*
 * Creator profile decoded from JSON, with the nickname read from nick_name, and passable as a
 * Parcelable; missing fields become empty strings.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class Creator(
    val id: String = "",
    @SerialName("nick_name")
    val nickName: String = "",
    val avatar: String = ""
) : Parcelable
