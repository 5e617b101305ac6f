/*
 * Shows a row of subject images from a list of materials and opens the tapped subject.
 * setSubjectImage hides every layout, then picks one of four by list size (one, two, three, or
 * four or more), loading each material's first content into an image and wiring taps to
 * openSubject. The fourth layout shows three previews plus a count; tapping it swaps in a
 * scrollable list that collapses back through restoreTask. That timer is posted and cancelled on
 * the list view by the tap handler and subjectType4ScrollListener.
 */
package com.brivetia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.click.setDebouncedOnItemClick
import app.router.ToolRouterHelper
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.feed.databinding.LayoutViewSubjectBinding
import com.brivetia.feed.databinding.LayoutViewSubjectItemBinding
import com.brivetia.model.Material
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setDelayedClickListener

class SubjectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    /**
     * Inflating with this as parent attaches the layout directly to this FrameLayout.
     */
    private val binding = LayoutViewSubjectBinding.inflate(LayoutInflater.from(context), this)

    // Collapses the expanded list of the fourth layout back to its preview.
    private val restoreTask = Runnable { resetSubjectType4View() }

    /**
     * Keeps the expanded list open while the user scrolls. Any state change cancels the pending
     * collapse, and reaching idle restarts the five-second countdown, so the list collapses 5000
     * ms after scrolling stops.
     */
    private val subjectType4ScrollListener = object :RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Callbacks are removed and posted on the same view, rvSubjectType4, so this cancels a
            // collapse scheduled by the tap handler too.
            binding.rvSubjectType4.removeCallbacks(restoreTask)
            if (newState==RecyclerView.SCROLL_STATE_IDLE){
                binding.rvSubjectType4.postDelayed(restoreTask,5000)
            }
        }
    }

    fun setSubjectImage(subjectImages: List<Material>?) {
        // Runs first so a layout shown by an earlier call doesn't stay visible beside the new one;
        // a null or empty list leaves all four hidden.
        hideAllSubjectTypes()
        if (subjectImages.isNullOrEmpty()) {
            return
        }
        val size = subjectImages.size
        // Empty lists returned above, so the else branch covers sizes of four or more.
        when (size) {
            1 -> {
                binding.subjectType1.visibility = View.VISIBLE
                // Only the first entry of each material's contents is shown; a missing material or
                // empty contents passes null to loadImage.
                binding.ivSubjectType1Image1.loadImage(
                    subjectImages.getOrNull(0)?.contents?.getOrNull(
                        0
                    )
                )

                // Each listener captures this call's list, and the next call replaces it, so taps
                // always open subjects from the latest data.
                binding.subjectType1.setDelayedClickListener {
                    openSubject(subjectImages.getOrNull(0)?.id)
                }
            }

            2 -> {
                binding.subjectType2.visibility = View.VISIBLE
                binding.ivSubjectType2Image1.loadImage(
                    subjectImages.getOrNull(0)?.contents?.getOrNull(
                        0
                    )
                )
                binding.ivSubjectType2Image2.loadImage(
                    subjectImages.getOrNull(1)?.contents?.getOrNull(
                        0
                    )
                )
                binding.subjectType2Card1.setDelayedClickListener {
                    openSubject(subjectImages.getOrNull(0)?.id)
                }
                binding.subjectType2Card2.setDelayedClickListener {
                    openSubject(subjectImages.getOrNull(1)?.id)
                }
            }

            3 -> {
                binding.subjectType3.visibility = View.VISIBLE
                binding.ivSubjectType3Image1.loadImage(
                    subjectImages.getOrNull(0)?.contents?.getOrNull(
                        0
                    )
                )
                binding.ivSubjectType3Image2.loadImage(
                    subjectImages.getOrNull(1)?.contents?.getOrNull(
                        0
                    )
                )
                binding.ivSubjectType3Image3.loadImage(
                    subjectImages.getOrNull(2)?.contents?.getOrNull(
                        0
                    )
                )
                binding.subjectType3Card1.setDelayedClickListener {
                    openSubject(subjectImages.getOrNull(0)?.id)
                }
                binding.subjectType3Card2.setDelayedClickListener {
                    openSubject(subjectImages.getOrNull(1)?.id)
                }
                binding.subjectType3Card3.setDelayedClickListener {
                    openSubject(subjectImages.getOrNull(2)?.id)
                }
            }

            else -> {
                binding.subjectType4.visibility = View.VISIBLE
                binding.ivSubjectType4Image1.loadImage(
                    subjectImages.getOrNull(0)?.contents?.getOrNull(
                        0
                    )
                )
                binding.ivSubjectType4Image2.loadImage(
                    subjectImages.getOrNull(1)?.contents?.getOrNull(
                        0
                    )
                )
                binding.ivSubjectType4Image3.loadImage(
                    subjectImages.getOrNull(2)?.contents?.getOrNull(
                        0
                    )
                )
                // Shows the full size, not the three previews; for seven materials the label reads
                // 7 while three images are loaded.
                binding.tvSubjectType4Count.text = subjectImages.size.toString()
                binding.flSubjectType4.setDelayedClickListener {
                    binding.flSubjectType4.visibility = View.GONE
                    binding.rvSubjectType4.visibility = View.VISIBLE
                    // Starts the collapse countdown even if the user never scrolls the list.
                    binding.rvSubjectType4.postDelayed(restoreTask, 5000)
                }
                // Removing before adding keeps repeated calls from registering the listener twice,
                // which would double every cancel and repost.
                binding.rvSubjectType4.removeOnScrollListener(subjectType4ScrollListener)
                binding.rvSubjectType4.addOnScrollListener(subjectType4ScrollListener)
                // The adapter gets the whole list, so the expanded view includes the three
                // previewed materials as well as the rest.
                binding.rvSubjectType4.adapter = SubjectAdapter(
                    subjectImages
                ).apply {
                    setDebouncedOnItemClick { adapter, _, position ->

                        openSubject(
                            (adapter.getItem(position) as Material?)?.id

                        )
                    }
                }
            }
        }
    }

    /**
     * Only the four top-level containers are reset; the fourth layout's inner preview and list
     * visibility are left as they were.
     */
    fun hideAllSubjectTypes() {
        binding.subjectType1.visibility = View.GONE
        binding.subjectType2.visibility = View.GONE
        binding.subjectType3.visibility = View.GONE
        binding.subjectType4.visibility = View.GONE
    }

    /**
     * Binds each material to one image, again using only its first content entry.
     */
    private class SubjectAdapter(data: List<Material>) :
        BaseQuickAdapter<Material, SubjectAdapter.VH>(data) {
        override fun onBindViewHolder(holder: VH, position: Int, item: Material?) {
            holder.binding.ivImage.loadImage(item?.contents?.getOrNull(0))
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        /**
         * The item binding is inflated without attaching it to parent, because the RecyclerView
         * adds item views itself.
         */
        class VH(
            parent: ViewGroup,
            val binding: LayoutViewSubjectItemBinding = LayoutViewSubjectItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)

    }

    /**
     * Logged-in users get the explore tool opened with the material id, which may be null; the
     * result callback is empty. Other users are handed to
     * ActivityRouter.dispatchToCurrentActivity.
     */
    private fun openSubject(materialId: String?) {
        if (UserSessionStore.hasUserLogin()) {
            ToolRouterHelper.openToolForResult<PreviewSubjectsResult>(
                context,
                "explore",
                null,
                materialId
            ) {
            }
        } else {
            ActivityRouter.dispatchToCurrentActivity()
        }
    }

    /**
     * Restores the three-image preview and hides the list; restoreTask runs this.
     */
    private fun resetSubjectType4View() {
        binding.flSubjectType4.visibility = View.VISIBLE
        binding.rvSubjectType4.visibility = View.GONE
    }

}
