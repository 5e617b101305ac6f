/*
 * Fills a reused reference card from one list item. Every field is set on each bind, so nothing
 * carries over from the card's previous item.
 */
package com.brivetia.mine.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.databinding.MineItemSubReferenceBinding
import com.brivetia.mine.model.MineRefListItem
import com.brivetia.utils.extension.loadImage

/**
 * A shared reference (subject) card: cover, like count and "create similar" count.
 */
class MineRefCardViewHolder(
    private val binding: MineItemSubReferenceBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MineRefListItem) {
        binding.ivMainCover.loadImage(item.coverUri)
        binding.ivLikeIcon.isSelected = item.liked
        // Counts are shown raw, so 1200 shows as "1200".
        binding.tvLikeCount.text = item.likedCount.toString()
        binding.tvCreateCount.text = item.inspedCount.toString()
    }
}
