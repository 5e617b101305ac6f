/*
 * Describes a short film record that is decoded from JSON through kotlinx.serialization, with
 * snake_case names mapped by SerialName, and passed between Android components as a Parcelable.
 * writeToParcel and the nested Creator must read and write the fields in exactly the same order.
 * Each nullable object or number is preceded by a 0/1 presence int, each map by its entry count,
 * and each enum is stored by its constant name. Episode follows the same scheme, and
 * toInspirationDetail copies a subset of the fields into an InspirationDetailResponse.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.ActivityPhase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.LinkedHashMap

@Serializable
data class ShortFilm(
    val id: String,
    val creation: BriefCreation? = null,
    val uri: String? = null,
    @SerialName("cover_uri")
    val coverUri: String ? = null,
    val size: Size? = null,
    val duration: Float? = null,
    val uris: Map<String, String> = emptyMap(),
    @SerialName("cover_uris")
    val coverUris: Map<String, String> = emptyMap(),
    val title: String? = null,
    val detail: String? = null,
    val creator: com.brivetia.model.explore.Creator? = null,
    @SerialName("created_at")
    val createdAt: String? = null,
    @SerialName("react_info")
    val reactInfo: ReactInfo? = null,
    val type: String? = null,
    val phase: ActivityPhase = ActivityPhase.UNSPECIFIED,
    @SerialName("episode_num")
    val episodeNum: Int? = null,
    @SerialName("latest_episode_num")
    val latestEpisodeNum: Int? = null,
    val source: SourceEnum = SourceEnum.UNSPECIFIED,
    val episode: Episode? = null,
): Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added, removed or reordered here must change the same way in
     * Creator.createFromParcel, or every later read lands on the wrong bytes.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // A null creation writes only the int 0, while a present one writes 1 followed by its
            // own fields, so the reader checks the flag before parsing.
            if (creation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creation.writeToParcel(this, flags)
            }
            writeString(uri)
            writeString(coverUri)
            if (size == null) {
                writeInt(0)
            } else {
                writeInt(1)
                size.writeToParcel(this, flags)
            }
            if (duration == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeFloat(duration)
            }
            // Maps are stored as a count followed by alternating key and value strings; an empty
            // map writes just 0.
            writeInt(uris.size)
            uris.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            writeInt(coverUris.size)
            coverUris.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            writeString(title)
            writeString(detail)
            if (creator == null) {
                writeInt(0)
            } else {
                writeInt(1)
                creator.writeToParcel(this, flags)
            }
            writeString(createdAt)
            if (reactInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                reactInfo.writeToParcel(this, flags)
            }
            writeString(type)
            // The enum is stored by name and read back with valueOf, so renaming a constant makes
            // older parcels throw IllegalArgumentException.
            writeString(phase.name)
            if (episodeNum == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(episodeNum)
            }
            if (latestEpisodeNum == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(latestEpisodeNum)
            }
            writeString(source.name)
            if (episode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                episode.writeToParcel(this, flags)
            }
        }
    }

    @Serializable
    data class Episode(
        val name: String? = null,
        val number: Int? = null,
        val description: String? = null,
    ): Parcelable {
        /**
         * Falls back to an empty string when name is null, so callers always receive a non-null
         * value.
         */
        val episodeName: String
            get() = name ?: ""

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes name, a presence flag plus number, and then description; the Creator below reads
         * them back in the same order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(name)
                if (number == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(number)
                }
                writeString(description)
            }
        }

        class Creator : Parcelable.Creator<Episode> {
            override fun createFromParcel(parcel: Parcel): Episode {
                // Kotlin evaluates named arguments in call-site order, so the argument order here
                // fixes the read order and must match writeToParcel.
                return Episode(
                    name = parcel.readString(),
                    number = if (parcel.readInt() == 0) null else parcel.readInt(),
                    description = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<Episode?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The JvmField static CREATOR is the field the Android Parcel machinery looks up when it
         * rebuilds an Episode.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Episode> = Creator()
        }
    }

    class Creator : Parcelable.Creator<ShortFilm> {
        // Map entries are read back as written, without null checks on keys or values.
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ShortFilm {
            // For example, a film with only id and uri set reads id, flag 0 for creation, uri,
            // coverUri, then flag 0 for size, and continues in the same way. id and the two enum
            // names use !!, so a null string at those positions throws.
            return ShortFilm(
                id = parcel.readString()!!,
                creation = if (parcel.readInt() == 0) null else BriefCreation.CREATOR.createFromParcel(parcel),
                uri = parcel.readString(),
                coverUri = parcel.readString(),
                size = if (parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
                duration = if (parcel.readInt() == 0) null else parcel.readFloat(),
                uris = LinkedHashMap<String?, String?>().also { map ->
                    repeat(parcel.readInt()) { map[parcel.readString()] = parcel.readString() }
                } as Map<String, String>,
                coverUris = LinkedHashMap<String?, String?>().also { map ->
                    repeat(parcel.readInt()) { map[parcel.readString()] = parcel.readString() }
                } as Map<String, String>,
                title = parcel.readString(),
                detail = parcel.readString(),
                creator = if (parcel.readInt() == 0) null
                    else com.brivetia.model.explore.Creator.CREATOR.createFromParcel(parcel),
                createdAt = parcel.readString(),
                reactInfo = if (parcel.readInt() == 0) null else ReactInfo.CREATOR.createFromParcel(parcel),
                type = parcel.readString(),
                phase = ActivityPhase.valueOf(parcel.readString()!!),
                episodeNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                latestEpisodeNum = if (parcel.readInt() == 0) null else parcel.readInt(),
                source = SourceEnum.valueOf(parcel.readString()!!),
                episode = if (parcel.readInt() == 0) null else Episode.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Returns an array of the requested length filled with nulls, as Parcelable.Creator
         * requires for typed arrays.
         */
        override fun newArray(size: Int): Array<ShortFilm?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The JvmField exposes CREATOR as a static field so the Android Parcel machinery can rebuild a
     * ShortFilm.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortFilm> = Creator()
    }
}

private const val TAG = "ShortFilm"

// 将 ShortFilm 转换为 InspirationDetailResponse
fun ShortFilm.toInspirationDetail(): InspirationDetailResponse {
    // A present detail becomes a single-entry map under the key "detail"; a null detail stays
    // null.
    val detailSource = this.detail?.let { mapOf("detail" to it) }
    // The fields are passed by position, so their order must follow the Inspiration constructor,
    // and the second slot is left null.
    val inspiration = Inspiration(
        this.id,
        null,
        this.creation,
        detailSource,
        this.creator,
        this.createdAt,
        this.reactInfo,
        this.type
    )
    // Wraps the inspiration with null as the second response argument, so only fields carried by
    // ShortFilm end up filled.
    return InspirationDetailResponse(inspiration, null)
}
