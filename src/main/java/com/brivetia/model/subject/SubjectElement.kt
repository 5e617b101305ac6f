/*
 * Makes a subject element travel both as JSON, through kotlinx serialization with snake_case keys
 * mapped by SerialName, and inside Android Parcels through a hand-written Parcelable.
 * writeToParcel and CREATOR work as a pair and share a fixed field order. Lists are written as a
 * count followed by that many records. Nullable objects are written as a 0 or 1 flag, followed by
 * a record only when the flag is 1. The enum is written as its name.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 *  Subject element class
 *  has all information of a subject element
 */
@Serializable
data class SubjectElement(
    var id: String,
    var name: String,
    val components: List<SubjectComponent>,
    var labels: List<SubjectLabel>,
    @SerialName("creator_id")
    val creatorId: String,
    val version: String,
    @SerialName("recaption")
    val reCaption: Recaption,
    val type: SubjectType,
    @SerialName("created_at")
    val createdAt: String,
    @SerialName("updated_at")
    val updatedAt: String,
    @SerialName("share_meta")
    val shareMeta: ShareMeta? = null,
    var voice: Voice? = null,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectElement> = object : Parcelable.Creator<SubjectElement> {
            // Reads fields in exactly the order writeToParcel writes them, so reordering one side
            // shifts every later read. Each non-null assertion throws if a string slot holds null.
            override fun createFromParcel(parcel: Parcel): SubjectElement {
                return SubjectElement(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    components = List<SubjectComponent>(parcel.readInt()) {
                        // List(n) runs this lambda n times in order: a count of 2 consumes two
                        // consecutive component records, and a count of 0 reads nothing more.
                        parcelableCreator<SubjectComponent>().createFromParcel(parcel)
                    },
                    labels = List<SubjectLabel>(parcel.readInt()) {
                        SubjectLabel.CREATOR.createFromParcel(parcel)
                    },
                    creatorId = parcel.readString()!!,
                    version = parcel.readString()!!,
                    reCaption = Recaption.CREATOR.createFromParcel(parcel),
                    type = SubjectType.valueOf(parcel.readString()!!),
                    createdAt = parcel.readString()!!,
                    updatedAt = parcel.readString()!!,
                    shareMeta = parcel.readInt().let { if (it == 0) null else ShareMeta.CREATOR.createFromParcel(parcel) },
                    voice = parcel.readInt().let { if (it == 0) null else Voice.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<SubjectElement?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.name)
        // The size goes first so the reader knows how many records follow.
        parcel.writeInt(this.components.size)
        this.components.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(this.labels.size)
        this.labels.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(this.creatorId)
        parcel.writeString(this.version)
        this.reCaption.writeToParcel(parcel, flags)
        // Restored with valueOf, which throws if the stored name matches no constant.
        parcel.writeString(this.type.name)
        parcel.writeString(this.createdAt)
        parcel.writeString(this.updatedAt)
        // A 0 flag means null with nothing after it. A 1 flag means a ShareMeta record follows,
        // which matches the reader's check for 0.
        if (this.shareMeta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.shareMeta.writeToParcel(parcel, flags)
        }
        if (this.voice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.voice!!.writeToParcel(parcel, flags)
        }
    }
}
