/*
 * Carries optional extra task parameters both as JSON through kotlinx.serialization and between
 * Android components as a Parcelable. JSON uses snake_case keys and leaves out creationId. The
 * parcel holds all four fields in a fixed order, and Creator reads them back in that same order.
 * Equality and hashing compare the array by its contents.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class TaskExtraParams(
    @SerialName("recreate_source")
    val recreateSource: String? = null,
    @SerialName("recreate_source_id")
    val recreateSourceId: String? = null,
    @Transient
    val creationId: String? = null,
    @SerialName("preset_prompt_ids")
    val presetPromptIds: Array<String>? = null,
): Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TaskExtraParams

        if (recreateSource != other.recreateSource) return false
        if (recreateSourceId != other.recreateSourceId) return false
        if (creationId != other.creationId) return false
        // contentEquals compares the arrays element by element, so separate arrays with equal
        // contents match, and two null arrays match too.
        if (!presetPromptIds.contentEquals(other.presetPromptIds)) return false

        return true
    }

    override fun hashCode(): Int {
        // Calling hashCode on a null String yields 0, so null fields add nothing to the hash.
        var result = recreateSource.hashCode()
        result = 31 * result + recreateSourceId.hashCode()
        result = 31 * result + creationId.hashCode()
        result = 31 * result + (presetPromptIds?.contentHashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaskExtraParams> = Creator()
    }

    class Creator : Parcelable.Creator<TaskExtraParams> {
        override fun createFromParcel(parcel: Parcel): TaskExtraParams {
            // The arguments follow the order used in writeToParcel; changing either order would
            // put values into the wrong fields.
            return TaskExtraParams(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArray()
            )
        }

        override fun newArray(size: Int): Array<TaskExtraParams?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(recreateSource)
        dest.writeString(recreateSourceId)
        dest.writeString(creationId)
        dest.writeStringArray(presetPromptIds)
    }
}
