/*
 * Fills a reused inspiration card from one item, resetting the tag and like state on every bind.
 */
package com.brivetia.mine.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.databinding.ItemInspCardBinding
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.utils.extension.loadImage

/**
 * An inspiration card of the Mine lists: cover, optional tag, and like count.
 */
class TaggedImageCardViewHolder(
    private val binding: ItemInspCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MineTaskListItem.InspItemCard) {
        binding.ivTaskImage.loadImage(item.imageUrl)
        // Visibility is set both ways on every bind. A recycled card that showed a tag hides it
        // when the new item's tag is null or empty.
        binding.tvTag.visibility = if (item.tagText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.tvTag.text = item.tagText
        binding.ivLike.isSelected = item.voted
        binding.tvLike.text = item.voteCount.toString()
    }
}
