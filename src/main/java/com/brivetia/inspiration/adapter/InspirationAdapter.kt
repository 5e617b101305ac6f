/*
 * Feeds a two-column image list in which each card's picture height follows the item's own aspect
 * ratio at a fixed column width. Each card that appears on screen is reported as a media
 * impression. The column width and the fixed height of the rest of the card are computed once from
 * screen metrics when the adapter is created. They are then reused on every bind.
 */
package com.brivetia.inspiration.adapter

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.event.tracking.TrackingEvents
import app.resources.DrawableResources
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.inspiration.databinding.ItemInspirationInspirationBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.formatCount
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.extension.setViewHeight
import com.brivetia.utils.extension.loadWithOptions

class InspirationAdapter : BaseQuickAdapter<InspFeedItem, InspirationAdapter.VH>() {
    val width: Int
    val staticHeight: Int

    init {
        // Half the screen width minus 20dp; for example, a 1080px screen at density 3 gives 540 -
        // 60 = 480px.
        width = ScreenUtils.getScreenWidth() / 2 - TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f,
            AppInfoHelper.appContext.getResources().getDisplayMetrics()
        ).toInt()
        // Fixed pixel height (42dp) added to the picture height to size the whole card.
        staticHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 42f,
            AppInfoHelper.appContext.getResources().getDisplayMetrics()
        ).toInt()
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        val binding = ItemInspirationInspirationBinding.inflate(
            LayoutInflater.from(
                parent.getContext()
            ), parent, false
        )
        return VH(binding)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)

        // Impressions are sent when a view attaches, not when it binds. The bounds check skips
        // holders no longer bound to this adapter and positions past the current list.
        val position = holder.getBindingAdapterPosition()
        if(position != RecyclerView.NO_POSITION && items.size > position){
            val item = items[position]
            TrackingEvents.submitMediaShow(item.id, "inspiration", "explore_inspiration", position)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: InspFeedItem?) {
        holder.binding.tvInspirationAuthor.text = item?.userName
        holder.binding.tvInspirationLikeCount.text = formatCount(item?.voteCount?:0, "0")
        if(item?.voted == true) {
            holder.binding.ivInspirationLike.setImageResource(DrawableResources.ic_like_filled)
        } else {
            holder.binding.ivInspirationLike.setImageResource(DrawableResources.ic_like_lined_grey)
        }
        // Multiplying before dividing keeps integer precision, and a zero or missing dimension
        // counts as 1, so a null size gives a square. For example, width 480 and a 1080x1920 item
        // give 480*1920/1080 = 853.
        val h = width * (item?.size?.height?.takeIf { it != 0 } ?: 1) / (item?.size?.width?.takeIf { it != 0 } ?: 1)
        holder.binding.ivPicture.setViewHeight(h)
        holder.binding.ivPicture.loadWithOptions(item?.cover, size =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f,
                    AppInfoHelper.appContext.getResources().getDisplayMetrics()
                ).toInt()
        ) {
            // The image request is sized to the exact column width and computed height.
            override(width, h)
        }
        holder.binding.avatar.loadWithOptions(item?.avatar, DrawableResources.ic_default_head)
        // The root gets the picture height plus staticHeight, so the whole card matches the scaled
        // image.
        holder.binding.root.setViewHeight(h + staticHeight)
    }

    inner class VH( val binding: ItemInspirationInspirationBinding) :
        RecyclerView.ViewHolder(binding.root)
}
