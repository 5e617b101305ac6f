/*
 * Lists plain strings from a mutable list the caller keeps a reference to. Each row shows a
 * divider except the last one. Tapping a row passes its position and text to an optional callback.
 */
package com.brivetia.creatortool.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.creatortool.databinding.ItemParameterBinding
import com.brivetia.utils.extension.setSafeClickListener

class ParameterAdapter(
    private val parameters: MutableList<String>,
    private val clickListener: ((Int, String) -> Unit)?
) : RecyclerView.Adapter<ParameterAdapter.ParameterViewHolder>() {

    /**
     * The size and contents are read from the shared list on each call, so changes made by the
     * caller appear only after a notify.
     */
    override fun onBindViewHolder(holder: ParameterViewHolder, position: Int) {
        holder.bind(parameters[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParameterViewHolder {
        val binding = ItemParameterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ParameterViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return parameters.size
    }

    inner class ParameterViewHolder(private val binding: ItemParameterBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(parameter: String, position: Int) {
            binding.tvParameter.text = parameter
            // With 3 items, position 2 hides its divider. After an append, the old last row keeps
            // its divider hidden until it is bound again.
            binding.divider.visibility = if (position == parameters.size - 1) View.GONE else View.VISIBLE
            binding.root.isClickable=true
            binding.root.setSafeClickListener {
                // The position and text are captured when the row is bound, so a list changed
                // without rebinding reports stale values. A null listener makes taps do nothing.
                clickListener?.invoke(position,parameter)
            }
        }
    }
}
