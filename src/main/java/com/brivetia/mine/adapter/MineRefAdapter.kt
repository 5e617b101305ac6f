/*
 * Shows a user's reference list, in which one empty row and one error row are told apart from real
 * cards by equality with two shared state values from MineRefListItemKt. View types are layout
 * ids, so getItemViewType and onCreateViewHolder must use the same three ids. Each attached row
 * reports a shared-card exposure with source "profile".
 */
package com.brivetia.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.mine.adapter.viewholder.MineRefCardViewHolder
import com.brivetia.mine.adapter.viewholder.RefEmptyViewHolder
import com.brivetia.mine.adapter.viewholder.ErrorViewHolder
import com.brivetia.mine.databinding.MineItemSubReferenceBinding
import com.brivetia.mine.model.MineRefListItem
import com.brivetia.mine.model.MineRefListItemKt
import app.event.tracking.TrackingEvents
import com.brivetia.R
/**
 * emptyHint is a string resource handed to the empty placeholder when it binds.
 */
class MineRefAdapter(
    private val showPosition: String,
    @StringRes private val emptyHint: Int
) : BaseQuickAdapter<MineRefListItem, RecyclerView.ViewHolder>() {

    companion object {}

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        item: MineRefListItem?,
    ) {
        val item = getItem(position)
        when (holder) {
            is MineRefCardViewHolder -> holder.bind(item!!)
            is RefEmptyViewHolder -> holder.bind(item!!, emptyHint)
            is ErrorViewHolder -> holder.bind()
        }
    }

    override fun getItemViewType(position: Int, list: List<MineRefListItem>): Int {
        // Matching uses equality with the two state values, and every other item is laid out as a
        // reference card.
        return when (getItem(position)) {
            MineRefListItemKt.getRefEmptyState() -> R.layout.layout_mine_view_empty
            MineRefListItemKt.getRefErrorState() -> R.layout.layout_mine_view_error
            else -> R.layout.mine_item_sub_reference
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each branch inflates without attaching to the parent, which leaves RecyclerView to add
        // the view itself.
        return when (viewType) {
            R.layout.layout_mine_view_empty -> RefEmptyViewHolder(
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

            else -> MineRefCardViewHolder(
                MineItemSubReferenceBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.bindingAdapterPosition
        // Rows without a valid position, or beyond the current list, are skipped. Unlike the
        // creation list, no row index or media type is sent.
        if (pos != RecyclerView.NO_POSITION && items.size > pos) {
            val item = items[pos]
            TrackingEvents.reportSharedCardExposure(
                id = item.id,
                type = "",
                source = "profile",
            )
        }
    }
}
