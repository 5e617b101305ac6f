/*
 * Lists models using a data-binding layout. Each row gets its bean, a checked flag and an icon
 * picked from the model's version. The highlighted row is the index passed to the constructor.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.databinding.ModelItemBinding
import com.brivetia.model.ModelBean
import com.brivetia.model.ModelVersion

class ModelListAdapter(list: List<ModelBean>, checkedIndex: Int) :
    BaseQuickAdapter<ModelBean, DataBindingHolder<ModelItemBinding>>(list) {
    /**
     * Nullable, but only the constructor assigns it and nothing here changes it. The checked row
     * therefore stays the same for the adapter's lifetime.
     */
    private var checkedIndex: Int? = checkedIndex

    override fun onBindViewHolder(
        holder: DataBindingHolder<ModelItemBinding>,
        position: Int,
        item: ModelBean?,
    ) {
        holder.binding.bean=item
        holder.binding.checked=position==checkedIndex
        // Example: V2_0 maps to c_ic_model_2. A null item, or any version not listed, falls
        // through to c_ic_model_1d5.
        holder.binding.icon=holder.binding.root.context.getDrawable(when(item?.modelVersion){
            ModelVersion.V3_1-> DrawableIds.c_ic_model_q2
            ModelVersion.V3_0-> DrawableIds.c_ic_model_q1
            ModelVersion.V2_0-> DrawableIds.c_ic_model_2
            else-> DrawableIds.c_ic_model_1d5
        })
        // Applies the new bean, flag and icon at once instead of on the next frame. Without this,
        // a recycled row can briefly show the previous item's values.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingHolder<ModelItemBinding> {
        return DataBindingHolder(LayoutIds.model_item,parent)
    }
}
