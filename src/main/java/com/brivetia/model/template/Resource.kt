package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 资源
 *
 * @param coverUri 封面 URI
 * @param coverUris 封面 URI 映射
 * @param duration 时长
 * @param size 资源尺寸
 * @param uri 资源 URI
 * @param uris 资源 URI 映射
 */
@Serializable
data class Resource(
    @SerialName("cover_uri") val coverUri: String,
    @SerialName("cover_uris") val coverUris: Map<String, String>,
    val duration: Int,
    val size: Size,
    val uri: String,
    val uris: Map<String, String>
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Field order here must match the reads in Creator.createFromParcel exactly, because parcels
     * carry no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(coverUri)
            coverUris.apply {
                // this.size is the map's entry count, not the size field; it tells the reader how
                // many key/value pairs follow, 0 for an empty map.
                writeInt(this.size)
                forEach { (key, value) -> writeString(key); writeString(value) }
            }
            writeInt(duration)
            // Size writes itself inline, and Size.CREATOR reads it back at the same position.
            size.writeToParcel(this, flags)
            writeString(uri)
            uris.apply {
                writeInt(this.size)
                forEach { (key, value) -> writeString(key); writeString(value) }
            }
        }
    }

    class Creator : Parcelable.Creator<Resource> {
        // Map entries are read as written; null keys or values are kept as they come from the parcel
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): Resource = source.run {
            Resource(
                readString()!!, List(readInt()) { readString() to readString() }.toMap() as Map<String, String>,
                readInt(),
                Size.CREATOR.createFromParcel(this),
                readString()!!, List(readInt()) { readString() to readString() }.toMap() as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<Resource?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Resource> = Creator()
    }
}
