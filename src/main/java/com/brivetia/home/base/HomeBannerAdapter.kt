/*
 * Shows each home activity as one banner page, with its cover image and its title, and reports an
 * exposure analytics event when a page is attached to the window. The banner library calls
 * onCreateHolder to inflate a page and onBindView to fill it. Taps on the image and on the shadow
 * container both go to the same registered listener, with the activity and its position.
 */
package com.brivetia.home.base

import analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.R
import com.lihang.ShadowLayout
import com.brivetia.model.HomeActivities
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setDelayedClickListener
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener

class HomeBannerAdapter(val bannerData: List<HomeActivities.Activity>) :
    BannerAdapter<HomeActivities.Activity, HomeBannerAdapter.BannerViewHolder>(bannerData) {

    /**
     * Stays null until setOnBannerListener is called, and the safe calls make taps do nothing
     * until then.
     */
    private var mOnBannerListener: OnBannerListener<HomeActivities.Activity>? = null

    override fun onBindView(
        holder: BannerViewHolder?,
        activity: HomeActivities.Activity?,
        position: Int,
        size: Int
    ) {
        //请求banner图
        holder?.imageView?.loadImage(activity?.coverUri)
        //活动名称
        holder?.tvActivityContentTitle?.text = activity?.title

        // The listener field is read when the tap happens, not when the page is bound, so a
        // listener set after binding still receives clicks.
        holder?.imageView?.setDelayedClickListener {
            mOnBannerListener?.OnBannerClick(activity, position)
        }

        holder?.shadowLayout?.setDelayedClickListener {
            mOnBannerListener?.OnBannerClick(activity, position)
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the returned view to the parent itself.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_activity_banner, parent, false)
        )

    /**
     * 上报曝光事件
     */
    override fun onViewAttachedToWindow(holder: BannerViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The looped adapter position is mapped to the activity in the banner's current data.
        // bindingAdapterPosition is -1 when the holder has no adapter position, which maps out of
        // range, and getOrNull then gives null, so no exposure event is sent.
        if (mDatas.getOrNull(getRealPosition(holder.bindingAdapterPosition)) != null) {
            // The element name is "activity_" followed by the title, so an activity with a null
            // title is reported as "activity_null".
            Analytics.trackEvent("home_element_exposure") {
                val activity = mDatas.getOrNull(getRealPosition(holder.bindingAdapterPosition))
                put("element_name", "activity_${activity?.title}")
            }
        }
    }

    override fun setOnBannerListener(mOnBannerListener: OnBannerListener<HomeActivities.Activity>?) {
        this.mOnBannerListener = mOnBannerListener
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up on first access and then kept in this holder, so later binds skip
         * the lookup.
         */
        val imageView by lazy { view.findViewById<ImageView>(R.id.ivHomeImage) }
        val tvActivityContentTitle by lazy { view.findViewById<TextView>(R.id.tvActivityContentTitle) }
        val shadowLayout by lazy { view.findViewById<ShadowLayout>(R.id.shadowLayout) }
    }
}
