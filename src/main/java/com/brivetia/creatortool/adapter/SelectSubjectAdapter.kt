/*
 * Binds a list of PickBean picks, either picked images (PickImageBean) or subjects
 * (SubjectImageBean), into rows with a rounded 48dp thumbnail, a name, an optional type label and
 * a check icon. Whether a row shows as checked comes only from the isSelected callback, so the
 * adapter keeps no selection state of its own. A full bind loads the image and the texts. A bind
 * that carries any payload only redraws the check icon, so the owner can refresh selection without
 * reloading thumbnails.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.brivetia.utils.extension.loadImage
import app.resources.DrawableResources
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.creatortool.databinding.ChooseSubjectItemBinding
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brivetia.utils.extension.RoundedCornersTransformation
import com.brivetia.model.subject.SubjectType
import com.brivetia.utils.AppInfoHelper

/**
 * isSelected runs on every full bind and on every payload bind, so it must return the current
 * selection at the moment the owner notifies the adapter.
 */
class SelectSubjectAdapter(val isSelected: (PickBean) -> Boolean) : BaseQuickAdapter<PickBean, DataBindingHolder<ChooseSubjectItemBinding>>() {

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): DataBindingHolder<ChooseSubjectItemBinding> {
        return DataBindingHolder(LayoutIds.choose_subject_item, parent)
    }

    override fun onBindViewHolder(holder: DataBindingHolder<ChooseSubjectItemBinding>, position: Int, item: PickBean?) {
        // A null item returns early and leaves the recycled row showing whatever it was last bound
        // to.
        item ?: return
        when(item) {
            is PickImageBean -> {
                val image = item.bean
                holder.binding.ivImg.loadImage(image.cropFilePath ?: image.originUri) {
                    // Sizes are converted from dp using the app context's display metrics. At
                    // density 3.0, the 8dp corner radius is 24px and the 48dp override is 144px
                    // square, with any fraction truncated by toInt.
                    transform(RoundedCornersTransformation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppInfoHelper.context.resources.displayMetrics).toInt()))
                    override(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt()
                    )
                    // A non-null cropFilePath is tested as a string; otherwise the scheme of
                    // originUri is tested. A value that starts with http in any case, which
                    // includes https, gets full disk caching. Anything else gets no disk caching,
                    // including the case where both are null.
                    diskCacheStrategy(if ((image.cropFilePath ?: image.originUri?.scheme)?.startsWith("http", true) == true) DiskCacheStrategy.ALL else DiskCacheStrategy.NONE)
                }
                holder.binding.tvName.text = image.imageName
                holder.binding.tvLabel.setText(StringIds.c_ref_subject_label_img)
                holder.binding.tvLabel.setBackgroundResource(DrawableIds.shape_c4_strans10)
                holder.binding.tvLabel.isVisible = true
            }
            is SubjectImageBean -> {
                // The thumbnail comes from the content of the first component, so a subject with
                // no components passes null to the loader.
                holder.binding.ivImg.loadImage(item.bean.components.firstOrNull()?.content) {
                    transform(RoundedCornersTransformation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, AppInfoHelper.context.resources.displayMetrics).toInt()))
                    override(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt(),
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, AppInfoHelper.context.resources.displayMetrics).toInt()
                    )
                    diskCacheStrategy(DiskCacheStrategy.ALL)
                }
                holder.binding.tvName.text = item.bean.name
                // The label has to be hidden explicitly in the else branch, because a recycled row
                // may still show a label from a previous item.
                if(item.bean.type == SubjectType.PRESET) {
                    holder.binding.tvLabel.setText(StringIds.c_ref_references_image_demo)
                    holder.binding.tvLabel.setBackgroundResource(DrawableIds.shape_c4_sblue1)
                    holder.binding.tvLabel.isVisible = true
                } else {
                    holder.binding.tvLabel.isVisible = false
                }
            }
        }
        holder.binding.ivCheck.setImageResource(if(isSelected(item)) DrawableResources.ic_checked_circle else DrawableResources.ic_uncheck_circle)
    }

    override fun onBindViewHolder(holder: DataBindingHolder<ChooseSubjectItemBinding>, position: Int, item: PickBean?, payloads: List<Any>) {
        if(payloads.isNotEmpty() && item != null) { // 复用绑定
            holder.binding.ivCheck.setImageResource(if(isSelected(item)) DrawableResources.ic_checked_circle else DrawableResources.ic_uncheck_circle)
        } else {
            super.onBindViewHolder(holder, position, item, payloads)
        }
    }
}
