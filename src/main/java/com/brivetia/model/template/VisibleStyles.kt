/*
 * Holds one visible style for the app and one for the web, serialized as JSON through
 * VisibleStyle's own serializer and written to Android parcels by hand as two strings, app first.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class VisibleStyles(
    val app: VisibleStyle = VisibleStyle.UNSPECIFIED,
    val web: VisibleStyle = VisibleStyle.UNSPECIFIED
) : Parcelable {

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<VisibleStyles> = object : Parcelable.Creator<VisibleStyles> {
            // Reads in the order writeToParcel wrote; the upper-case enum names go straight to
            // valueOf with no UNSPECIFIED fallback.
            override fun createFromParcel(parcel: Parcel): VisibleStyles {
                return VisibleStyles(
                    VisibleStyle.valueOf(parcel.readString()!!),
                    VisibleStyle.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<VisibleStyles?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(app.name)
        dest.writeString(web.name)
    }
}
