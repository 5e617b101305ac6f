/*
 * Shows a single fixed tile (the list starts as one empty string) that carries no data. Each bind
 * only sizes it as a square with the same quarter-width arithmetic as the picked-image grid, so it
 * lines up with those cells.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.PickImgAddItemBinding

class PickImgAddAdapter :
    BaseQuickAdapter<String, DataBindingHolder<PickImgAddItemBinding>>(listOf("")) {
    /**
     * The string item is ignored; binding only applies the computed size.
     */
    override fun onBindViewHolder(
        holder: DataBindingHolder<PickImgAddItemBinding>,
        position: Int,
        item: String?
    ) {
        // 动态计算尺寸
        setDynamicSize(holder)
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<PickImgAddItemBinding> {
        return DataBindingHolder<PickImgAddItemBinding>(LayoutIds.pick_img_add_item, parent)
    }

    private fun setDynamicSize(holder: DataBindingHolder<PickImgAddItemBinding>) {
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val density = displayMetrics.density

        // 计算item宽度：(屏幕宽度 - 边距 - 间距) / 4
        val screenWidthDp = screenWidth / density
        val padding = 32f // 左右padding
        val hSpace = 8f // 水平间距
        // Example: a 411dp screen gives (411 - 32 - 24) / 4 = 88.75dp per side.
        val itemWidthDp = (screenWidthDp - padding - hSpace * 3) / 4f
        val itemWidthPx = (itemWidthDp * density).toInt()

        // 设置根布局的宽度
        val layoutParams = holder.binding.root.layoutParams
        layoutParams.width = itemWidthPx
        layoutParams.height = itemWidthPx // 保持正方形

        // 应用新的布局参数
        holder.binding.root.layoutParams = layoutParams
    }
}
