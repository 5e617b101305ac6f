/*
 * Holds one feed video item and moves it across Android Parcels with a hand-written format.
 * writeToParcel writes the fields in declaration order, and the Parcel constructor reads them back
 * in exactly that order. Each nullable non-string field is preceded by an int presence flag: 0
 * means null, 1 means a value follows. Lists are written as a flag, then a size, then each
 * element. Enums travel by name. The CREATOR companion is the entry point the framework uses to
 * rebuild an item. The vote, collect, follow and recreate fields are vars, so they can be updated
 * in place after the item is built.
 */
package com.brivetia.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.explore.Badges
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.model.explore.RemixSource
import com.brivetia.model.explore.ThemedEvent
import kotlinx.parcelize.parcelableCreator

/**
 * feed 视频 item bean
 */
data class FeedVideoBean(
    val id: String,
    val creationId: String? = null,
    val taskId: String? = null,
    val userId: String? = null,
    val userName: String? = null,
    val userAvatar: String? = null,
    val feedType: FeedType? = null,
    val title: String? = null,
    val desc: String? = null,
    var isVoted: Boolean = false,
    var voteCount: Int = 0,
    var isCollect: Boolean = false,
    var collectCount: Int = 0,
    var isRecreate: Boolean = false,
    val tag: String? = null,
    val tagImg: Int? = null,
    val videoUrl: String? = null,
    val coverUrl: String? = null,
    val videoWidth: Int = 0,
    val videoHeight: Int = 0,
    val isProgressBar: Boolean = false,
    val isOperation: Boolean = false,
    val isSubmit: Boolean = false,
    var isFollowing: Boolean? = null,
    val type: EnumExploreType?=null,
    val prompts: List<Prompt>?=null, // 提示词

    val time: String? = null,
    val badges : List<Badges>? = null,
    val traceId : String? = null,
    val extraParams : Bundle? = null, // 额外参数
    val themedEvent: ThemedEvent? = null,
    var taskType: String? = null,
    var recreateCount: Int? = null,

    val remixMode: RemixMode? = null,
    val remixSource: RemixSource? = null
) : Parcelable {
    /**
     * Reads values in the same sequence writeToParcel writes them, so adding, removing or
     * reordering a field on one side shifts every later read. The non-null assertion on id holds
     * because id is always written as a non-null string. Enum names are resolved with valueOf,
     * which throws if the name is not a constant of the enum.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else FeedType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcelableCreator<EnumExploreType>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else {
            // The size is read only after the presence flag was 1. For example, the ints 1, 2
            // followed by two Prompt payloads yield a list of two prompts.
            val promptSize : Int = parcel.readInt()
            val promptList = ArrayList<Prompt>(promptSize)
            for (index in 0 until  promptSize) {
                promptList.add(parcelableCreator<Prompt>().createFromParcel(parcel))
            }
            promptList
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // Same flag, size and elements layout as prompts, with each element decoded through
            // Badges.CREATOR.
            val badgesSize = parcel.readInt()
            val list = ArrayList<Badges>(badgesSize)
            for (index in 0 until badgesSize) {
                list.add(Badges.CREATOR.createFromParcel(parcel))
            }
            list
        },
        parcel.readString(),
        parcel.readBundle(FeedVideoBean::class.java.classLoader),
        if (parcel.readInt() == 0) null else ThemedEvent.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else RemixMode.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else RemixSource.CREATOR.createFromParcel(parcel)
    )

    /**
     * Every branch here must match the read at the same position in the Parcel constructor,
     * including the presence ints.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(creationId)
        parcel.writeString(taskId)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(userAvatar)
        // A 0 or 1 flag comes first, then the constant name, which the reader turns back into the
        // enum with valueOf.
        if (feedType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(feedType.name)
        }
        parcel.writeString(title)
        parcel.writeString(desc)
        // Booleans are stored as ints, 1 for true and 0 for false, and read back with != 0.
        parcel.writeInt(if (isVoted) 1 else 0)
        parcel.writeInt(voteCount)
        parcel.writeInt(if (isCollect) 1 else 0)
        parcel.writeInt(collectCount)
        parcel.writeInt(if (isRecreate) 1 else 0)
        parcel.writeString(tag)
        // A nullable Int needs the flag because a plain int slot cannot represent null.
        if (tagImg == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagImg)
        }
        parcel.writeString(videoUrl)
        parcel.writeString(coverUrl)
        parcel.writeInt(videoWidth)
        parcel.writeInt(videoHeight)
        parcel.writeInt(if (isProgressBar) 1 else 0)
        parcel.writeInt(if (isOperation) 1 else 0)
        parcel.writeInt(if (isSubmit) 1 else 0)

        // isFollowing has three states and takes up to two ints: null becomes 0, true becomes 1
        // then 1, and false becomes 1 then 0.
        if (isFollowing == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFollowing!!) 1 else 0)
        }
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            type.writeToParcel(parcel,flags)
        }
        if (prompts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so the reader can size its ArrayList and
            // know how many payloads to consume.
            val promptSize = prompts!!.size
            parcel.writeInt(promptSize)
            for (item in prompts!!) {
                item.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(time)
        // <---- badges相关 ---->
        if (badges == null) {
            parcel.writeInt(0)
        } else{
            parcel.writeInt(1)
            val badgesSize  = badges!!.size
            parcel.writeInt(badgesSize)
            for (item in badges!!) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(traceId)
        // writeBundle accepts a null Bundle, so no presence flag is written here. The reader
        // passes this class's loader so Parcelables inside the Bundle can be resolved.
        parcel.writeBundle(extraParams)
        if (themedEvent == null ) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            themedEvent.writeToParcel(parcel, flags)
        }
        parcel.writeString(taskType)
        // Uses the same presence-flag pattern as tagImg, so a null count stays distinct from zero.
        if (recreateCount == null ) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recreateCount!!)
        }
        if (remixMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Stored by name, matching the RemixMode.valueOf call on the read side.
            parcel.writeString(remixMode.name)
        }
        if (remixSource == null ) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            remixSource.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0, so the parcel declares no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Parcelable framework can find it as the static creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<FeedVideoBean> {
        override fun createFromParcel(parcel: Parcel): FeedVideoBean {
            return FeedVideoBean(parcel)
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<FeedVideoBean?> {
            return arrayOfNulls(size)
        }
    }
}
