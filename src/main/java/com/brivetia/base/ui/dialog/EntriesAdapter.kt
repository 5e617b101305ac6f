/*
 * Shows EntryItem rows in a RecyclerView and sends a tap on any row to one listener, along with
 * the tapped item. setItems swaps in the whole list and redraws every row. The listener is read
 * when the click happens, so it can be set before or after the items.
 */
package com.brivetia.base.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.base.ui.databinding.ItemEntryBinding

@StabilityInferred(parameters = 0)
class EntriesAdapter : RecyclerView.Adapter<EntriesAdapter.EntryViewHolder>() {

    /**
     * visible is not read by this adapter. onClick receives the EntriesDialog that hosts the
     * entry.
     */
    data class EntryItem(
        val iconResId: Int,
        val text: String,
        val onClick: (EntriesDialog) -> Unit,
        val visible: Boolean = true
    )

    private var items: List<EntryItem> = emptyList()
    private var onItemClickListener: ((EntryItem) -> Unit)? = null

    inner class EntryViewHolder(private val binding: ItemEntryBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is NO_POSITION while a row is being removed or is not yet laid
                // out. The check prevents indexing items with -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener?.invoke(items[position])
                }
            }
        }

        /**
         * Only the icon is bound. The item's text is not shown by this holder.
         */
        fun bind(item: EntryItem) {
            binding.ivIcon.setImageResource(item.iconResId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val binding = ItemEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EntryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    fun setItems(newItems: List<EntryItem>) {
        items = newItems
        // Every row is rebound, with no diff against the old list.
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (EntryItem) -> Unit) {
        onItemClickListener = listener
    }
}
