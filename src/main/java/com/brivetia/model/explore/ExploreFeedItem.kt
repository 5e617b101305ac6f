/*
 * Holds one explore-feed entry in which up to five optional content slots sit side by side and
 * `type` picks the active one. The derived getters all go through `asset`, so a cover, video link,
 * creator field or prompt comes from whichever slot `type` selects. The item is read from JSON
 * through kotlinx.serialization and passed between Android components as a Parcelable.
 * `writeToParcel` and `Creator.createFromParcel` must stay in the same field order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.Material
import com.brivetia.model.PromptType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.parcelize.parcelableCreator

@Serializable
data class ExploreFeedItem(
    @SerialName("image_asset")
    val imageAsset: ContentItem? = null,
    @SerialName("media_asset")
    val mediaAsset: ContentItem? = null,
    @SerialName("short_film")
    val shortFilm: ContentItem? = null,
    @SerialName("tutorial")
    val tutorial: ContentItem? = null,
    @SerialName("mini_video")
    val miniVideo: ContentItem? = null,
    @SerialName("type")
    var type: EnumExploreType? = null,
    @Transient
    var traceId: String? = null
) : Parcelable {

    // 提供一个便捷方法来获取当前类型对应的资源
    val asset: ContentItem?
        get() = when (type) {
            // A null `type`, or any value not listed here, falls to the else branch and yields
            // mediaAsset. So an item with no type still reads its data from the media slot.
            EnumExploreType.IMAGE_ASSET -> imageAsset
            EnumExploreType.MEDIA_ASSET -> mediaAsset
            EnumExploreType.SHORT_FILM -> shortFilm
            EnumExploreType.TUTORIAL -> tutorial
            EnumExploreType.MINI_VIDEO -> miniVideo
            else -> mediaAsset // 默认返回 mediaAsset
        }

    // 获取封面图URL
    val coverUrl: String?
        get() = asset?.creation?.coverUri

    // 获取视频URL
    val videoUrl: String?
        get() = asset?.creation?.nomarkUri ?: asset?.creation?.uri

    // 获取用户ID
    val userId: String?
        get() = asset?.creator?.id

    // 获取用户名称
    val userName: String?
        get() = asset?.creator?.nickName

    // 获取用户头像
    val userAvatar: String?
        get() = asset?.creator?.avatar

    // 获取提示词文本（仅根据type=TEXT查找）
    val promptText: String?
        get() = asset?.prompts?.firstOrNull { it.type == PromptType.TEXT }?.content

    // 获取素材提示词列表（根据type=MATERIAL查找）
    val promptMaterial: List<Material>?
        get() = asset?.prompts?.filter { it.type == PromptType.MATERIAL }
            ?.mapNotNull { it.material }
            ?.toList()

    /**
     * Each nullable field is written as an int marker, 0 for absent and 1 for present, followed by
     * its data when present. For example, with only mediaAsset and type set, the sequence is 0, 1,
     * media data, 0, 0, 0, 1, type data, then traceId. Reordering these lines without changing
     * createFromParcel misaligns every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (imageAsset == null) dest.writeInt(0) else { dest.writeInt(1); imageAsset.writeToParcel(dest, flags) }
        if (mediaAsset == null) dest.writeInt(0) else { dest.writeInt(1); mediaAsset.writeToParcel(dest, flags) }
        if (shortFilm == null) dest.writeInt(0) else { dest.writeInt(1); shortFilm.writeToParcel(dest, flags) }
        if (tutorial == null) dest.writeInt(0) else { dest.writeInt(1); tutorial.writeToParcel(dest, flags) }
        if (miniVideo == null) dest.writeInt(0) else { dest.writeInt(1); miniVideo.writeToParcel(dest, flags) }
        // `type` is a var, so Kotlin cannot smart-cast it after the null check, and the `!!` is
        // needed here.
        if (type == null) dest.writeInt(0) else { dest.writeInt(1); type!!.writeToParcel(dest, flags) }
        // traceId is left out of JSON by @Transient but still travels through the parcel.
        dest.writeString(traceId)
    }

    /**
     * Zero means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreFeedItem> = Creator()
    }

    class Creator : Parcelable.Creator<ExploreFeedItem> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads consume markers and
         * data in exactly the order writeToParcel produced them.
         */
        override fun createFromParcel(parcel: Parcel): ExploreFeedItem =
            ExploreFeedItem(
                if (parcel.readInt() == 0) null else parcelableCreator<ContentItem>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ContentItem>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ContentItem>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ContentItem>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ContentItem>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<EnumExploreType>().createFromParcel(parcel),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<ExploreFeedItem?> =
            arrayOfNulls(size)
    }
}
