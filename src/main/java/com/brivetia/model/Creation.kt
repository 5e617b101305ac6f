/*
 * Carries one creation record between the server and the app's Android components.
 * kotlinx.serialization decodes it from JSON using snake_case keys. A hand-written Parcelable
 * passes it between components. writeToParcel writes every field in constructor order, and
 * Creator.createFromParcel reads them back by position in that same order, so adding, removing or
 * reordering a field needs matching edits on both sides. Nullable non-string fields are written as
 * a 0/1 presence int, followed by the value only when present.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.assets.CreationErrInfo
import com.brivetia.model.template.Size
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * When a JSON key is missing, the default applies. isAsset, isWork and isAssetSeelcted default to
 * false rather than null, fileName defaults to an empty string, and isPosted is the only field
 * that can be reassigned after construction.
 */
@Serializable
data class Creation(
    val id: String? = null,
    @SerialName("task_id") val taskId: String? = null,
    val type: CreationType? = null,
    val grade: Grade? = null,
    val uri: String? = null,
    @SerialName("nomark_uri") val nomarkUri: String? = null,
    @SerialName("cover_uri") val coverUri: String? = null,
    val resolution: Resolution? = null,
    val size: Size? = null,
    val vote: Vote? = null,
    @SerialName("is_favor") val isFavor: Boolean? = null,
    @SerialName("src_video_duration") val srcVideoDuration: Int? = null,
    @SerialName("creator_id") val creatorId: String? = null,
    val video: Video? = null,
    @SerialName("is_deleted") val isDeleted: Boolean? = null,
    @SerialName("err_code") val errCode: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("origin_task_type") val originTaskType: TaskType? = null,
    val style: String? = null,
    val duration: Float? = null,
    @SerialName("has_audio") val hasAudio: Boolean? = null,
    val uris: Map<String, String>? = null,
    @SerialName("is_asset") val isAsset: Boolean?=false,
    @SerialName("is_work") val isWork :Boolean?=false,
    @SerialName("asset_selected") val isAssetSeelcted :Boolean?=false,
    @SerialName("origin_creation") val originCreation: SourceCreation? = null,
    @SerialName("err_info") val creationErrInfo: CreationErrInfo? = null,
    @SerialName("file_name") val fileName: String="",
    @SerialName("is_posted") var isPosted: Boolean = false,
    @SerialName("has_copyright") val hasCopyright: Boolean = false
) : Parcelable {

    // Nullable values are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable strings need no presence flag because Parcel.writeString accepts null and
        // readString returns it.
        dest.writeString(id)
        dest.writeString(taskId)
        if (type == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Nested parcelables write their own layout, and the reader hands the parcel to the
            // matching CREATOR, so their write and read orders must also agree.
            type.writeToParcel(dest, flags)
        }
        if (grade == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Enums are stored by constant name, and the reader rebuilds them with valueOf, which
            // throws if the name is not a constant of that enum.
            dest.writeString(grade.name)
        }
        dest.writeString(uri)
        dest.writeString(nomarkUri)
        dest.writeString(coverUri)
        if (resolution == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            resolution.writeToParcel(dest, flags)
        }
        if (size == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            size.writeToParcel(dest, flags)
        }
        if (vote == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(vote.name)
        }
        if (isFavor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A present Boolean takes two ints: isFavor = false writes 1 then 0 and reads back as
            // false, while null writes only 0.
            dest.writeInt(if (isFavor) 1 else 0)
        }
        if (srcVideoDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(srcVideoDuration)
        }
        dest.writeString(creatorId)
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
        if (isDeleted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDeleted) 1 else 0)
        }
        dest.writeString(errCode)
        dest.writeString(createdAt)
        if (originTaskType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originTaskType.writeToParcel(dest, flags)
        }
        dest.writeString(style)
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The float follows its presence flag directly, so a null duration takes one int and a
            // set one takes an int plus a float.
            dest.writeFloat(duration)
        }
        if (hasAudio == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasAudio) 1 else 0)
        }
        // The map is written as a flag, then its size, then alternating keys and values. For
        // example, {"hd": "u1"} writes 1, 1, "hd", "u1", and an empty map writes 1, 0.
        if (uris != null) {
            dest.writeInt(1)
            dest.writeInt(uris.size)
            for ((key, value) in uris){
                dest.writeString(key)
                dest.writeString(value)
            }
        }else{
            dest.writeInt(0)
        }
        if (isAsset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAsset) 1 else 0)
        }
        if (isWork == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isWork) 1 else 0)
        }
        if (isAssetSeelcted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAssetSeelcted) 1 else 0)
        }
        if (originCreation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            originCreation.writeToParcel(dest, flags)
        }
        if (creationErrInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creationErrInfo.writeToParcel(dest, flags)
        }
        // fileName, isPosted and hasCopyright are non-null, so they are written without a presence
        // flag, and the reader must likewise skip the flag for them.
        dest.writeString(fileName)
        dest.writeInt(if (isPosted) 1 else 0)
        dest.writeInt(if (hasCopyright) 1 else 0)
    }


    // Zero means the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Creation> = Creator()
    }

    class Creator : Parcelable.Creator<Creation> {
        override fun createFromParcel(parcel: Parcel): Creation {
            // Each argument consumes exactly what the matching block in writeToParcel wrote. Every
            // flagged field reads its presence int first and reads the value only when that int is
            // nonzero.
            return Creation(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CreationType.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Grade.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Resolution.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Size.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Vote.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Video.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else TaskType.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt()==0) null else {
                    // The size read here sets both the initial map capacity and the number of
                    // key/value pairs consumed. LinkedHashMap keeps the pairs in the order they
                    // were written, and the !! asserts the non-null keys and values that
                    // Map<String, String> held.
                    val count = parcel.readInt()
                    LinkedHashMap<String, String>(count).apply { repeat(count) { this[parcel.readString()!!] = parcel.readString()!! } }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcelableCreator<SourceCreation>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CreationErrInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested length filled with nulls, which Parcel fills in when
         * reading typed arrays.
         */
        override fun newArray(size: Int): Array<Creation?> {
            return arrayOfNulls(size)
        }

    }
}
