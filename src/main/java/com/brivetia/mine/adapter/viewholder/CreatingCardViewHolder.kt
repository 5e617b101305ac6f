/*
 * Holds the view for a task-list card in the creating state; bind receives a CreatingCard item but
 * reads nothing from it, so the layout stays static.
 */
package com.brivetia.mine.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.databinding.ItemMineTaskCreatingBinding
import com.brivetia.mine.model.MineTaskListItem

class CreatingCardViewHolder(
    private val binding: ItemMineTaskCreatingBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MineTaskListItem.CreatingCard) {
        // 当前项无需绑定额外数据
    }
}
