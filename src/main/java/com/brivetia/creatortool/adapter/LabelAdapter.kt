/*
 * Shows a row of labels with one highlighted as checked, tracked by list position rather than by
 * item. Binding sets each row's text and background from that position. setChecked moves the
 * highlight and redraws only the old and new rows, and getCheckedItem maps the position back to an
 * item.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.databinding.LabelItemBinding
import com.brivetia.model.subject.SubjectLabel

class LabelAdapter : BaseQuickAdapter<SubjectLabel, DataBindingHolder<LabelItemBinding>>() {
    /**
     * Starts at 0, so the first row is highlighted before any setChecked call. It is not adjusted
     * when the list changes, so it can point past the end.
     */
    private var checkedIndex = 0
    override fun onBindViewHolder(
        holder: DataBindingHolder<LabelItemBinding>,
        position: Int,
        item: SubjectLabel?,
    ) {
        // A null or empty name falls back to the "all" string resource. Line breaks are swapped
        // for spaces, so "A\nB" shows as "A B".
        if (item?.name?.isNotEmpty() == true) {
            holder.binding.tvLabel.text = item.name.replace("\n", " ")
        } else {
            holder.binding.tvLabel.setText(StringIds.c_ref_labels_all)
        }
        if (position == checkedIndex) {
            holder.binding.tvLabel.setBackgroundResource(DrawableIds.shape_c8_strans10_checked)
        } else {
            holder.binding.tvLabel.setBackgroundResource(DrawableIds.shape_c8_strans10)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): DataBindingHolder<LabelItemBinding> {
        return DataBindingHolder(LayoutIds.label_item, parent)
    }

    fun getCheckedItem(): SubjectLabel? {
        // For an empty list the range 0..-1 is empty, so this returns null instead of throwing.
        return if (checkedIndex in 0..items.size - 1) items[checkedIndex] else null
    }

    fun setChecked(index: Int) {
        val i = checkedIndex
        checkedIndex = index
        // Only the previous index gets a range check, because the list may have shrunk since it
        // was set. The new index is notified without any check.
        if (i in 0..items.size - 1) {
            notifyItemChanged(i)
        }
        notifyItemChanged(index)
    }
}
