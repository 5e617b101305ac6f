/*
 * Shows upscale options as one row per UpscaleCostItem from the list passed to the constructor.
 * Data binding fills the row, then the code sets the resolution text, the cost visibility and an
 * enabled or disabled background directly.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.creator.UpscaleCostItem
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.UpscaleItemBinding

class UpscaleListAdapter(list: MutableList<UpscaleCostItem>): BaseQuickAdapter<UpscaleCostItem, DataBindingHolder<UpscaleItemBinding>>(list) {
    override fun onBindViewHolder(holder: DataBindingHolder<UpscaleItemBinding>, position: Int, item: UpscaleCostItem?) {
        holder.binding.bean = item
        // Running the pending bindings now stops them from later overwriting the values set by
        // hand below.
        holder.binding.executePendingBindings()
        holder.binding.tvResolution.text = item?.resolution?.uppercase() ?: ""
        // The cost and its icon show only when the cost is above zero. A null item or a null cost
        // counts as 0 and hides both.
        holder.binding.tvCost.isVisible = (item?.cost ?: 0) > 0
        holder.binding.icon.isVisible = (item?.cost ?: 0) > 0
        // An enable value of false or null, or a null item, gets the disabled background.
        if(item?.enable == true) {
            holder.binding.root.setBackgroundResource(DrawableIds.layer_c16_gradient1)
        } else {
            holder.binding.root.setBackgroundResource(DrawableIds.shape_c16_strans5)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<UpscaleItemBinding> {
        return DataBindingHolder(LayoutIds.upscale_item, parent)
    }
}
