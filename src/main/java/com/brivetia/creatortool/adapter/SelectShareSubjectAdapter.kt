/*
 * Lists shareable subjects, each with a thumbnail, a name, an optional operation tag and a check
 * icon. Selection lives with the caller: the isSelected callback is asked on every bind. A bind
 * that carries payloads refreshes only the check icon, while any other bind redraws the whole row.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import app.resources.DrawableResources
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.ChooseShareSubjectItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetia.utils.extension.RoundedCornersTransformation
import com.brivetia.model.subject.ShareElementWrapper
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.loadImage

/**
 * isSelected decides the check icon. To update selection, the caller changes its own state and
 * notifies the affected rows, ideally with a payload so only the icon is redrawn.
 */
class SelectShareSubjectAdapter(val isSelected: (ShareElementWrapper) -> Boolean) :
    BaseQuickAdapter<ShareElementWrapper, DataBindingHolder<ChooseShareSubjectItemBinding>>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<ChooseShareSubjectItemBinding> {
        return DataBindingHolder<ChooseShareSubjectItemBinding>(
            LayoutIds.choose_share_subject_item, parent
        )
    }

    /**
     * 设置数据
     */
    override fun onBindViewHolder(
        holder: DataBindingHolder<ChooseShareSubjectItemBinding>,
        position: Int,
        item: ShareElementWrapper?,
        payloads: List<Any>
    ) {
        // With no payloads or a null item it falls back to the base behaviour, which leads to the
        // full three-argument bind below.
        if (payloads.isEmpty() || item == null) {
            super.onBindViewHolder(holder, position, item, payloads)
            return
        }
        // Partial bind: any non-empty payload just re-evaluates selection and swaps the icon,
        // leaving the image and text untouched.
        holder.binding.ivCheck.setImageResource(if (isSelected.invoke(item)) DrawableResources.ic_checked_circle else DrawableResources.ic_uncheck_circle)
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<ChooseShareSubjectItemBinding>,
        position: Int,
        item: ShareElementWrapper?
    ) {
        // Null items leave the recycled views unchanged.
        if (item == null) return
        // Uses the first component's srcImg, or null when the element has no components.
        holder.binding.ivImg.loadImage(item.element.components.firstOrNull()?.srcImg) {
            transform(RoundedCornersTransformation(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt()
            )) //圆角
            // Requests a 48dp square image, for example 144px at density 3, with 8dp rounded
            // corners.
            override(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        48f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        48f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt()
            )
            diskCacheStrategy(DiskCacheStrategy.ALL)
        }
        holder.binding.tvName.setText(item.element.name)
        // The label is shown only for a non-empty operateTag and hidden otherwise, so recycled
        // rows do not keep an old tag.
        if (item.share.operateTag.isNotEmpty()) {
            holder.binding.tvLabel.setText(item.share.operateTag)
            holder.binding.tvLabel.setBackgroundResource(DrawableIds.shape_c4_sblue1)
            holder.binding.tvLabel.visibility = View.VISIBLE
        } else {
            holder.binding.tvLabel.visibility = View.GONE
        }
        // Same selection check as the payload path, so full and partial binds show the same icon.
        holder.binding.ivCheck.setImageResource(if (isSelected.invoke(item)) DrawableResources.ic_checked_circle else DrawableResources.ic_uncheck_circle)
    }
}
