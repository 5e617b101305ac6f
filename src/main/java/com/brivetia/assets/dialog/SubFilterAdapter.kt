/*
 * Shows filter options in a BaseQuickAdapter list; each row shows an icon, a title and a selected
 * state. The option objects carry their own isSelected flag, so the selection state lives in the
 * data list and not in the adapter.
 */
package com.brivetia.assets.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.assets.databinding.ItemDialogSubFilterBinding
import com.brivetia.model.assets.AssetsFilterOption
import com.brivetia.utils.extension.loadWithOptions

class SubFilterAdapter(data: MutableList<AssetsFilterOption>) :
    BaseQuickAdapter<AssetsFilterOption, SubFilterAdapter.VH>(data) {

    override fun onBindViewHolder(holder: VH, position: Int, item: AssetsFilterOption?) {
        // A null item is shown as not selected and has no title.
        holder.binding.llRoot.isSelected = item?.isSelected ?: false
        holder.binding.ivIcon.loadWithOptions(item?.icon)
        holder.binding.tvTitle.text = item?.value
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VH {
        // The context argument is not used; the holder inflates its binding from the parent.
        return VH(parent)
    }

    /**
     * The binding is created in a default parameter with attachToRoot false, because the
     * RecyclerView attaches the row view itself.
     */
    class VH(
        parent: ViewGroup,
        val binding: ItemDialogSubFilterBinding = ItemDialogSubFilterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
