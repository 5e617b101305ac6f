/*
 * Binds one template per page of a paged list: a cover and player area, up to three tilted sample
 * images, and a block with a tag, title, use count and shadow colour. Holders are reused, so each
 * bind first resets the sample holders' pivot, rotation, image and visibility before laying out
 * the current item. onViewRecycled then clears the cover and frame images and cancels their
 * pending Glide requests. Each attach to the window sends an exposure event built from the
 * holder's current adapter position.
 */
package com.brivetia.home.details

import analytics.Analytics.Companion.trackEvent
import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.OptIn
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.TemplateTypesEnum
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.clipToRoundedOutline
import com.brivetia.utils.extension.loadBackground
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.formatCount
import org.json.JSONObject
import app.resources.StringResources

class TemplateDetailsVp2Adapter(private val data: List<TemplateConfig>) :
    BaseQuickAdapter<TemplateConfig, TemplateDetailsVp2VH>(data) {
    @SuppressLint("CheckResult")
    @OptIn(UnstableApi::class)
    override fun onBindViewHolder(holder: TemplateDetailsVp2VH, position: Int, item: TemplateConfig?) {
        with(holder) {
            with(binding) {
                //封面图参与共享元素
                flVideo.transitionName = "template_${item?.scene}"
                playerView.clipToRoundedOutline(8.dp)
                //======播放区域======
                //封面图
                coverImage.clipToRoundedOutline(8.dp)
                coverImage.isVisible = true
                coverImage.loadBackground(item?.videoCoverUrl)
                coverImage.loadImage(item?. videoCoverUrl)
                flVideo.loadBackground(item?. videoCoverUrl)
                //缩放模式
                if (item?. videoRatio=="3:4") {
                    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                } else {
                    playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                    coverImage.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                with(binding) {
                    //示例图1
                    shSampleImage1.pivotX = 0f
                    shSampleImage1.pivotY = 0f
                    shSampleImage1.rotation = 0f
                    ivSampleImage1.loadImage(null)
                    shSampleImage1.isVisible=false
                    //示例图2
                    shSampleImage2.pivotX = 0f
                    shSampleImage2.pivotY = 0f
                    shSampleImage2.rotation = 0f
                    ivSampleImage2.loadImage(null)
                    shSampleImage2.isVisible=false
                    //示例图3
                    shSampleImage3.pivotX = 0f
                    shSampleImage3.pivotY = 0f
                    shSampleImage3.rotation = 0f
                    shSampleImage3.isVisible=false
                    ivSampleImage3.loadImage(null)
                    // There is no else branch, so a null list, an empty list or more than three
                    // images leaves every sample hidden. With two images, the first tilts -4°
                    // around a point 80dp along its top edge, and the second tilts +4° around its
                    // top-left corner.
                    when(item?.sampleImages?.size){
                        1->{
                            shSampleImage1.isVisible=true
                            ivSampleImage1.loadImage(item?.sampleImages?.getOrNull(0) )
                            shSampleImage1.pivotX = 80.dp.toFloat()
                            shSampleImage1.pivotY = 0f
                            shSampleImage1.rotation = -4f
                        }
                        2->{
                            shSampleImage1.isVisible=true
                            ivSampleImage1.loadImage(item?.sampleImages?.getOrNull(0) )
                            shSampleImage1.pivotX = 80.dp.toFloat()
                            shSampleImage1.pivotY = 0f
                            shSampleImage1.rotation = -4f

                            shSampleImage2.isVisible=true
                            ivSampleImage2.loadImage(item?.sampleImages?.getOrNull(1))
                            shSampleImage2.pivotX = 0f
                            shSampleImage2.pivotY = 0f
                            shSampleImage2.rotation = 4f
                        }
                        3->{
                            shSampleImage1.isVisible=true
                            ivSampleImage1.loadImage(item?.sampleImages?.getOrNull(0) )
                            shSampleImage1.pivotX = 80.dp.toFloat()
                            shSampleImage1.pivotY = 0f
                            shSampleImage1.rotation = -4f

                            // In the three-image case the second holder keeps the reset pivot and
                            // rotation 0, so only the first and third are tilted.
                            shSampleImage2.isVisible=true
                            ivSampleImage2.loadImage(item?.sampleImages?.getOrNull(1))

                            shSampleImage3.isVisible=true
                            ivSampleImage3.loadImage(item?.sampleImages?.getOrNull(2))
                            shSampleImage3.pivotX = 0f
                            shSampleImage3.pivotY = 0f
                            shSampleImage3.rotation = 4f
                        }
                    }
                }
                //=====信息区域=======
                ivHomeTemplateTag.loadImage(item?.tag) {
                    // The tag is loaded at its original width and a fixed height of 22dp in
                    // pixels. At density 2.625 that is 57.75, truncated to 57.
                    this.override(Target.SIZE_ORIGINAL, 22.dp)
                }
                tvTemplateTitle.setText( item?.sceneName)
                // When useCount is null, the format argument passed is null rather than a
                // formatted count.
                tvTemplateInfo.setText(
                    AppInfoHelper.getApplication().getString(
                        StringResources.use_count,
                        item?.useCount?.let { formatCount(it) }
                    )
                )
                // toColorInt throws on a string it cannot parse, and runCatching swallows that, so
                // a bad colour leaves whatever shadow colours the reused views already had. For
                // "#1A2B3C", the gradient runs from "#001A2B3C" (the same colour with zero alpha)
                // to the opaque colour.
                runCatching {
                    item?.coverColor?.let {
                        vTemplateShadow.setBackgroundColor(it.toColorInt())
                        shTemplateShadow
                            .setGradientColor(
                                "#00${it.substring(1)}".toColorInt(),
                                it.toColorInt()
                            )
                    }
                }
                // The icon shows only for IMAGE templates; a null item hides it.
                ivTemplateIcon.isVisible = item?.type == TemplateTypesEnum.IMAGE
            }
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): TemplateDetailsVp2VH {
        // viewType is ignored, so every page uses the same layout.
        return TemplateDetailsVp2VH(parent)
    }

    /**
     * This fires on every attach, so a page that scrolls back into view is reported again. The
     * item is read with ?., so a position with no item yields "template_null" as the element name.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        trackEvent("templates_element_exposure") {
            put("element_name", "template_${getItem(holder.bindingAdapterPosition)?.sceneName}")
            put("group_name", UserSession.getYouthModeVersion())
            put("position", "templates_card")
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Clearing both views through Glide cancels any load still in flight, so an old cover cannot
     * land in a holder that has been rebound to another template.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? TemplateDetailsVp2VH)?.binding?.run {
            coverImage.loadBackground(null)
            flVideo.loadBackground(null)
            coverImage.loadImage(null)
            com.bumptech.glide.Glide.with(coverImage).clear(coverImage)
            com.bumptech.glide.Glide.with(flVideo).clear(flVideo)
        }
    }
}

// Converts a dp value to whole pixels using the application's display metrics
private val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        AppInfoHelper.getApplication().resources.displayMetrics
    ).toInt()
