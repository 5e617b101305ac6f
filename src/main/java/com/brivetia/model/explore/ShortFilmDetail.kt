/*
 * Carries an optional list of short films and a type string, decoded by kotlinx.serialization and
 * flattened into an Android Parcel by hand. writeToParcel and Creator.createFromParcel must mirror
 * each other: a presence flag, then the count and each film, then the type string, read back in
 * that same order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShortFilmDetail(
    @SerialName("short_films")
    val shortFilms: List<ShortFilm>? = null,
    val type:String? = null
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The 0/1 flag keeps a null list distinct from an empty one: an empty list writes 1 then
        // 0.
        if (shortFilms == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(shortFilms.size)
            for (film in shortFilms) {
                film.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortFilmDetail> = Creator()
    }

    class Creator : Parcelable.Creator<ShortFilmDetail> {
        override fun createFromParcel(parcel: Parcel): ShortFilmDetail {
            val shortFilms = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // Each film reads its own fields from the parcel before the next film begins.
                List(size) { ShortFilm.CREATOR.createFromParcel(parcel) }
            }
            val type = parcel.readString()
            return ShortFilmDetail(shortFilms, type)
        }

        override fun newArray(size: Int): Array<ShortFilmDetail?> {
            return arrayOfNulls(size)
        }
    }
}
