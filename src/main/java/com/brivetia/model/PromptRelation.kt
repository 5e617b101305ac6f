/*
 * Pairs an optional source element with a relation action, for kotlinx.serialization and
 * hand-written Android parcelling. The parcel layout is a presence flag, then the source when
 * present, then the action, and createFromParcel must read them back in that exact order.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class PromptRelation(
    val source: PromptRelationElement? = null,
    val action: PromptRelationAction
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // An int flag of 0 marks an absent source and 1 a present one, so the reader knows whether
        // source data follows before the action.
        if (source == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            source.writeToParcel(dest, flags)
        }
        action.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromptRelation> = object : Parcelable.Creator<PromptRelation> {
            override fun createFromParcel(parcel: android.os.Parcel): PromptRelation {
                return PromptRelation(
                    source = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<PromptRelationElement>().createFromParcel(parcel)
                    },
                    action = PromptRelationAction.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<PromptRelation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
