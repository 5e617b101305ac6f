/*
 * Carries an optional inspiration detail and an optional short film detail, read from JSON via
 * kotlinx.serialization, and passes them between Android components as a Parcelable. Each field is
 * written as a presence flag followed by its body, and Creator reads them back in that order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ExploreDetailResponse(
    val inspiration: InspirationDetail? = null,

    @SerialName("short_film")
    val shortFilm: ShortFilmDetail? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreDetailResponse> = Creator()
    }

    class Creator : Parcelable.Creator<ExploreDetailResponse> {
        override fun createFromParcel(parcel: Parcel): ExploreDetailResponse {
            return ExploreDetailResponse(
                inspiration = parcel.readInt().let {
                    // A flag of 0 means no bytes follow, so nothing more is read for this field.
                    if (it == 0) null else InspirationDetail.CREATOR.createFromParcel(parcel)
                },
                shortFilm = parcel.readInt().let {
                    if (it == 0) null else ShortFilmDetail.CREATOR.createFromParcel(parcel)
                }
            )
        }

        override fun newArray(size: Int): Array<ExploreDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match createFromParcel: the inspiration flag and body first, then the
        // short film, or reads shift.
        dest.writeInt(inspiration?.let { 1 } ?: 0)
        inspiration?.writeToParcel(dest, flags)
        dest.writeInt(shortFilm?.let { 1 } ?: 0)
        shortFilm?.writeToParcel(dest, flags)
    }
}
