/*
 * Carries the values needed to start a stream playback between Android components as a Parcelable.
 * writeToParcel and ParamsCreator.createFromParcel must handle fields in the same order: four
 * strings, one int, then two strings. Changing the fields means changing both sides together.
 */
package com.brivetia.home.lebplay

import android.os.Parcel
import android.os.Parcelable

/**
 * leb播放参数
 * @param streamUrl 推流地址
 * @param streamId 推流ID
 * @param avatarId 头像ID
 * @param coverUrl 封面URL
 * @param liveDuration 直播时长
 */
data class LebPlayParams(
    val streamUrl: String? = null,
    val streamId: String? = null,
    val avatarId: String? = null,
    val coverUrl: String? = null,
    val liveDuration: Int = 0,
    val loadingAvatarUrl: String? = null,
    val characterOpening: String? = null,
) :
    Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LebPlayParams> = ParamsCreator()

    }

    fun isStreamValid(): Boolean {
        // True only when both the URL and the ID contain non-whitespace text; the other fields are
        // not checked.
        return !streamUrl.isNullOrBlank() && !streamId.isNullOrBlank()
    }

    class ParamsCreator : Parcelable.Creator<LebPlayParams> {

        override fun createFromParcel(source: Parcel): LebPlayParams {
            // The arguments are positional, so each read lands in the constructor parameter at the
            // same position as the matching write.
            return LebPlayParams(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readString(),
                source.readString(),
            )
        }

        override fun newArray(size: Int): Array<LebPlayParams?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(streamUrl)
        dest.writeString(streamId)
        dest.writeString(avatarId)
        dest.writeString(coverUrl)
        dest.writeInt(liveDuration)
        dest.writeString(loadingAvatarUrl)
        dest.writeString(characterOpening)
    }
}
