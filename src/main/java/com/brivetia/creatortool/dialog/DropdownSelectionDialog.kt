/*
 * Shows a list of string options in a borderless, undimmed dialog near the top of the screen, with
 * the current choice marked by a check icon. newInstance stores the options, current value,
 * vertical offset and callback in fields before the fragment is shown. onCreateDialog then builds
 * the list through setupRecyclerView, and onResume sizes and positions the window. Tapping a row
 * passes its text to the callback and closes the dialog.
 */
package com.brivetia.creatortool.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback
import com.brivetia.creatortool.LayoutIds
import com.brivetia.R
import com.brivetia.log.VLog

class DropdownSelectionDialog : DialogFragment() {

    private var options: List<String> = listOf()
    private var selectedOption: String? = null
    /**
     * Vertical offset of the window from the top edge, in pixels. Zero or less leaves the window's
     * own y unchanged.
     */
    private var displayHeight: Int = 0
    private var onSelectionCallback: ValueCallback<String>? = null
    private lateinit var adapter: DropdownAdapter

    companion object {
        private const val TAG = "DropdownSelectionDialog"

        fun newInstance(
            options: List<String>,
            selectedOption: String?,
            displayHeight: Int,
            onSelection: ValueCallback<String>
        ): DropdownSelectionDialog {
            // The fields must be set before the fragment is shown, because onCreateDialog reads
            // them when it builds the list.
            return DropdownSelectionDialog().apply {
                this.options = options
                this.selectedOption = selectedOption
                this.displayHeight = displayHeight
                this.onSelectionCallback = onSelection
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val view = LayoutInflater.from(requireContext())
            .inflate(LayoutIds.dialog_dropdown_selection, null)

        setupRecyclerView(view)

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(true)
        
        // A transparent window background lets the layout's own shape show through. Clearing the
        // dim flag keeps the screen behind at full brightness.
        dialog.window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

        return dialog
    }

    override fun onResume() {
        super.onResume()
        // With TOP gravity, y counts down from the top edge. For example, displayHeight 300 places
        // the list 300 pixels below it. This runs again on every resume.
        dialog?.window?.apply {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                if (displayHeight > 0) {
                    y = displayHeight
                }
            }
        }
    }

    private fun setupRecyclerView(view: View) {
        val rvOptions = view.findViewById<RecyclerView>(R.id.rvOptions)
        
        // The handler logs the choice, forwards the text and only then dismisses, so the callback
        // runs before the dialog starts to close.
        adapter = DropdownAdapter(options, selectedOption) { selectedItem ->
            VLog.d(TAG, "Option selected: $selectedItem")
            onSelectionCallback?.invoke(selectedItem)
            dismiss()
        }
        
        rvOptions.layoutManager = LinearLayoutManager(requireContext())
        rvOptions.adapter = adapter
    }

    inner class DropdownAdapter(
        private val items: List<String>,
        private val selectedItem: String?,
        private val onItemClick: ValueCallback<String>
    ) : RecyclerView.Adapter<DropdownAdapter.ViewHolder>() {

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvOption: TextView = itemView.findViewById(R.id.tvOption)
            private val ivSelected: ImageView = itemView.findViewById(R.id.ivSelected)

            fun bind(option: String, isSelected: Boolean) {
                tvOption.text = option
                ivSelected.visibility = if (isSelected) View.VISIBLE else View.GONE
                itemView.isSelected = isSelected
                
                // The listener is replaced on every bind, so a recycled row reports the option it
                // now shows, not an earlier one.
                itemView.setOnClickListener {
                    onItemClick.invoke(option)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(LayoutIds.item_dropdown_option, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            // Selection is by string equality. A null selectedOption marks no row, and duplicate
            // option texts are all marked.
            holder.bind(item, item == selectedItem)
        }

        override fun getItemCount(): Int = items.size
    }
}
