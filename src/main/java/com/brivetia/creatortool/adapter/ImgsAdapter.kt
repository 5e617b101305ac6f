/*
 * Displays image URL strings in img_item rows, loading each one into ivImg with rounded corners.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.ImgItemBinding
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.RoundedCornersTransformation
import com.brivetia.utils.extension.loadImage

/**
 * The given list is handed straight to BaseQuickAdapter as its data.
 */
class ImgsAdapter(list: List<String>) : BaseQuickAdapter<String, DataBindingHolder<ImgItemBinding>>(list) {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ImgItemBinding> {
        return DataBindingHolder<ImgItemBinding>(LayoutIds.img_item, parent)
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ImgItemBinding>,
        position: Int,
        item: String?
    ) {
        holder.binding?.apply {
            // The item is passed as given, so a null string reaches loadImage unchanged.
            ivImg.loadImage(item) {
                // The corner radius is 4 dp converted to pixels with the application's display
                // metrics. For example, at density 2.75 it is 4 × 2.75 = 11.0, so 11 px. At
                // density 1.33 it is 5.32, which toInt truncates to 5 px.
                transform(RoundedCornersTransformation(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 4f, AppInfoHelper.getApplication().resources.displayMetrics
                    ).toInt()
                ))
            }
        }
    }
}
