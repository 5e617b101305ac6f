/*
 * Lists filter groups, each with a title and a nested list of options, and applies the selection
 * rules when an option is tapped. onBindViewHolder gives each group a SubFilterAdapter built from
 * a copy of its options list. A click there runs onOptionClick, which changes the flags on the
 * group's option objects and then refreshes the nested list. The copied list holds the same option
 * objects, so flags set through group.options appear in the nested adapter.
 */
package com.brivetia.assets.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.assets.databinding.ItemDialogFilterBinding
import com.brivetia.model.assets.AssetsFilterGroup
import com.brivetia.model.assets.AssetsFilterOption

class FilterAdapter : BaseQuickAdapter<AssetsFilterGroup, FilterAdapter.VH>() {
    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(
        holder: VH,
        position: Int,
        item: AssetsFilterGroup?,
    ) {
        holder.binding.tvTitle.text = item?.groupName

        // A new nested adapter is made on every bind; a null group or null options gives an empty
        // list.
        val subAdapter = SubFilterAdapter(item?.options?.toMutableList() ?: mutableListOf())
        subAdapter.setOnItemClickListener { _, _, position ->
            val option = subAdapter.getItem(position) ?: return@setOnItemClickListener
            onOptionClick(item!!, option)
            // The whole nested list is redrawn because one click can change the flags of several
            // options.
            subAdapter.notifyDataSetChanged()
        }

        holder.binding.rvList.adapter = subAdapter
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): VH {
        return VH(parent)
    }

    // A single option clears the others; it is selected again once no other option remains selected
    fun onOptionClick(
        group: AssetsFilterGroup,
        clickedOption: AssetsFilterOption,
    ) {
        // Tapping an already selected single option keeps it selected, while non-single options
        // toggle.
        if (clickedOption.isSingle) {
            clickedOption.isSelected = true
        } else {
            clickedOption.isSelected = !clickedOption.isSelected
        }

        if (!clickedOption.isSingle) {
            val selectedNonSingleOptions =
                group.options
                    .filter { !it.isSingle && it.isSelected }
            val selectedAll = selectedNonSingleOptions.size
            // Example: in a group of All (single), A and B with only A selected, tapping A
            // deselects it, the count drops to 0 and All is selected again; only the first single
            // option is updated.
            group.options.firstOrNull { it.isSingle }?.apply {
                this.isSelected = selectedAll == 0
            }
            return
        }

        // Reached only for a single option: every non-single option is cleared, while other single
        // options stay as they are.
        val nonSingleOptions =
            group.options
                .filter { !it.isSingle }
        for (option in nonSingleOptions) {
            option.isSelected = false
        }
    }

    class VH(
        parent: ViewGroup,
        val binding: ItemDialogFilterBinding =
            ItemDialogFilterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
    ) : RecyclerView.ViewHolder(binding.root)
}
