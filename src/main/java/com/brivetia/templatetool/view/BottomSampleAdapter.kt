/*
 * Shows sample templates as rows with a preview image and a title. Tapping a row that has images
 * copies its first three image URLs into slots 0, 1 and 2 of the linked TopPicAdapter and logs an
 * upload_image event for each slot it handles. Slot 2 is filled only while that adapter reports no
 * image there. updateData swaps the whole list and redraws every row.
 */
package com.brivetia.templatetool.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetia.model.TemplateDemo
import com.brivetia.R
import com.brivetia.utils.extension.setSafeClickListener
import analytics.Analytics.Companion.trackEvent

/**
 * The list is kept as given and only replaced through updateData.
 */
class BottomSampleAdapter(private var items: List<TemplateDemo>) :
    RecyclerView.Adapter<BottomSampleAdapter.SampleViewHolder>() {
    // 定义一个顶级图片的适配器
    var topAdapter: TopPicAdapter? = null

    override fun onBindViewHolder(holder: SampleViewHolder, position: Int) {
        val item = items[position]
        Glide.with(holder.itemView.context).load(item.demo).into(holder.ivBackground)
        holder.tvTitle.text = item.name
        holder.itemView.setSafeClickListener {
            // A template with an empty image list ignores the tap completely, so no event is
            // logged.
            if(item.images.isNotEmpty()) {
                // getOrNull avoids an index error: with a single image, url2 below is null and is
                // still passed to slot 1.
                val url = item.images.getOrNull(0)
                topAdapter?.setImg(index = 0, img = url, id = item.id)
                trackEvent("upload_image") {
                    put("click_page", "templates_tool_ref/anyoneanywhere")
                    put("is_success", "true")
                    put("fail_reason", "")
                    put("upload_time", System.currentTimeMillis().toString())
                    put("image_resolution", "0x0")
                    put("pic_type", "")
                }
                val url2 = item.images.getOrNull(1)
                topAdapter?.setImg(index = 1, img = url2, id = item.id)
                trackEvent("upload_image") {
                    put("click_page", "templates_tool_ref/anyoneanywhere")
                    put("is_success", "true")
                    put("fail_reason", "")
                    put("upload_time", System.currentTimeMillis().toString())
                    put("image_resolution", "0x0")
                    put("pic_type", "")
                }
                // 第三个位置还没有图片时才填入
                if (topAdapter?.hasImg(2) != true) {
                    // This branch also runs when topAdapter is null, because null != true. With
                    // only two images, url3 is null.
                    val url3 = item.images.getOrNull(2)
                    topAdapter?.setImg(index = 2, img = url3, id = item.id)
                    trackEvent("upload_image") {
                        put("click_page", "templates_tool_ref/anyoneanywhere")
                        put("is_success", "true")
                        put("fail_reason", "")
                        put("upload_time", System.currentTimeMillis().toString())
                        put("image_resolution", "0x0")
                        put("pic_type", "")
                    }
                }

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SampleViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_trial_sample, parent,
            false)
        return SampleViewHolder(itemView)
    }

    override fun getItemCount() = items.size

    fun updateData(newItems: List<TemplateDemo>) {
        // notifyDataSetChanged rebinds every visible row, since no diff is computed between the
        // old and new lists.
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * Looks up the child views once per created row, so binding does not repeat findViewById.
     */
    class SampleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivBackground: ImageView = itemView.findViewById(R.id.iv_background)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
    }
}
