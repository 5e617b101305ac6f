package com.brivetia.mine.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.databinding.LayoutMineViewEmptyBinding
import com.brivetia.mine.model.MineTaskListItem

/**
 * The empty placeholder of the Mine lists: the card's hint, and its button text when it has one.
 */
class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = LayoutMineViewEmptyBinding.bind(view)

    fun bind(item: MineTaskListItem.EmptyCard) {
        binding.tvHint.setText(item.hint)
        binding.tvRetry.visibility = if (item.btnText == 0) View.GONE else View.VISIBLE
        if (item.btnText != 0) binding.tvRetry.setText(item.btnText)
    }
}
