package mapper

import android.content.Context
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.model.InspirationResponse
import com.brivetia.model.explore.FeedItem
import com.brivetia.model.explore.getCoverUrl
import com.brivetia.model.explore.getId
import com.brivetia.model.explore.getVideoUrl

/**
 * Turns a page of inspirations (my submissions, likes, collections, another user's submissions)
 * into the cards of the Mine lists. Items of an unknown type, or without their payload, are
 * dropped. [filmName] is the list's source label; with [need_more_desc] the card's tag shows the
 * item's tag or title.
 */
object InspirationMapper {

    fun toItems(
        data: InspirationResponse,
        context: Context,
        filmName: String? = null,
        need_more_desc: Boolean = false,
    ): List<MineTaskListItem> = data.inspirations.mapNotNull { toItem(it, filmName, need_more_desc) }

    private fun toItem(item: FeedItem, filmName: String?, needMoreDesc: Boolean): MineTaskListItem? {
        val id = item.getId() ?: return null
        val reactInfo = item.mediaItem?.reactInfo ?: item.imageAsset?.reactInfo ?: item.shortFilm?.reactInfo
            ?: item.tutorial?.reactInfo ?: item.miniVideo?.reactInfo
        val desc = item.mediaItem?.tag ?: item.imageAsset?.tag ?: item.shortFilm?.title ?: item.tutorial?.title
        return MineTaskListItem.InspItemCard(
            id = id,
            state = "success",
            source = filmName.orEmpty(),
            videoUrl = item.getVideoUrl(),
            recreateCount = item.mediaItem?.recreateCount ?: item.imageAsset?.recreateCount,
            voteCount = reactInfo?.voteCount ?: 0,
            voted = reactInfo?.voted ?: false,
            imageUrl = item.getCoverUrl().orEmpty(),
            placeholderResId = 0,
            tagText = if (needMoreDesc) desc else null,
            originData = item,
        )
    }
}
