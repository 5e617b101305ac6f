/*
 * Binds each TemplateConfig into a template card. The card gets a shared-element transition name,
 * a cover image whose scale mode depends on the video ratio, a title, and a tag image with a fixed
 * height. An analytics exposure event is sent on every attach to the window, so a card that
 * scrolls away and back is reported again.
 */
package com.brivetia.home.home2

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.home.databinding.ItemTemplateGroupItemBinding
import com.brivetia.model.template.TemplateConfig
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.loadImage
import analytics.Analytics

class HomeTemplateGroupItemAdapter : BaseQuickAdapter<TemplateConfig, HomeTemplateGroupItemAdapter.VH>() {

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: VH, position: Int, item: TemplateConfig?) {
        val cvHomeTemplate = holder.binding.cvHomeTemplate
        // Reads the item through the holder's current adapter position, not the item parameter. A
        // null item or scene yields "template_null".
        cvHomeTemplate.transitionName = "template_${getItem(holder.bindingAdapterPosition)?.scene}"
        // Only the exact string "3:4" fills and crops the view. Any other ratio, or a null item,
        // fits the whole image inside.
        if (item?.videoRatio == "3:4") {
            holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_CROP
        } else {
            holder.binding.ivHomeTemplateImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
        }

        holder.binding.ivHomeTemplateImage.loadImage(item?.videoCoverUrl)
        holder.binding.ivHomeTemplateImage.loadImage(item?.coverGifUrl)

        holder.binding.tvHomeTemplateTitle.text = item?.sceneName

        // Keep the tag's original width, fix its height to 22dp
        holder.binding.ivHomeTemplateTag.loadImage(item?.tag) {
            // The dp value is converted with the application's display metrics and truncated by
            // toInt(). For example, 22dp at density 2.75 gives 60.5, which becomes 60px.
            this.override(
                Target.SIZE_ORIGINAL,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 22f,
                    AppInfoHelper.getApplication().resources.displayMetrics
                ).toInt()
            )
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Fires on every attach, not once per item. The element name uses sceneName, while the
        // transition name above uses scene.
        Analytics.trackEvent("templates_element_exposure") {
            put("element_name", "template_${getItem(holder.bindingAdapterPosition)?.sceneName}")
            put("group_name", UserSession.getYouthModeVersion().toString())
            put("position", "home")
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView adds the item view itself.
     */
    inner class VH(
        parent: ViewGroup,
        val binding: ItemTemplateGroupItemBinding = ItemTemplateGroupItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
