/*
 * Shows a list of strings, one row per string built from the item_equity layout, with the string
 * bound as that row's title.
 */
package com.brivetia.products.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.R
import com.brivetia.products.databinding.ItemEquityBinding

class EquityAdapter(list: List<String>) :
    BaseQuickAdapter<String, DataBindingHolder<ItemEquityBinding>>(list) {
    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemEquityBinding>,
        position: Int,
        item: String?
    ) {
        with(holder.binding) {
            title = item
            // Applies the binding at once rather than on the next frame, so a reused row does not
            // briefly show the previous title.
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ItemEquityBinding> {
        return DataBindingHolder(R.layout.item_equity, parent)
    }

}
