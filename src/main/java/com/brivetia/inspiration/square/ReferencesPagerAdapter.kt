/*
 * Shows each inner list of pages as one page, and each page has its own RecyclerView listing that
 * page's subjects. The page count is the outer list's size, and a page's content is fixed at bind
 * time.
 */
package com.brivetia.inspiration.square

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.inspiration.adapter.SubjectWithCreateAdapter
import com.brivetia.inspiration.databinding.ItemTrendingPageBinding
import com.brivetia.model.InspRefListItem

/**
 * Pages of the square's trending references: each page lists its subjects with a create button.
 */
class ReferencesPagerAdapter(
    private val fragment: Fragment,
    private val pages: List<List<InspRefListItem>>
) : RecyclerView.Adapter<ReferencesPagerAdapter.VH>() {

    class VH(val binding: ItemTrendingPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemTrendingPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = pages.size

    /**
     * Each bind gives the page list a new layout manager and adapter. A recycled holder therefore
     * never keeps the subjects of the page it showed before.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.binding.rvPage.layoutManager = LinearLayoutManager(holder.itemView.context)
        holder.binding.rvPage.adapter = SubjectWithCreateAdapter(fragment, "", "trending").apply {
            submitList(pages[position])
        }
    }
}
