package com.brivetia.mine.adapter.viewholder

import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.databinding.LayoutMineViewEmptyBinding
import com.brivetia.mine.model.MineRefListItem

/**
 * The empty placeholder of the reference lists, showing the list's own hint.
 */
class RefEmptyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = LayoutMineViewEmptyBinding.bind(view)

    fun bind(item: MineRefListItem, @StringRes hint: Int) {
        binding.tvHint.setText(hint)
        binding.tvRetry.visibility = View.GONE
    }
}
