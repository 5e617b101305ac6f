/*
 * Wraps one inflated item binding; inflating against the parent without attaching gives the root
 * the parent's layout params.
 */
package com.brivetia.home.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.home.databinding.ItemTemplateDetailsBinding

class TemplateDetailsVp2VH(
    parent: ViewGroup,
    val binding: ItemTemplateDetailsBinding = ItemTemplateDetailsBinding.inflate(
        LayoutInflater.from(parent.context),
        parent,
        false
    )
):RecyclerView.ViewHolder(binding.root) {}
