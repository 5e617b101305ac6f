/*
 * Shows a user's creation list in a RecyclerView, mixing image cards with empty and error
 * placeholder rows. Each row's view type is the layout resource it needs, so getItemViewType and
 * onCreateViewHolder agree on the same ids. onBindViewHolder then dispatches on the holder class.
 * Each time a row is attached to the window, it also reports a media-show tracking event tagged
 * with the showPosition given at construction.
 */
package com.brivetia.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.mine.adapter.viewholder.EmptyViewHolder
import com.brivetia.mine.adapter.viewholder.ErrorViewHolder
import com.brivetia.mine.adapter.viewholder.TaggedImageCardViewHolder
import com.brivetia.mine.databinding.ItemInspCardBinding
import com.brivetia.mine.model.MineTaskListItem
import com.brivetia.utils.DimenUtils
import app.event.tracking.TrackingEvents
import com.brivetia.R
class MineCreationAdapter(private val showPosition: String) :
    BaseQuickAdapter<MineTaskListItem, androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int,
        item: MineTaskListItem?,
    ) {
        // Binding re-reads the row with getItem(position) and casts it to the card type that
        // matches the holder its view type produced.
        val item = getItem(position)
        when (holder) {
            is TaggedImageCardViewHolder -> holder.bind(item as MineTaskListItem.InspItemCard)
            is EmptyViewHolder -> holder.bind(item as MineTaskListItem.EmptyCard)
            is ErrorViewHolder -> holder.bind()
        }
    }

    /**
     * An item of any other subtype falls back to the base view type, which onCreateViewHolder
     * handles like a card because it reaches the else branch.
     */
    override fun getItemViewType(position: Int, list: List<MineTaskListItem>): Int {
        return when (getItem(position)) {
            is MineTaskListItem.InspItemCard -> R.layout.item_insp_card
            is MineTaskListItem.EmptyCard -> R.layout.layout_mine_view_empty
            is MineTaskListItem.ErrorState -> R.layout.layout_mine_view_error
            else -> super.getItemViewType(position, list)
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.layout_mine_view_empty -> EmptyViewHolder(
                inflater.inflate(
                    R.layout.layout_mine_view_empty,
                    parent,
                    false
                )
            )

            R.layout.layout_mine_view_error -> ErrorViewHolder(
                inflater.inflate(
                    R.layout.layout_mine_view_error,
                    parent,
                    false
                )
            )

            else -> {
                // Card height of 220dp converted to pixels
                val ih = DimenUtils.dpToPx(220f)
                val tb = ItemInspCardBinding.inflate(inflater, parent, false)
                // Width -1 is MATCH_PARENT, so each card fills the list's width at the fixed
                // height above, whatever its content.
                tb.root.layoutParams =
                    androidx.recyclerview.widget.RecyclerView.LayoutParams(-1, ih)
                TaggedImageCardViewHolder(tb)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val adapterPosition = holder.bindingAdapterPosition
        // The holder's position may be NO_POSITION or lie beyond the current list, so both cases
        // are ruled out before indexing items. A row scrolled away and back is attached again and
        // so reported again.
        if (adapterPosition != RecyclerView.NO_POSITION && items.size > adapterPosition) {
            val item = items[adapterPosition]
            val id = item?.id
            // A missing id is sent as an empty string, and index is the row's adapter position,
            // for example 3 for the fourth row.
            TrackingEvents.submitMediaShow(
                id = id ?: "",
                type = "inspiration",
                position = showPosition,
                index = adapterPosition,
            )
        }
    }
}
