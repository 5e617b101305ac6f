/*
 * Holds the view for a task-list card in the failed state; bind receives a FailedCard item but
 * reads nothing from it, so the layout stays static.
 */
package com.brivetia.mine.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.databinding.ItemMineTaskFailedBinding
import com.brivetia.mine.model.MineTaskListItem

class FailedCardViewHolder(
    private val binding: ItemMineTaskFailedBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MineTaskListItem.FailedCard) {
        // 当前项无需绑定额外业务数据
    }
}
