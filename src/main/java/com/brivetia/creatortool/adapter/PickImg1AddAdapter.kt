/*
 * Shows a single fixed "add" tile: the adapter starts with one empty-string item, and its bind
 * does nothing, so the tile's look comes entirely from the pick_img1_add_item layout.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.PickImg1AddItemBinding

/**
 * PickImg添加项适配器
 */
class PickImg1AddAdapter : BaseQuickAdapter<String, DataBindingHolder<PickImg1AddItemBinding>>(listOf("")) {
    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<PickImg1AddItemBinding> {
        return DataBindingHolder(LayoutIds.pick_img1_add_item, parent)
    }

    override fun onBindViewHolder(holder: DataBindingHolder<PickImg1AddItemBinding>, position: Int, item: String?) {
    }
}
