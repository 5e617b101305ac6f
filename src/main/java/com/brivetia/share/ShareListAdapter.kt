/*
 * Renders share options as a RecyclerView list. Null entries are dropped before the data reaches
 * the base adapter. Each row is inflated through VH, and binding fills in its icon and name.
 */
package com.brivetia.share

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.share.databinding.ItemShareBinding
import com.brivetia.utils.extension.loadImage
import app.share.ShareTypeBean

class ShareListAdapter(data: List<ShareTypeBean?>) :
    BaseQuickAdapter<ShareTypeBean, ShareListAdapter.VH>(data.filterNotNull()) {
    class VH(parent: ViewGroup, val binding: ItemShareBinding = ItemShareBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
    )) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: VH, position: Int, item: ShareTypeBean?) {
        /**
         * Uses imageUrl when it is non-null and falls back to image only when imageUrl is null.
         */
        holder.binding.ivShareImage.loadImage(item?.imageUrl ?: item?.image)
        holder.binding.tvShareName.text = item?.nameText
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }
}
