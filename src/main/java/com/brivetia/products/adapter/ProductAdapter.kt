/*
 * Lists products where one row at a time is marked as checked. A debounced item click moves the
 * check, redraws the old and new rows, and passes the position to the caller.
 */
package com.brivetia.products.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.R
import com.brivetia.products.ProductItem
import com.brivetia.products.databinding.ItemProductBinding
import app.click.setDebouncedOnItemClick

class ProductAdapter(private val onItemClick: (Int)-> Unit) :
    BaseQuickAdapter<ProductItem, DataBindingHolder<ItemProductBinding>>() {
    /**
     * Holds a position, not a product, starting at the first row, so replacing the list does not
     * move the check.
     */
    private var checkedItem = 0
    init {
        setDebouncedOnItemClick { _, _, position ->
            val oldChecked = checkedItem
            checkedItem = position
            // Both rows are redrawn so the old row loses its checked state and the new row gains
            // it. A click on the already checked row refreshes that row twice.
            notifyItemChanged(oldChecked)
            notifyItemChanged(checkedItem)
            onItemClick(position)
        }
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ItemProductBinding>, position: Int, item: ProductItem?
    ) {
        with(holder.binding) {
            checked = checkedItem == position
            // The limited offer flag is always cleared for every row.
            showLimitedOffer = false
            product = item
            executePendingBindings()
        }
    }

    override fun onCreateViewHolder(
        context: Context, parent: ViewGroup, viewType: Int
    ): DataBindingHolder<ItemProductBinding> {
        return DataBindingHolder(R.layout.item_product, parent)
    }

    /**
     * Returns whatever item is now at the stored position, so the result follows the position and
     * not a particular product.
     */
    fun getCheckedProduct(): ProductItem? = getItem(checkedItem)
}
