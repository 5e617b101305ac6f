package com.brivetia.inspiration.square

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.feed.new3.MiniVideoFeedActivity
import com.brivetia.inspiration.databinding.ItemHotVideoBinding
import com.brivetia.model.explore.ExploreFeedItem
import com.brivetia.utils.extension.loadWithOptions

/**
 * The square's two-column grid of hot videos: each cell shows the cover and, when the video has
 * one, its tag; a tap opens the vertical video feed at that item.
 */
class HotVideoAdapter(list: List<ExploreFeedItem>) :
    BaseQuickAdapter<ExploreFeedItem, HotVideoAdapter.VH>(list) {

    class VH(
        parent: ViewGroup,
        val binding: ItemHotVideoBinding =
            ItemHotVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH = VH(parent)

    override fun onBindViewHolder(holder: VH, position: Int, item: ExploreFeedItem?) {
        item ?: return
        holder.binding.apply {
            ivVideo.loadWithOptions(item.coverUrl)
            val tag = item.asset?.tag
            topicLl.visibility = if (tag.isNullOrEmpty()) View.GONE else View.VISIBLE
            tvTopic.text = tag
            root.setOnClickListener {
                MiniVideoFeedActivity.startSubjectFeed(it.context, null, items, position, null)
            }
        }
    }
}
