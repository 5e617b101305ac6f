/*
 * Wraps the inflated in-progress task card layout in a RecyclerView holder, whose bind accepts
 * only CreatingCard items from the task list.
 */
package com.brivetia.assets.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brivetia.assets.databinding.ItemMineTaskCreatingBinding
import com.brivetia.assets.model.MineTaskListItem

/**
 * 创建中卡片 ViewHolder
 */
class CreatingCardViewHolder(
    private val binding: ItemMineTaskCreatingBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MineTaskListItem.CreatingCard) {
    }
}
