/*
 * Holds a shared item's id, review status and optional creator, and moves it through an Android
 * Parcel with hand-written code; writeToParcel and createFromParcel must use the same order: id,
 * status name, then a 0/1 flag followed by the creator's own data when the flag is 1.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/** 本 app 的分享内容 */
@Serializable
data class ShareMeta(
    /** 主体 id，用于区分不同的分享内容 */
    var id: String,
    /** 当前分享的审核状态 */
    var status: ShareMetaStatus,
    /** 创建者的信息 */
    var creator: CreatorInfo? = null,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareMeta> = object : Parcelable.Creator<ShareMeta> {
            override fun createFromParcel(source: Parcel): ShareMeta {
                // Reads fields in the order writeToParcel wrote them; a flag of 0 gives a null
                // creator, and a status string that names no constant makes valueOf throw.
                return ShareMeta(
                    source.readString()!!,
                    ShareMetaStatus.valueOf(source.readString()!!),
                    if (source.readInt() == 0) null else parcelableCreator<CreatorInfo>().createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<out ShareMeta?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(status.name)
        if (null != creator) {
            dest.writeInt(1)
            creator!!.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }
}
