/*
 * Shows InspRefListItem rows in a RecyclerView through BaseQuickAdapter. Each holder inflates its
 * own layout, and binding fills the cover, title and counts and wires a create button that opens
 * CreatorAgentActivity. Exposure is reported separately when a holder's view attaches, by looking
 * the item up from the holder's current position.
 */
package com.brivetia.inspiration.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.inspiration.databinding.ItemSubjectWithCreateBinding
import com.brivetia.model.InspRefListItem
import com.brivetia.utils.formatCount
import com.brivetia.utils.extension.loadWithOptions
import app.event.tracking.TrackingEvents
import com.brivetia.creatoragent.CreatorAgentActivity
import com.brivetia.model.TaskType

/**
 * Adapter for subject references with create button
 */
class SubjectWithCreateAdapter(
    private val fragment: Fragment,
    private val categoryId: String,
    private val apiType: String
) : BaseQuickAdapter<InspRefListItem, SubjectWithCreateAdapter.VH>() {

    /**
     * The binding is inflated in the default argument, so onCreateViewHolder only needs to pass
     * the parent.
     */
    inner class VH(
        parent: ViewGroup,
        val binding: ItemSubjectWithCreateBinding =
            ItemSubjectWithCreateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
        return VH(parent)
    }

    override fun onBindViewHolder(holder: VH, position: Int, item: InspRefListItem?) {
        // A null item returns early, so the recycled views keep whatever was bound to them before.
        item ?: return

        // The click listener is replaced on every bind, so a recycled holder launches with its
        // current item. A null subjectElement gives an empty subjectData list.
        holder.binding.apply {
            // Load main image
            ivMainImage.loadWithOptions(item.coverUri)

            // Set text content
            tvTitle.text = item.title
            tvLikeCount.text = formatCount(item.likedCount, "0")
            tvCreateCount.text = formatCount(item.inspedCount, "0")

            // Set up create button
            btnCreate.setOnClickListener {
                // Launch agent with subject element
                // requireActivity() throws IllegalStateException if the fragment is no longer
                // attached when the click arrives. The launch source is always "hot_elements",
                // whatever categoryId holds.
                CreatorAgentActivity.start(
                    fragment.requireActivity(), TaskType.AUTO2VIDEO,
                    subjectData = listOfNotNull(item.subjectElement),
                    source = "hot_elements"
                )

                // Report click event
                TrackingEvents.reportReferenceClick(item.id, "create_button")
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bindingAdapterPosition is -1 (NO_POSITION) while the holder is unbound or updates are
        // pending, so the indices check skips exposure in that case.
        val position = holder.bindingAdapterPosition
        if (position in items.indices) {
            val item = items[position]

            // Report exposure
            val type = "subject"
            // This runs on every attach, so an item scrolled away and back is reported again.
            TrackingEvents.reportSharedCardExposure(item.id, categoryId, type)
        }
    }
}
