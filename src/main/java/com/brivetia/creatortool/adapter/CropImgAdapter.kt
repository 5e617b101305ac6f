/*
 * Shows picked images in crop_img_item rows and marks the one at selectedIndex as selected.
 * setSelected moves the mark and rebinds only the old and new rows.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.CropImgItemBinding
import com.brivetia.navigation.PickImage

class CropImgAdapter : BaseQuickAdapter<PickImage, DataBindingHolder<CropImgItemBinding>>(ArrayList()) {

    /**
     * Starts at 0, so the first item is shown as selected before any setSelected call. No check
     * against the list size is made.
     */
    private var selectedIndex = 0

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<CropImgItemBinding> {

        return DataBindingHolder<CropImgItemBinding>(LayoutIds.crop_img_item, parent)
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<CropImgItemBinding>,
        position: Int,
        item: PickImage?
    ) {
        holder.binding?.apply {
            pickImg = item
            selected = position == selectedIndex
        }
        holder.binding?.executePendingBindings()
    }

    fun setSelected(index: Int) {
        // The old index is kept so both rows rebind: the previous row clears its mark and the new
        // row shows it. Passing the current index just rebinds that row twice.
        val tmp = selectedIndex
        selectedIndex = index
        notifyItemChanged(tmp)
        notifyItemChanged(selectedIndex)
    }
}
