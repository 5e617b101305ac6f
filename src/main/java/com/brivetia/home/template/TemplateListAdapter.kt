/*
 * Shows TemplateConfig entries as cards. VH inflates the item layout for each row.
 * onBindViewHolder fills the card's image, cover, GIF, title and tag from the passed item.
 * onViewAttachedToWindow sends an exposure event each time a card is attached. Both the transition
 * name and the event data look the item up again through the holder's bindingAdapterPosition.
 */
package com.brivetia.home.template

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.home.databinding.ItemHomeTemplateListBinding
import com.brivetia.model.template.TemplateConfig
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.clipToRoundedOutline
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.loadImage
import analytics.Analytics

class TemplateListAdapter: BaseQuickAdapter<TemplateConfig, TemplateListAdapter.VH>() {

    /**
     * The layout is inflated with attachToRoot false because RecyclerView adds the row view to the
     * parent itself.
     */
    inner class VH(parent: ViewGroup, val binding: ItemHomeTemplateListBinding =
        ItemHomeTemplateListBinding.inflate(LayoutInflater.from(parent.context), parent, false)): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: TemplateConfig?
    ) {
        // The shared-element transition name comes from the item's scene, so a card with scene "x"
        // is named "template_x"; a null lookup gives "template_null".
        holder.binding.cardView.transitionName = "template_${getItem(holder.bindingAdapterPosition)?.scene}"
        // Only the exact string "3:4" crops to fill; any other ratio, or a null item, fits the
        // whole image inside.
        if(item?.videoRatio == "3:4") {
            holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        // The 8dp radius is converted to pixels and truncated, e.g. 8dp at density 2.75 gives
        // 22px.
        holder.binding.ivHomeTemplateImage.clipToRoundedOutline(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                AppInfoHelper.application.resources.displayMetrics
            )
                .toInt()
        )
        holder.binding.ivHomeTemplateImage.loadWithOptions(item?.videoCoverUrl)
        holder.binding.ivHomeTemplateImage.loadImage(item?.coverGifUrl)
        holder.binding.tvHomeTemplateTitle.text = item?.sceneName

        // With density 2.0 the 22dp height becomes 44px.
        holder.binding.ivHomeTemplateTag.loadImage(item?.tag) {
            // keep the tag's original width, fix its height to 22dp
            override(
                Int.MIN_VALUE,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    22f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            )
        }

    }

    /**
     * This fires on every attach, so a card scrolled away and back is reported again; the name
     * uses description, not scene as the transition name does.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Analytics.trackEvent("home_element_exposure") {
            put("element_name", "template_${getItem(holder.bindingAdapterPosition)?.description}")
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }
}
