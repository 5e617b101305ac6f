/*
 * Binds a task card that loads its image from the item's URL and shows a text tag only when the
 * item has one.
 */
package com.brivetia.assets.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.assets.databinding.ItemMineTaskImageWithTagBinding
import com.brivetia.assets.model.MineTaskListItem
import com.brivetia.utils.extension.loadWithOptions

/**
 * 带标签图片卡片 ViewHolder
 * - 加载图片并显示标签
 */
class TaggedImageCardViewHolder(
    private val binding: ItemMineTaskImageWithTagBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MineTaskListItem.TaggedImageCard) {
        binding.ivTaskImage.loadWithOptions(item.imageUrl)
        // 设置标签
        if (!item.tagText.isNullOrEmpty()) {
            binding.tvTag.visibility = View.VISIBLE
            binding.tvTag.text = item.tagText
        } else {
            // Null or empty tag text collapses the tag. Setting visibility in both branches keeps
            // a recycled holder from showing a stale tag.
            binding.tvTag.visibility = View.GONE
        }
    }
}
