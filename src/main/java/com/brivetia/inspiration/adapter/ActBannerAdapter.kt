/*
 * Shows each SpotLight as a full-size, center-cropped image page in a banner, and on tap sends a
 * banner_click analytics event before passing the item on. The banner library calls onCreateHolder
 * to build the bare ImageView page, then onBindView to load the image and attach the click
 * handler. The given list is copied into a mutable list for the base adapter. A tap by a
 * signed-out user never reaches onItemClick; it goes to ActivityRouter.dispatchToCurrentActivity
 * instead.
 */
package com.brivetia.inspiration.adapter

import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.model.SpotLight
import com.brivetia.model.SpotLightTypesEnum
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setDelayedClickListener
import com.youth.banner.adapter.BannerAdapter
import analytics.Analytics.Companion.trackEvent
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

class ActBannerAdapter(
    val context: Context,
    dataList: List<SpotLight>,
    val onItemClick: (SpotLight?) -> Unit
) : BannerAdapter<SpotLight, ActBannerAdapter.BannerViewHolder>(dataList.toMutableList()) {

    override fun onCreateHolder(
        parent: ViewGroup,
        viewType: Int
    ): BannerViewHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(
        holder: BannerViewHolder?,
        data: SpotLight?,
        position: Int,
        size: Int
    ) {
        // The image load gets picUrl, which may be null, and gets 16dp converted to pixels for the
        // current screen density as its size option.
        holder?.imageView?.loadWithOptions(data?.picUrl, size = DimenUtils.dpToPx(16f, context))
        holder?.imageView?.setDelayedClickListener {
            // Tracking has its own try block, so any exception thrown while building or sending
            // the event is swallowed and the login check and click handling below still run.
            try {
                // A null or unknown type falls back to the enum value UNSPECIFIED rather than a
                // string, so type is loosely typed and is sent through toString().
                val type = when (data?.type) {
                    SpotLightTypesEnum.PRESET_PROMPT -> "hot_prompt"
                    SpotLightTypesEnum.THEMED_EVENT ->  "themed_event"
                    SpotLightTypesEnum.USER_GUIDE -> "user_guide"
                    else -> SpotLightTypesEnum.UNSPECIFIED
                }
                // id is null when the nested object for a known type is missing, and it is an
                // empty string for unknown types.
                val id =  when (data?.type) {
                    SpotLightTypesEnum.PRESET_PROMPT -> data?.presetPrompt?.id
                    SpotLightTypesEnum.THEMED_EVENT ->  data?.themedEvent?.id
                    SpotLightTypesEnum.USER_GUIDE -> data?.userGuide?.id
                    else -> ""
                }
                trackEvent("banner_click") {
                    put("page_name", "element_page")
                    put("banner_id", id)
                    put("banner_type", type.toString())
                }
            } catch (t: Throwable){
                // 埋点异常不影响点击处理
            }
            if (UserSessionStore.hasUserLogin()) {
                onItemClick.invoke(data)
            } else {
                ActivityRouter.dispatchToCurrentActivity()
            }
        }

    }

    class BannerViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
