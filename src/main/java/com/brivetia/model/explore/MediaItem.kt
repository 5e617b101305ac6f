/*
 * Holds one media entry (URIs, size, duration, URI maps, task type) that can be both
 * kotlinx-serialized and passed through Android Parcels. writeToParcel writes the fields in a
 * fixed order, putting an int flag (1 present, 0 absent) before each nullable non-string field and
 * an entry count before each map. Creator.createFromParcel reads them back in exactly that order,
 * so the two methods must always change together.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class MediaItem(
    val uri: String?,
    val cover_uri: String?,
    val size: MediaSize?,
    val duration: Int?,
    val uris: Map<String, String>?,
    val cover_uris: Map<String, String>?,
    val origin_task_type: String?
): Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = Creator()
    }

    class Creator : Parcelable.Creator<MediaItem> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): MediaItem {
            var mapUris: MutableMap<String?, String?>? = null
            var mapCoverUris: MutableMap<String?, String?>? = null

            val uri = parcel.readString()
            val coverUri = parcel.readString()

            // MediaSize reads its own fields straight from this parcel, matching what
            // size.writeToParcel writes further down.
            val mediaSize = if (parcel.readInt() == 0) null else MediaSize.CREATOR.createFromParcel(parcel)

            // A null duration arrives as a single 0, while 30 arrives as 1 then 30, so the value
            // is read only after a nonzero flag.
            val dur = if (parcel.readInt() == 0) null else parcel.readInt()

            // Read uris map: presence flag, then entry count
            if (parcel.readInt() != 0) {
                val uriCount = parcel.readInt()
                // LinkedHashMap keeps the entries in the order they were written.
                mapUris = LinkedHashMap(uriCount)
                for (i in 0 until uriCount) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    mapUris[key] = value
                }
            }

            // Read cover_uris map: presence flag, then entry count
            if (parcel.readInt() != 0) {
                val coverUriCount = parcel.readInt()
                mapCoverUris = LinkedHashMap(coverUriCount)
                for (i in 0 until coverUriCount) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    mapCoverUris[key] = value
                }
            }

            // This is read last because origin_task_type is the last field written.
            val taskType = parcel.readString()
            return MediaItem(
                uri,
                coverUri,
                mediaSize,
                dur,
                mapUris as Map<String, String>?,
                mapCoverUris as Map<String, String>?,
                taskType
            )
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uri)
        parcel.writeString(cover_uri)

        if (size != null) {
            parcel.writeInt(1)
            size.writeToParcel(parcel, flags)
        } else {
            parcel.writeInt(0)
        }

        if (duration != null) {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        } else {
            parcel.writeInt(0)
        }

        // A map {"a" to "x"} is written as 1, 1, "a", "x".
        if (uris != null) {
            parcel.writeInt(1)
            parcel.writeInt(uris.size)
            uris.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        } else {
            parcel.writeInt(0)
        }

        if (cover_uris != null) {
            parcel.writeInt(1)
            parcel.writeInt(cover_uris.size)
            cover_uris.forEach { (k, v) ->
                parcel.writeString(k)
                parcel.writeString(v)
            }
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(origin_task_type)
    }
}
