/*
 * Backs a RecyclerView whose rows are data-binding layouts, so subclasses only fill a binding from
 * an item. Bulk changes go through setData, which diffs the new list against the current one using
 * overridable item and content checks, swaps the list in and dispatches the changes; single adds
 * and removes notify directly.
 */
package com.brivetia.core.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.LinkedList
import util.ViewBindingUtil

abstract class BaseAdapter<T, VB : ViewDataBinding> : RecyclerView.Adapter<BaseAdapter.BindViewHolder<VB>>() {

    class BindViewHolder<M : ViewDataBinding>(var binding: M) : RecyclerView.ViewHolder(binding.root)

    /**
     * Backing list; setData may replace it with the caller's own list object rather than a copy.
     */
    private var mData: MutableList<T> = mutableListOf()

    open fun addData(data: T) {
        mData.add(data)
        /**
         * Runs after the add, so itemCount - 1 is the new item's index: a list of 3 grows to 4 and
         * index 3 is notified.
         */
        notifyItemInserted(itemCount - 1)
    }

    open fun addDataList(dataList: List<T>?, position: Int? = null) {
        if (!dataList.isNullOrEmpty()) {
            val list = LinkedList(mData)
            if (position != null) {
                // Clamps the position into 0..size: with 4 items, -2 inserts at the front and 10
                // appends at index 4.
                var index = position.takeIf { it >= 0 } ?: 0
                index = index.takeIf { it < list.size } ?: list.size
                list.addAll(index, dataList)
            } else {
                list.addAll(dataList)
            }
            setData(list)
        }
    }

    open fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    open fun areItemContentsTheSame(oldItem: T, newItem: T, oldItemPosition: Int, newItemPosition: Int): Boolean = oldItem == newItem

    fun getActualPosition(t: T) = mData.indexOf(t)

    val data: List<T>
        get() = mData

    fun getItem(position: Int): T = mData[position]

    override fun getItemCount(): Int = mData.size

    @Synchronized
    open fun removeData(data: T) {
        var index = 0
        mData.forEach {
            // Only the first equal non-null item is removed; a null argument never matches.
            if (it != null && it == data) {
                mData.removeAt(index)
                notifyItemRemoved(index)
                // The list was changed, so iterating further would fail
                return
            }
            index += 1
        }
    }

    open fun setData(data: MutableList<T>?) {
        if (data == null) {
            mData = mutableListOf()
            notifyDataSetChanged()
        } else {
            val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = mData.size

                override fun getNewListSize() = data.size

                override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = mData[oldItemPosition]
                    val newItem = data[newItemPosition]
                    return this@BaseAdapter.areItemsTheSame(oldItem, newItem)
                }

                override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                    val oldItem = mData[oldItemPosition]
                    val newItem = data[newItemPosition]
                    return areItemContentsTheSame(oldItem, newItem, oldItemPosition, newItemPosition)
                }
            })
            // Assigned after the diff, which reads mData as the old list, and before dispatching,
            // so the adapter already reports the new size when the updates arrive.
            mData = data
            result.dispatchUpdatesTo(this)
        }
    }

    override fun onBindViewHolder(holder: BindViewHolder<VB>, position: Int) {
        val binding = holder.binding
        onBindViewHolder(binding, getItem(position), position)
        // Applies the bindings now rather than on the next frame, so the row shows its values when
        // laid out.
        binding.executePendingBindings()
    }

    open fun VB.setListener() {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindViewHolder<VB> {
        val inflater = LayoutInflater.from(parent.context)
        @Suppress("UNCHECKED_CAST")
        val binding = ViewBindingUtil.inflateBinding(this, inflater, parent, 1) as VB
        // Runs once per created holder, not on each bind.
        binding.setListener()
        return BindViewHolder(binding)
    }

    abstract fun onBindViewHolder(binding: VB, item: T, position: Int)
}
