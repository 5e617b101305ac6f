/*
 * Shows the current user's tasks as square cards in one of four forms: tagged image, creating,
 * failed or queued, each matching one subclass of MineTaskListItem. getItemViewType uses each
 * subclass's layout resource id as its view type. onCreateViewHolder turns that id back into the
 * matching binding and holder, and onBindViewHolder casts the item to the subclass its holder
 * expects. Every card gets the same square size, taken as one third of the screen width left after
 * fixed horizontal spacing.
 */
package com.brivetia.assets.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.adapter.viewholder.CreatingCardViewHolder
import com.brivetia.assets.adapter.viewholder.FailedCardViewHolder
import com.brivetia.assets.adapter.viewholder.QueuedCardViewHolder
import com.brivetia.assets.adapter.viewholder.TaggedImageCardViewHolder
import com.brivetia.assets.databinding.ItemMineTaskCreatingBinding
import com.brivetia.assets.databinding.ItemMineTaskFailedBinding
import com.brivetia.assets.databinding.ItemMineTaskImageWithTagBinding
import com.brivetia.assets.databinding.ItemMineTaskInQueueBinding
import com.brivetia.assets.model.MineTaskListItem
import com.brivetia.utils.DimenUtils

class MineTaskListAdapter: BaseQuickAdapter<MineTaskListItem, RecyclerView.ViewHolder>() {
    companion object {}

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: MineTaskListItem?
    ) {
        // Reads the element at position directly, with no offset. The casts below hold because the
        // holder type was picked from the same element's subclass in getItemViewType.
        val actualItem = getItem(position)
        when (holder) {
            is TaggedImageCardViewHolder -> holder.bind(actualItem as MineTaskListItem.TaggedImageCard)
            is CreatingCardViewHolder -> holder.bind(actualItem as MineTaskListItem.CreatingCard)
            is FailedCardViewHolder -> holder.bind(actualItem as MineTaskListItem.FailedCard)
            is QueuedCardViewHolder -> holder.bind(actualItem as MineTaskListItem.QueuedCard)
        }
    }

    override fun getItemViewType(
        position: Int,
        list: List<MineTaskListItem>
    ): Int {
        // An element of any other subclass gets the base adapter's view type. onCreateViewHolder
        // accepts that type only if it equals one of the four layout ids, and otherwise throws.
        return when(val item = getItem(position)) {
            is MineTaskListItem.TaggedImageCard -> LayoutResources.item_mine_task_image_with_tag
            is MineTaskListItem.CreatingCard -> LayoutResources.item_mine_task_creating
            is MineTaskListItem.FailedCard -> LayoutResources.item_mine_task_failed
            is MineTaskListItem.QueuedCard -> LayoutResources.item_mine_task_in_queue
            else -> super.getItemViewType(position, list)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Uses the system display width, not the parent's width, so the cards do not follow the
        // size of the list's container.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val totalSpacing = DimenUtils.dp2px(8.0f) * 2 + DimenUtils.dp2px(13.0f) * 2
        // 每个卡片宽度 = (屏幕宽度 - 总间距) / 3
        val cardWidth = (screenWidth - totalSpacing) / 3
        return when(viewType) {
            LayoutResources.item_mine_task_image_with_tag -> {
                val binding = ItemMineTaskImageWithTagBinding.inflate(inflater, parent, false)
                // Replacing the inflated layout params with fixed RecyclerView params makes each
                // card a cardWidth by cardWidth square, whatever size the layout file declares.
                // The other three branches do the same.
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    cardWidth,
                    cardWidth
                )
                TaggedImageCardViewHolder(binding)
            }
            LayoutResources.item_mine_task_creating -> {
                val binding = ItemMineTaskCreatingBinding.inflate(inflater, parent, false)
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    cardWidth,
                    cardWidth
                )
                CreatingCardViewHolder(binding)
            }
            LayoutResources.item_mine_task_failed -> {
                val binding = ItemMineTaskFailedBinding.inflate(inflater, parent, false)
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    cardWidth,
                    cardWidth
                )
                FailedCardViewHolder(binding)
            }
            LayoutResources.item_mine_task_in_queue -> {
                val binding = ItemMineTaskInQueueBinding.inflate(inflater, parent, false)
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    cardWidth,
                    cardWidth
                )
                QueuedCardViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }
}
