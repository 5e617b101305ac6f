/*
 * Carries the source details of a remix (an id, a URI, a cover URI and a text prompt), decoded
 * from snake_case JSON and passed between Android components as a Parcel. Every field is nullable
 * with a null default, so missing JSON keys and null parcel strings both become null.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemixSource(
    @SerialName("creation_id") val creationId: String? = null,
    val uri: String? = null,
    @SerialName("cover_uri") val coverUri: String? = null,
    @SerialName("text_prompt") val textPrompt: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creationId)
        dest.writeString(uri)
        dest.writeString(coverUri)
        dest.writeString(textPrompt)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemixSource> = Creator()
    }

    class Creator : Parcelable.Creator<RemixSource> {
        /**
         * Reads four strings in write order; since all are String?, swapping any two would assign
         * values to the wrong fields without an error.
         */
        override fun createFromParcel(parcel: Parcel): RemixSource = RemixSource(
            creationId = parcel.readString(),
            uri = parcel.readString(),
            coverUri = parcel.readString(),
            textPrompt = parcel.readString(),
        )

        override fun newArray(size: Int): Array<RemixSource?> = arrayOfNulls(size)
    }
}
