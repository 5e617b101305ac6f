/*
 * Models a shared subject record that is decoded from JSON through kotlinx.serialization and
 * passed between Android components as a Parcelable. JSON keys map to properties through
 * SerialName, and every property has a default, so absent keys fall back to empty or null values.
 * The parcel constructor and writeToParcel must stay in step: fields are written and read in one
 * fixed order, nullable objects sit behind a 0/1 flag int, and collections sit behind a size int.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.Creation
import com.brivetia.model.Task
import com.brivetia.model.explore.ReactInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class SubjectShare(
    val id: String = "",
    @SerialName("element_id") val elementId: String = "",
    val status: ShareMetaStatus = ShareMetaStatus.UNSPECIFIED,
    val category: List<String> = emptyList(),
    val series: String = "",
    @SerialName("copy_count") val copyCount: Int = 0,
    @SerialName("use_count") val useCount: Int = 0,
    val creator: com.brivetia.model.explore.Creator? = null,
    val introduce: String = "",
    val creations: List<Creation> = emptyList(),
    @SerialName("allow_copy") val allowCopy: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("react_info") val reactInfo: ReactInfo? = null,
    @SerialName("operate_tag") val operateTag: String = "",
    @SerialName("category_display") val categoryDisplay: List<String>? = null,
    @SerialName("cid_to_task") val cidToTask: Map<String, Task>? = null,
) : Parcelable {

    /**
     * Reads fields strictly in the order writeToParcel writes them; readString()!! throws if a
     * non-null string field comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ShareMetaStatus.valueOf(parcel.readString()!!),
        parcel.createStringArrayList()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else com.brivetia.model.explore.Creator.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        MutableList(parcel.readInt()) { Creation.CREATOR.createFromParcel(parcel) },
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else ReactInfo.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else {
            // Reached only when the flag was 1; the size then precedes the key and task pairs.
            val size = parcel.readInt()
            // keys are put as read, a null key included
            LinkedHashMap<String?, Task>(size).apply {
                repeat(size) {
                    put(parcel.readString(), parcelableCreator<Task>().createFromParcel(parcel))
                }
            } as Map<String, Task>
        },
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(elementId)
        writeString(status.name)
        writeStringList(category)
        writeString(series)
        writeInt(copyCount)
        writeInt(useCount)
        if (creator == null) {
            writeInt(0)
        } else {
            writeInt(1)
            creator.writeToParcel(this, flags)
        }
        writeString(introduce)
        writeInt(creations.size)
        creations.forEach { creation ->
            creation.writeToParcel(this, flags)
        }
        // Stored as 1 or 0; the constructor treats any nonzero int as true.
        writeInt(if (allowCopy) 1 else 0)
        writeString(createdAt)
        if (reactInfo == null) {
            writeInt(0)
        } else {
            writeInt(1)
            reactInfo.writeToParcel(this, flags)
        }
        writeString(operateTag)
        // A null list is written as a -1 length, which createStringArrayList turns back into null.
        writeStringList(categoryDisplay)
        if (cidToTask == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(cidToTask.size)
            cidToTask.forEach { (key, value) ->
                writeString(key)
                value.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Android looks it up when unparcelling.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubjectShare> {
            override fun createFromParcel(parcel: Parcel): SubjectShare = SubjectShare(parcel)

            override fun newArray(size: Int): Array<SubjectShare?> = arrayOfNulls(size)
        }
    }
}
