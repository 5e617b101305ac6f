/*
 * Holds remix metadata that kotlinx.serialization reads from snake_case keys and that Android can
 * pass through a Parcel. The Parcel format puts a presence flag before each nullable field that is
 * not a String, and Creator reads the fields back in the same order that writeToParcel writes
 * them.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemixInfo(@SerialName("removed_after_remix") val removedAfterRemix: Boolean? = null,
                        val relation: PromptRelation? = null,
                        @SerialName("user_action_prompt") val userActionPrompt: String? = null
) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
                // A nullable Boolean becomes one or two ints: null writes 0, true writes 1 then 1,
                // and false writes 1 then 0.
                if (removedAfterRemix == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        dest.writeInt(if (removedAfterRemix) 1 else 0)
                }
                if (relation == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        relation.writeToParcel(dest, flags)
                }
                // writeString accepts null directly, so no presence flag is written.
                dest.writeString(userActionPrompt)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RemixInfo> = Creator()
        }

        class Creator : Parcelable.Creator<RemixInfo> {
                /**
                 * The reads must mirror the write order exactly, because any reordering misaligns
                 * every later field.
                 */
                override fun createFromParcel(parcel: Parcel) = RemixInfo(
                        removedAfterRemix = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        relation = if (parcel.readInt() == 0) null else PromptRelation.CREATOR.createFromParcel(parcel),
                        userActionPrompt = parcel.readString()
                )
                override fun newArray(size: Int) = arrayOfNulls<RemixInfo>(size)
        }
}
