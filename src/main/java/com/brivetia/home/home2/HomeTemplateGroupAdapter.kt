/*
 * Binds each TemplateGroup as a row with its category title, a nested list of its templates and a
 * swipe-to-detail view. Each bind builds a new inner adapter for that row and passes its debounced
 * template clicks on to the stored item listener. Swipe actions go to the stored swipe listener
 * together with the row position and group. Both listeners are read when the event fires, so
 * setting them after rows are bound still takes effect.
 */
package com.brivetia.home.home2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.VoidCallback
import app.click.setDebouncedOnItemClick
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.home.databinding.ItemHomeTemplateList2Binding
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.TemplateGroup

class HomeTemplateGroupAdapter :
    BaseQuickAdapter<TemplateGroup, HomeTemplateGroupAdapter.VH>() {
    /**
     * Null until set; while it is null, template clicks are dropped.
     */
    private var onItemClickListener: BaseQuickAdapter.OnItemClickListener<TemplateConfig>? = null
    private var onOnSwipeToDetailAction: ((Int, TemplateGroup?) -> Unit)? = null

    override fun onBindViewHolder(holder: VH, position: Int, data: TemplateGroup?) {
        holder.binding.tvTemplateListTitle.text = data?.category?.name
        holder.binding.rvTemplateList.isNestedScrollingEnabled = false
        // A new inner adapter on every bind replaces the row's previous templates and click
        // wiring.
        holder.binding.rvTemplateList.adapter = HomeTemplateGroupItemAdapter().apply {
            submitList(data?.templates)
            // Here position is the template's index within its group, not the group's row.
            setDebouncedOnItemClick { adapter, view, position ->
                onItemClickListener?.onClick(adapter, view, position)
            }
        }
        holder.binding.swipeToDetailView.onAction = VoidCallback {
            onOnSwipeToDetailAction?.invoke(position, data)
        }

        // Converts 8dp to pixels; for example, at a density of 2.75, 8 × 2.75 = 22 px.
        val paddingStart = (8 * holder.itemView.context.resources.displayMetrics.density).toInt()
        holder.binding.rvTemplateList.apply {
            setPadding(paddingStart, 0, 0, 0) // 左、上、右、下
            // Turning off clipping lets the templates scroll under the start padding instead of
            // being cut off there.
            clipToPadding = false
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        // VH inflates its layout from the parent's context, so the context argument is not needed.
        return VH(parent)
    }

    inner class VH(parent: ViewGroup, val binding: ItemHomeTemplateList2Binding = ItemHomeTemplateList2Binding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)

    // 添加点击回调接口
    fun setOnItemItemClickListener(listener: BaseQuickAdapter.OnItemClickListener<TemplateConfig>) {
        this.onItemClickListener = listener
    }

    /**
     * Calling this with no argument clears the listener.
     */
    fun setOnSwipeToDetailActionListener(onOnSwipeToDetailAction: ((Int, TemplateGroup?) -> Unit)? = null) {
        this.onOnSwipeToDetailAction = onOnSwipeToDetailAction
    }
}
