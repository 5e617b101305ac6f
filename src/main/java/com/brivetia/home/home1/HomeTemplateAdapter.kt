/*
 * Binds TemplateConfig items to home template cards in a BaseQuickAdapter list. Binding sets a
 * shared-element transition name and chooses a scale type from the video ratio. It then rounds the
 * image corners, loads the cover, animated cover and tag images, and shows a type badge for image
 * templates. Each time a card is attached to the window, it sends a template exposure analytics
 * event.
 */
package com.brivetia.home.home1

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.home.databinding.ItemHomeTemplateListBinding
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.TemplateTypesEnum
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.clipToRoundedOutline

class HomeTemplateAdapter : BaseQuickAdapter<TemplateConfig, HomeTemplateAdapter.VH>() {



    /**
     * The default argument inflates a new card without attaching it, which leaves adding it to the
     * parent to RecyclerView.
     */
    inner class VH(parent: ViewGroup, val binding: ItemHomeTemplateListBinding = ItemHomeTemplateListBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: VH, position: Int, item: TemplateConfig?) {
        /**
         * Reads scene from the item at bindingAdapterPosition, not from the item parameter; scene
         * 12 gives template_12.
         */
        holder.binding.cardView.transitionName = "template_${getItem(holder.bindingAdapterPosition)?.scene}"
        /**
         * Only the exact string "3:4" crops to fill the view. Any other ratio, or a null item, is
         * shown whole inside the view.
         */
        if (item?.videoRatio == "3:4"){
            holder.binding.ivHomeTemplateImage.scaleType= ImageView.ScaleType.CENTER_CROP
        }else{
            holder.binding.ivHomeTemplateImage.scaleType= ImageView.ScaleType.CENTER_INSIDE
        }
        /**
         * Converts 8dp to pixels with the display density; at density 2.75 that is 22 pixels, and
         * toInt truncates any fraction.
         */
        holder.binding.ivHomeTemplateImage.clipToRoundedOutline(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                AppInfoHelper.getContext().resources.displayMetrics
            ).toInt()
        )
        holder.binding.ivHomeTemplateImage.loadWithOptions(item?.videoCoverUrl)

        /**
         * Loads into the same ImageView, after the cover request above.
         */
        holder.binding.ivHomeTemplateImage.loadImage(item?.coverGifUrl)
        holder.binding.tvHomeTemplateTitle.text = item?.sceneName

        //标签加载处理
        holder.binding.ivHomeTemplateTag.apply {
            // Fixes the tag's height at 22dp in pixels and leaves the width at the source size.
            loadImage(item?.tag, builder = {
                this.override(
                    Target.SIZE_ORIGINAL,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        22f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt()
                )
            })
        }

        //类型标签显示处理
        holder.binding.ivHomeTemplateType.isVisible = item?.type == TemplateTypesEnum.IMAGE
    }

    /**
     * The context argument is not used here; VH inflates from the parent's context.
     */
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        return VH(parent)
    }

    /**
     * Fires on every attach, so a card scrolled out and back into view is reported again.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        Analytics.trackEvent("templates_element_exposure") {
            put("element_name", "template_${getItem(holder.bindingAdapterPosition)?.sceneName}")
            // The youth mode version is sent as text.
            put("group_name", UserSessionStore.getYouthModeVersion().toString())
            put("position", "home")
        }
    }


    /**
     * Only defers to the base class.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }
}
