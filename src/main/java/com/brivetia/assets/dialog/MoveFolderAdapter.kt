/*
 * Lists candidate target folders for a move in a RecyclerView. Each row shows the folder name and
 * reports a tap on it through the onItemClick callback. The list is replaced as a whole through
 * updateData, which redraws every row.
 */
package com.brivetia.assets.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.assets.databinding.ItemMoveFolderBinding
import com.brivetia.model.assets.AssetsInfo

/**
 * 文件夹列表适配器
 * 用于移动文件夹时的文件夹选择列表
 */
@SuppressLint("SetTextI18n", "NotifyDataSetChanged")
internal class MoveFolderAdapter(
    private var folderList: List<AssetsInfo> = emptyList(),
    private val onItemClick: (AssetsInfo) -> Unit = {}
) : RecyclerView.Adapter<MoveFolderAdapter.ViewHolder>() {

    /**
     * 内部类：列表项的 ViewHolder
     */
    inner class ViewHolder(private val binding: ItemMoveFolderBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(assetsInfo: AssetsInfo) {
            binding.tvFolderName.text = assetsInfo.name

            // 点击列表项
            binding.root.setOnClickListener {
                // The lambda captures the item bound at this moment. A recycled row gets a new
                // listener on each bind, so a tap always reports the folder currently shown.
                onItemClick(assetsInfo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemMoveFolderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position comes from getItemCount, so it stays in range as long as folderList is only
        // replaced through updateData followed by a notify.
        val item = folderList[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = folderList.size

    /**
     * 更新文件夹列表数据
     * @param newList 新的文件夹列表
     */
    fun updateData(newList: List<AssetsInfo>) {
        folderList = newList
        // This does a full refresh with no diffing, so every visible row rebinds and there is no
        // item animation.
        notifyDataSetChanged()
    }
}
