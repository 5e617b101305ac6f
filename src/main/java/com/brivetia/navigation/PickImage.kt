/*
 * Carries an image Uri, crop path, name and crop ratio between components by flattening them into
 * a Parcel and rebuilding them.
 */
package com.brivetia.navigation

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class PickImage(
    val originUri: Uri? = null,
    var cropFilePath: String? = null,
    val imageName: String = "",
    var cropRatio: String = "FREE"
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Fields are written in constructor order, and createFromParcel reads them back by
        // position, so both must change together.
        dest.writeParcelable(originUri, flags)
        dest.writeString(cropFilePath)
        dest.writeString(imageName)
        dest.writeString(cropRatio)
    }

    companion object CREATOR : Parcelable.Creator<PickImage> {

        override fun createFromParcel(parcel: Parcel): PickImage {
            // The two asserted reads match fields that cannot be null when written.
            return PickImage(
                parcel.readParcelable(PickImage::class.java.classLoader),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<PickImage>(size)

    }
}
