/*
 * Builds a bottom sheet with a title and a horizontal row of icon-and-label entries, leaving out
 * entries whose visible is false. The entries are placed by hand in a ConstraintLayout instead of
 * through EntriesAdapter. Each icon is chained after the previous one, and its label is centered
 * beneath it. Tapping an icon or its label runs the entry's onClick with this dialog and then
 * dismisses. All views are created in init, so the entries are fixed once the dialog is
 * constructed.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.brivetia.base.ui.Dimens
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.databinding.DialogEntriesBinding
import com.brivetia.R

@StabilityInferred(parameters = 0)
class EntriesDialog(
    context: Context,
    private val title: String,
    private val entries: List<EntriesAdapter.EntryItem>
) : BottomSheetDialog(context, R.style.BottomSheetDialogBg) {

    private val binding: DialogEntriesBinding by lazy {
        DialogEntriesBinding.inflate(LayoutInflater.from(context))
    }

    init {
        setContentView(binding.root)
        setupDialog()
    }

    private fun setupDialog() {
        binding.tvTitle.text = title
        binding.ivClose.setOnClickListener { dismiss() }
        // Keeps the original order. If every entry is hidden, or the list is empty, nothing is
        // added under the title.
        val filteredEntries = entries.let { list ->
            val filteredList = ArrayList<EntriesAdapter.EntryItem>()
            for (element in list) {
                if (element.visible) {
                    filteredList.add(element)
                }
            }
            filteredList
        }
        addEntriesToLayout(filteredEntries)
    }

    private fun addEntriesToLayout(entries: List<EntriesAdapter.EntryItem>) {
        val layout = binding.layoutEntries
        val inflater = LayoutInflater.from(context)
        val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
        // The first item is attached to the parent, so this START value is never used as an
        // anchor. After each pass it holds the latest icon's id.
        var previousId = ConstraintSet.START
        entries.forEachIndexed { index, item ->
            val view = inflater.inflate(LayoutIds.item_entry, null)
            // Views added at runtime need unique ids before ConstraintSet can refer to them.
            val itemId = ViewCompat.generateViewId()
            view.id = itemId
            // The result is null-safe in case the entry layout has no view with this id.
            val iconView = view.findViewById<android.widget.ImageView>(ViewIds.ivIcon)
            iconView?.setImageResource(item.iconResId)
            // Label view
            val labelView = inflater.inflate(LayoutIds.item_entry_label, null) as android.widget.TextView
            val labelId = ViewCompat.generateViewId()
            labelView.id = labelId
            labelView.text = item.text
            // Add click listeners
            val onClick = {
                item.onClick.invoke(this)
                dismiss()
            }
            // The icon and the label share one action, so tapping either one has the same effect.
            view.setOnClickListener { onClick() }
            labelView.setOnClickListener { onClick() }
            // Add views to layout
            val iconParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            val labelParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            // Views must be children of the layout before clone, because clone copies the
            // constraints of the children present at that moment.
            layout.addView(view, iconParams)
            layout.addView(labelView, labelParams)
            // Constraints
            constraintSet.clone(layout)
            // Horizontal chain: first item pinned to start, others end-to-start
            if (index == 0) {
                // For three entries A, B and C: A's start goes to the parent's start with the
                // first-item margin. B's start goes to A's end, and C's start goes to B's end,
                // each with the horizontal item margin.
                constraintSet.connect(itemId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, context.resources.getDimensionPixelSize(Dimens.entry_first_item_margin_left))
            } else {
                constraintSet.connect(itemId, ConstraintSet.START, previousId, ConstraintSet.END, context.resources.getDimensionPixelSize(Dimens.entry_item_horizontal_margin))
            }
            // Vertical chain: top aligned for all
            constraintSet.connect(itemId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            // Label under icon, centered
            constraintSet.connect(labelId, ConstraintSet.START, itemId, ConstraintSet.START, 0)
            // Tying the label's start and end to the icon's start and end centers the label
            // horizontally under the icon.
            constraintSet.connect(labelId, ConstraintSet.END, itemId, ConstraintSet.END, 0)
            constraintSet.connect(labelId, ConstraintSet.TOP, itemId, ConstraintSet.BOTTOM, context.resources.getDimensionPixelSize(Dimens.entry_label_margin_top))
            // Each pass clones the layout again, keeping the constraints applied in earlier
            // passes, and then applies the new ones.
            constraintSet.applyTo(layout)
            previousId = itemId
        }
    }
}
