/*
 * Turns a list of MineTaskListItem variants into a grid for one tab, using each variant's layout
 * resource ID as its view type. getItemViewType picks the ID, onCreateViewHolder inflates the
 * matching holder and sizes the four card types as squares, and onBindViewHolder casts the item to
 * the variant that holder expects. GridSpacingItemDecoration reads the same IDs to spot the empty
 * and error placeholders. New lists go through submitList and DIFF_CALLBACK. Every callback
 * receives the tabIndex given at construction, so one set of handlers can serve several tabs.
 */
package com.brivetia.mine.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.R
import com.brivetia.mine.adapter.viewholder.CreatingCardViewHolder
import com.brivetia.mine.adapter.viewholder.EmptyViewHolder
import com.brivetia.mine.adapter.viewholder.ErrorViewHolder
import com.brivetia.mine.adapter.viewholder.FailedCardViewHolder
import com.brivetia.mine.adapter.viewholder.QueuedCardViewHolder
import com.brivetia.mine.adapter.viewholder.TaggedImageCardViewHolder
import com.brivetia.mine.databinding.ItemMineTaskCreatingBinding
import com.brivetia.mine.databinding.ItemMineTaskFailedBinding
import com.brivetia.mine.databinding.ItemMineTaskImageWithTagBinding
import com.brivetia.mine.databinding.ItemMineTaskInQueueBinding
import com.brivetia.mine.model.MineTaskListItem
import extensions.dp

/**
 * 视图类型优化的“我的”页面任务列表适配器。
 *
 * 支持：
 * - TaggedImageCard: 已完成的视频缩略图，带标签
 * - CreatingCard: 处理中状态，带进度
 * - FailedCard: 创建失败状态，带描述
 * - QueuedCard: 排队状态，带描述
 * - EmptyState: 空占位
 * - ErrorState: 错误占位
 *
 * @param tabIndex 标签索引，用于回调
 * @param emptyHint 空状态占位的文本资源 ID
 * @param emptyActionText 空状态操作按钮的文本资源 ID
 * @param onItemClicked 项目点击时的回调
 * @param onEmptyRetryClicked 空状态重试点击时的回调
 * @param onErrorRetryClicked 错误状态重试点击时的回调
 */
class MineTaskListAdapter(
    private val tabIndex: Int,
    @StringRes private val emptyHint: Int = 0,
    @StringRes private val emptyActionText: Int = 0,
    private val onItemClicked: (MineTaskListItem, tabIndex: Int) -> Unit,
    private val onEmptyRetryClicked: (tabIndex: Int) -> Unit,
    private val onErrorRetryClicked: (tabIndex: Int) -> Unit,
) : ListAdapter<MineTaskListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MineTaskListItem>() {
            // Identity is the id alone, so a row whose id is unchanged counts as the same row even
            // if its variant changes.
            override fun areItemsTheSame(
                oldItem: MineTaskListItem,
                newItem: MineTaskListItem
            ): Boolean = oldItem.id == newItem.id

            override fun areContentsTheSame(
                oldItem: MineTaskListItem,
                newItem: MineTaskListItem
            ): Boolean {
                // Each branch compares only the fields its holder shows, and changes to other
                // fields are ignored. A pair of different variants falls to else and is reported
                // as changed.
                return when {
                    oldItem is MineTaskListItem.TaggedImageCard && 
                    newItem is MineTaskListItem.TaggedImageCard -> {
                        oldItem.imageUrl == newItem.imageUrl &&
                        oldItem.placeholderResId == newItem.placeholderResId &&
                        oldItem.tagText == newItem.tagText
                    }
                    oldItem is MineTaskListItem.CreatingCard && 
                    newItem is MineTaskListItem.CreatingCard -> {
                        oldItem.progressText == newItem.progressText &&
                        oldItem.description == newItem.description
                    }
                    oldItem is MineTaskListItem.FailedCard && 
                    newItem is MineTaskListItem.FailedCard -> {
                        oldItem.description == newItem.description
                    }
                    oldItem is MineTaskListItem.QueuedCard && 
                    newItem is MineTaskListItem.QueuedCard -> {
                        oldItem.description == newItem.description
                    }
                    // Placeholders have no fields to compare, so two in a row count as unchanged
                    // and their holders are not rebound.
                    oldItem is MineTaskListItem.EmptyState && 
                    newItem is MineTaskListItem.EmptyState -> true
                    oldItem is MineTaskListItem.ErrorState && 
                    newItem is MineTaskListItem.ErrorState -> true
                    else -> false
                }
            }
        }
    }

    /**
     * The when has no else, so as an expression it must cover every MineTaskListItem subtype.
     * Adding a subtype forces a branch here, but onCreateViewHolder throws
     * IllegalArgumentException until it also handles the new ID.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is MineTaskListItem.TaggedImageCard -> R.layout.item_mine_task_image_with_tag
            is MineTaskListItem.CreatingCard -> R.layout.item_mine_task_creating
            is MineTaskListItem.FailedCard -> R.layout.item_mine_task_failed
            is MineTaskListItem.QueuedCard -> R.layout.item_mine_task_in_queue
            is MineTaskListItem.EmptyState -> R.layout.layout_mine_view_empty
            is MineTaskListItem.ErrorState -> R.layout.layout_mine_view_error
        }
    }

    /**
     * The holder's type alone selects the branch. It matches the item only because
     * onCreateViewHolder built that holder from this position's view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is TaggedImageCardViewHolder -> {
                // The cast throws ClassCastException if the view-type mapping and the holder
                // classes ever disagree.
                holder.bind(item as MineTaskListItem.TaggedImageCard)
                // Click listener with tabIndex
                holder.itemView.setOnClickListener {
                    onItemClicked(item, tabIndex)
                }
            }
            is CreatingCardViewHolder -> holder.bind(item as MineTaskListItem.CreatingCard)
            is FailedCardViewHolder -> holder.bind(item as MineTaskListItem.FailedCard)
            is QueuedCardViewHolder -> holder.bind(item as MineTaskListItem.QueuedCard)
            is EmptyViewHolder -> {
                // The retry lambda captures only tabIndex, so it stays correct even though
                // placeholder rows are not rebound after a diff.
                holder.bind {
                    onEmptyRetryClicked(tabIndex)
                }
            }
            is ErrorViewHolder -> {
                holder.bind {
                    onErrorRetryClicked(tabIndex)
                }
            }
        }
    }

    /**
     * The four card branches repeat the same square sizing, so a change to padding or spacing must
     * be made in each one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_mine_task_image_with_tag -> {
                val binding = ItemMineTaskImageWithTagBinding.inflate(inflater, parent, false)
                // Set dynamic height based on screen width and spacing
                val padding = 8.dp
                val spacing = 13.dp
                // System display metrics give the full display width, not the RecyclerView's
                // measured width, so parent margins do not shrink the cells.
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val itemWidth = (screenWidth - padding * 2 - spacing * 2) / 3
                // Equal width and height make the card square and replace whatever size the
                // inflated root declared. The size is set once at creation, so recycled holders
                // keep it.
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    itemWidth,
                    itemWidth
                )
                TaggedImageCardViewHolder(binding)
            }
            R.layout.item_mine_task_creating -> {
                val binding = ItemMineTaskCreatingBinding.inflate(inflater, parent, false)
                val padding = 8.dp
                val spacing = 13.dp
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val itemWidth = (screenWidth - padding * 2 - spacing * 2) / 3
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    itemWidth,
                    itemWidth
                )
                CreatingCardViewHolder(binding)
            }
            R.layout.item_mine_task_failed -> {
                val binding = ItemMineTaskFailedBinding.inflate(inflater, parent, false)
                val padding = 8.dp
                val spacing = 13.dp
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val itemWidth = (screenWidth - padding * 2 - spacing * 2) / 3
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    itemWidth,
                    itemWidth
                )
                FailedCardViewHolder(binding)
            }
            R.layout.item_mine_task_in_queue -> {
                val binding = ItemMineTaskInQueueBinding.inflate(inflater, parent, false)
                val padding = 8.dp
                val spacing = 13.dp
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                val itemWidth = (screenWidth - padding * 2 - spacing * 2) / 3
                binding.root.layoutParams = RecyclerView.LayoutParams(
                    itemWidth,
                    itemWidth
                )
                QueuedCardViewHolder(binding)
            }
            R.layout.layout_mine_view_empty -> {
                val view = inflater.inflate(R.layout.layout_mine_view_empty, parent, false)
                // emptyHint and emptyActionText are passed on as given, including their 0
                // defaults. Placeholders keep the size of their inflated layout.
                EmptyViewHolder(view, emptyHint, emptyActionText)
            }
            R.layout.layout_mine_view_error -> {
                val view = inflater.inflate(R.layout.layout_mine_view_error, parent, false)
                ErrorViewHolder(view)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }
}
