/*
 * Wraps the inflated failed task card layout in a RecyclerView holder, whose bind accepts only
 * FailedCard items from the task list.
 */
package com.brivetia.assets.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brivetia.assets.databinding.ItemMineTaskFailedBinding
import com.brivetia.assets.model.MineTaskListItem

/**
 * 失败卡片 ViewHolder
 */
class FailedCardViewHolder(
    private val binding: ItemMineTaskFailedBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: MineTaskListItem.FailedCard) {
    }
}
