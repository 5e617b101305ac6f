/*
 * Reaction state read from JSON with snake_case keys and passed between Android components as a
 * Parcelable.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ReactInfo(
    val voted: Boolean = false,
    @SerialName("vote_count") val voteCount: Int = 0,
    @SerialName("play_count") val playCount: String = "0"
) : Parcelable {
    /**
     * Empty, but it lets extension functions be declared on ReactInfo.Companion.
     */
    companion object
}
