/*
 * Shows ratio labels in a RecyclerView with a matching icon and a checked or unchecked background,
 * and tracks a single selected row by position. A tap stores the new position and rebinds both the
 * old and new rows so only one looks checked. It then reports the ratio and position through
 * onItemClick. setSelectedPosition performs the same highlight change from outside without calling
 * onItemClick.
 */
package com.brivetia.templatetool.adapter

import app.resources.DrawableResources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.templatetool.DrawableIds
import com.brivetia.templatetool.LayoutIds
import com.brivetia.templatetool.ViewIds
import com.brivetia.utils.extension.setSafeClickListener

class RatioOptionAdapter(
    private val ratioOptions: Array<String>,
    private val onItemClick: (String, Int) -> Unit
) : RecyclerView.Adapter<RatioOptionAdapter.RatioViewHolder>() {

    /**
     * -1 means no option is selected, so every row is bound with the unchecked background until a
     * tap or setSelectedPosition.
     */
    private var selectedPosition = -1

    class RatioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(ViewIds.tvRatioOption)
        val iconView: ImageView = itemView.findViewById(ViewIds.ivRatioIcon)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.item_ratio_option, parent, false)
        return RatioViewHolder(view)
    }

    override fun onBindViewHolder(holder: RatioViewHolder, position: Int) {
        // The label text is also the icon lookup key, so it must match the strings in
        // getIconForRatio exactly.
        val ratio = ratioOptions[position]
        holder.textView.text = ratio

        val iconResId = getIconForRatio(ratio)
        holder.iconView.setImageResource(iconResId)

        // Set selected state
        val backgroundResId = if (position == selectedPosition) {
            DrawableIds.shape_ratio_checked
        } else {
            DrawableIds.shape_ratio_uncheck
        }
        holder.itemView.setBackgroundResource(backgroundResId)

        // The position captured at bind time is used. For example, tapping row 2 while row 0 is
        // selected sets selectedPosition to 2 and rebinds rows 0 and 2 before onItemClick("…", 2)
        // runs.
        holder.itemView.setSafeClickListener {
            val previousPosition = selectedPosition
            selectedPosition = position

            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            onItemClick(ratio, position)
        }
    }

    override fun getItemCount(): Int = ratioOptions.size

    /**
     * Unlike a tap, this does not call onItemClick, which suits restoring a saved choice.
     */
    fun setSelectedPosition(position: Int) {
        val previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(previousPosition)
        notifyItemChanged(selectedPosition)
    }

    /**
     * "Free" and any unlisted label, such as "5:4", both resolve to the free icon.
     */
    private fun getIconForRatio(ratio: String): Int {
        return when (ratio) {
            "1:1" -> DrawableResources.ic_r_1_1
            "2:3" -> DrawableResources.ic_r_2_3
            "3:2" -> DrawableResources.ic_r_3_2
            "3:4" -> DrawableResources.ic_r_3_4
            "4:3" -> DrawableResources.ic_r_4_3
            "16:9" -> DrawableResources.ic_r_16_9
            "9:16" -> DrawableResources.ic_r_9_16
            "Free" -> DrawableResources.ic_r_free
            else -> DrawableResources.ic_r_free
        }
    }
}
