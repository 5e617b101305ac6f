/*
 * Binds the already-picked items into compact rows that hold only a rounded 48dp thumbnail, with
 * no name, label or check state. Image loading follows SelectSubjectAdapter, with two differences:
 * subjects load the first component's srcImg rather than its content, and both branches show
 * shape_pick_img_add when the load fails.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import com.brivetia.utils.extension.loadImage
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.SelectedSubjectItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetia.utils.extension.RoundedCornersTransformation
import com.brivetia.utils.AppInfoHelper

class SelectedSubjectAdapter() : BaseQuickAdapter<PickBean, DataBindingHolder<SelectedSubjectItemBinding>>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<SelectedSubjectItemBinding> {
        return DataBindingHolder(LayoutIds.selected_subject_item, parent)
    }

    override fun onBindViewHolder(holder: DataBindingHolder<SelectedSubjectItemBinding>, position: Int, item: PickBean?) {
        // A null item leaves the recycled row unchanged.
        item ?: return
        // SubjectImageBean items with no components have no image source and fall back to the
        // error shape.
        when(item) {
            is PickImageBean -> {
                val image = item.bean
                holder.binding.ivImg.loadImage(image.cropFilePath ?: image.originUri) {
                    // The 8dp corner radius and the 48dp square size are worked out on every bind
                    // from the app context's display metrics. At density 2.0 they come to 16px and
                    // 96px.
                    transform(RoundedCornersTransformation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppInfoHelper.context.resources.displayMetrics).toInt()))
                    override(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt()
                    )
                    error(DrawableIds.shape_pick_img_add)
                    diskCacheStrategy(if ((image.cropFilePath ?: image.originUri?.scheme)?.startsWith("http", true) == true) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
                }
            }
            is SubjectImageBean -> holder.binding.ivImg.loadImage(item.bean.components.firstOrNull()?.srcImg) {
                transform(RoundedCornersTransformation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppInfoHelper.context.resources.displayMetrics).toInt()))
                override(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt()
                )
                error(DrawableIds.shape_pick_img_add)
                diskCacheStrategy(DiskCacheStrategy.ALL)
            }
        }
    }
}
