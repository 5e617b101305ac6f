/*
 * Holds the remix source record (id, uri, cover uri and optional text prompt), mapped to
 * snake_case JSON keys by kotlinx.serialization and passed between Android components as a
 * Parcelable. The parcel stores just the four strings in sequence, so writeToParcel and Creator
 * must keep the same field order.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source creation data for remix
 */
@Serializable
data class RemixSourceCreation(
    @SerialName("id")
    val id: String?,
    @SerialName("uri")
    val uri: String?,
    @SerialName("cover_uri")
    val coverUri: String?,
    @SerialName("text_prompt")
    val textPrompt: String? = null
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(uri)
        dest.writeString(coverUri)
        dest.writeString(textPrompt)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RemixSourceCreation> = Creator()
    }

    class Creator : Parcelable.Creator<RemixSourceCreation> {
        override fun createFromParcel(parcel: Parcel): RemixSourceCreation {
            // Reads in the order writeToParcel wrote: id, uri, coverUri, textPrompt.
            return RemixSourceCreation(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RemixSourceCreation?> {
            return arrayOfNulls(size)
        }
    }
}
