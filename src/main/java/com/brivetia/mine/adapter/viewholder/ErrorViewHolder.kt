package com.brivetia.mine.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The load-failure placeholder of the Mine lists; the layout carries its own text.
 */
class ErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind() {
    }
}
