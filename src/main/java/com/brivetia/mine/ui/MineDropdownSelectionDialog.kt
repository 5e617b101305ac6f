/*
 * Shows a list of string options as a dropdown anchored at screen coordinates. newInstance stores
 * the options, the current selection, the position and the callbacks in plain fields.
 * onCreateDialog builds a transparent, undimmed dialog holding a RecyclerView. onResume places the
 * window at the given coordinates. Tapping an item calls the selection callback and then
 * dismisses, and onDismiss then fires the dismiss callback, so selection is reported before
 * dismissal. An outside tap fires only the dismiss callback.
 */
package com.brivetia.mine.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.log.VLog
import com.brivetia.mine.R
import com.brivetia.utils.AppInfoHelper

class MineDropdownSelectionDialog : DialogFragment() {

    companion object {
        private const val TAG = "MineDropdownSelectionDialog"

        /**
         * displayHeight is the y pixel where the dropdown should sit and displayX its x pixel;
         * values of zero or below leave that coordinate at the window default.
         */
        fun newInstance(
            options: List<String>,
            selectedOption: String?,
            displayHeight: Int,
            displayX: Int,
            onSelection: (String) -> Unit,
            onDismiss: (() -> Unit)?
        ): MineDropdownSelectionDialog {
            val dialog = MineDropdownSelectionDialog()
            dialog.options = options
            dialog.selectedOption = selectedOption
            dialog.displayHeight = displayHeight
            dialog.displayX = displayX
            dialog.onSelectionCallback = onSelection
            dialog.onDismissCallback = onDismiss
            return dialog
        }
    }

    private var options: List<String> = emptyList()
    private var selectedOption: String? = null
    private var displayHeight: Int = 0
    private var displayX: Int = 0
    private var onSelectionCallback: ((String) -> Unit)? = null
    private var onDismissCallback: (() -> Unit)? = null

    /**
     * Assigned in setupRecyclerView while the dialog is created.
     */
    private lateinit var adapter: DropdownAdapter

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_mine_dropdown_selection, null)

        setupRecyclerView(view)

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            // Removing the dim flag keeps the screen behind the dropdown at full brightness.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        return dialog
    }

    private fun setupRecyclerView(view: View) {
        val recyclerView = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvOptions)
        // The adapter keeps the options and selection as they are at this moment; changing the
        // fields later does not update the list.
        adapter = DropdownAdapter(options, selectedOption) { value ->
            VLog.d(TAG, "Option selected: $value")
            onSelectionCallback?.invoke(value)
            // dismiss() leads to onDismiss, so onDismissCallback runs right after the selection
            // callback.
            dismiss()
        }
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    /**
     * Runs on every resume, so the window is moved back to the given coordinates each time the
     * fragment returns.
     */
    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            val params = attributes
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // 从屏幕顶部开始定位
            params.gravity = android.view.Gravity.TOP or android.view.Gravity.START
            // 设置y坐标为按钮底部位置，向上偏移4dp让dialog更贴近按钮
            if (displayHeight > 0) {
                val density = AppInfoHelper.application.resources.displayMetrics
                val adjustPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, density).toInt()
                // Example: displayHeight 300 at density 3.0 gives adjustPx 12 and y 288.
                params.y = displayHeight - adjustPx
            }
            // 设置x坐标
            if (displayX > 0) {
                // With START gravity, x counts from the start edge, so 0 would already mean flush
                // to that edge.
                params.x = displayX
            }
            attributes = params
        }
    }

    inner class DropdownAdapter(
        private val items: List<String>,
        private val selectedItem: String?,
        private val onItemClick: (String) -> Unit
    ) : RecyclerView.Adapter<DropdownAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvOption: TextView = itemView.findViewById(R.id.tvOption)

            fun bind(item: String, isSelected: Boolean) {
                tvOption.text = item
                itemView.isSelected = isSelected
                // The listener is set again on each bind so a recycled holder reports its current
                // item.
                itemView.setOnClickListener {
                    onItemClick(item)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_mine_dropdown_option, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items.get(position)
            // Selection is matched by string equality: every row equal to selectedItem is marked,
            // and a null selection marks none.
            holder.bind(item, item == selectedItem)
        }

        override fun getItemCount() = items.size
    }
}
