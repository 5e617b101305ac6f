/*
 * Shows each EquityBean as an icon and description row, inflating item_vip_equity through a
 * data-binding holder.
 */
package com.brivetia.products

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.products.databinding.ItemVipEquityBinding

class VipEquityAdapter(list: List<EquityBean>): BaseQuickAdapter<EquityBean, DataBindingHolder<ItemVipEquityBinding>>(list) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemVipEquityBinding> {
        // Every row uses this one layout, and viewType is not consulted.
        return DataBindingHolder<ItemVipEquityBinding>(R.layout.item_vip_equity, parent)
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemVipEquityBinding>,
        position: Int,
        item: EquityBean?
    ) {
        // A null item leaves the recycled row's icon and text as they were from its previous
        // binding.
        item?.let {
            holder.binding.ivIcon.setImageResource(it.iconRes)
        }
        item?.let {
            holder.binding.tvEquity.setText(it.desc)
        }
    }
}
