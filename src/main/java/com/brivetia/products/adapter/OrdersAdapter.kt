/*
 * Binds each MyOrder into an item_orders data-binding row: onCreateViewHolder inflates the layout
 * and onBindViewHolder sets the order variable, which may be null.
 */
package com.brivetia.products.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.model.MyOrder
import com.brivetia.products.databinding.ItemOrdersBinding

class OrdersAdapter : BaseQuickAdapter<MyOrder, DataBindingHolder<ItemOrdersBinding>>() {

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemOrdersBinding>,
        position: Int,
        item: MyOrder?
    ) {
        holder.binding.order = item
        // Applies the binding at once instead of on the next frame, so a recycled row never
        // briefly shows the previous order.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemOrdersBinding> {
        return DataBindingHolder(com.brivetia.products.R.layout.item_orders, parent)
    }
}
