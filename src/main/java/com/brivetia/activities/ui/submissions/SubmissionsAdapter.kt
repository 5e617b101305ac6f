/*
 * Displays a list of `Work` entries as cards showing a cover image, creator avatar and name, like
 * count and state, and award badges. It reports three kinds of events to its owner through
 * constructor callbacks: a card click with its adapter position, a like click with the `Work`, and
 * an exposure each time a card is attached to the window. `SubmissionViewHolder` does all view
 * binding. It sets the cover's aspect ratio from the work's size and paints the award texts with
 * vertical gradient shaders. `SubmissionDiffCallback` matches items by `id` and treats them as
 * changed when their equality, liked flag or like count differ.
 */
package com.brivetia.activities.ui.submissions

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brivetia.R
import com.brivetia.activities.databinding.ItemSubmissionBinding
import com.brivetia.model.Work
import com.brivetia.utils.CompactCountFormatter
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.setDelayedClickListener
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * `onItemClick` gets a position and not an item, so the caller must look up the `Work` in its own
 * list.
 */
class SubmissionsAdapter(
    private val onItemClick: (Int) -> Unit,
    private val onItemLikeClick: (Work) -> Unit,
    private val onItemShow: (Work, Int) -> Unit,
) : ListAdapter<Work, SubmissionsAdapter.SubmissionViewHolder>(SubmissionsAdapter.SubmissionDiffCallback()) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SubmissionViewHolder {
        val binding = ItemSubmissionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return SubmissionViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: SubmissionViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        holder.bind(item)
        // Listeners are replaced on every bind; the click reads the holder's current position.
        holder.itemView.setDelayedClickListener {
            // The position is read at click time, so a click still lands on the right index after
            // the list shifts, and it is ignored while the holder has no position.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                onItemClick(currentPosition)
            }
        }
        holder.binding.tvLikes.setDelayedClickListener {
            // Passes the `Work` captured at this bind, meaning the data as it stood at the last
            // bind.
            onItemLikeClick(item)
        }
    }

    /**
     * Runs each time the card enters the window, so scrolling back to an item reports it again;
     * the `itemCount` check skips positions that are out of range.
     */
    override fun onViewAttachedToWindow(holder: SubmissionViewHolder) {
        super.onViewAttachedToWindow(holder)
        val position = holder.bindingAdapterPosition
        if (position != RecyclerView.NO_POSITION && itemCount > position) {
            onItemShow(getItem(position), position)
        }
    }

    class SubmissionViewHolder(internal val binding: ItemSubmissionBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Captured once from the inflated layout so that a recycled holder can return to it when a
         * work has no usable size.
         */
        private val defaultDimensionRatio =
            (binding.ivSubmission.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio

        fun bind(work: Work) {
            val binding = this.binding
            val creation = work.creation
            if (creation != null) {
                // A missing size leaves 0, which keeps the layout's default aspect ratio below.
                var width = creation.size?.width ?: 0
                var height = creation.size?.height ?: 0
                if (width > 0 && height > 0) {
                    val ivSubmission = binding.ivSubmission
                    val layoutParams =
                        ivSubmission.layoutParams as ConstraintLayout.LayoutParams
                    // The "H," prefix makes ConstraintLayout work out the height from the width.
                    // For example, a 1080 by 1920 work gives "H,1080:1920", so the height is the
                    // width times 1920/1080.
                    layoutParams.dimensionRatio = "H,$width:$height"
                    ivSubmission.layoutParams = layoutParams
                } else {
                    val layoutParams =
                        binding.ivSubmission.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.dimensionRatio = defaultDimensionRatio
                    binding.ivSubmission.layoutParams = layoutParams
                }
                // The cover is requested at the work's own dimensions, all cache variants are kept
                // on disk, and it is center-cropped to fill the sized view.
                Glide.with(binding.ivSubmission)
                    .load(creation.coverUri)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(width, height)
                    .centerCrop()
                    .into(binding.ivSubmission)
            } else {
                // Clearing stops a recycled holder from showing the previous work's cover.
                Glide.with(binding.ivSubmission).clear(binding.ivSubmission)
            }

            val creator = work.creator
            if (!creator?.avatar.isNullOrEmpty()) {
                binding.ivAvatar.loadWithOptions(
                    creator?.avatar,
                    R.drawable.icsvg_user_default
                )
            } else {
                binding.ivAvatar.setImageResource(R.drawable.icsvg_user_default)
            }

            binding.tvUsername.text = creator?.nickName ?: ""
            binding.tvLikes.text = CompactCountFormatter.instance.format(work.likeNum)

            binding.tvTitle.text = work.detail
            // The title text is set but the view is always hidden.
            binding.tvTitle.visibility = View.GONE

            binding.tvLikes.setCompoundDrawablesWithIntrinsicBounds(
                if (work.liked) {
                    R.drawable.icsvg_liked
                } else {
                    R.drawable.icsvg_unlike
                }, 0, 0, 0
            )

            val hasNoAward = work.award?.name.isNullOrEmpty()
            val hasNoAwardLevel = work.award?.level.isNullOrEmpty()
            // The container is shown when either the name or the level is present. For example,
            // level "2" with no name shows the container with only the level text.
            binding.awardContainer.isVisible = !hasNoAward || !hasNoAwardLevel
            binding.tvAward.isVisible = !hasNoAward
            binding.tvAward.text = work.award?.name

            val awardGradientColors = intArrayOf(
                Color.parseColor("#FFEDB3"),
                Color.parseColor("#EE9C0D"),
            )
            binding.tvAward.setTextGradient(*awardGradientColors)

            binding.tvAwardLevel.isVisible = !hasNoAwardLevel
            // This can hide the level view again. For example, level "4" is set visible on the
            // line above and then set to GONE by the else branch.
            binding.tvAwardLevel.bindAwardLevel(work)
        }

        private fun TextView.bindAwardLevel(work: Work) {
            when (work.award?.level) {
                "1" -> {
                    setAwardLevelTextWithGradient(
                        R.string.prize_1, intArrayOf(
                            Color.parseColor("#FFD8B1"), Color.parseColor("#FF6044")
                        )
                    )
                }

                "2" -> {
                    setAwardLevelTextWithGradient(
                        R.string.prize_2, intArrayOf(
                            Color.parseColor("#E5DCFF"), Color.parseColor("#8559FF")
                        )
                    )
                }

                "3" -> {
                    setAwardLevelTextWithGradient(
                        R.string.prize_3, intArrayOf(
                            Color.parseColor("#9FE5FF"), Color.parseColor("#1B85FF")
                        )
                    )
                }

                else -> {
                    visibility = View.GONE
                }
            }
        }

        private fun TextView.setAwardLevelTextWithGradient(
            @StringRes resId: Int,
            gradientColors: IntArray
        ) {
            setText(resId)
            setTextGradient(*gradientColors)
        }

        private fun TextView.setTextGradient(vararg colors: Int) {
            // The gradient runs from top to bottom over one text-size height, and CLAMP extends
            // the end colors past that range. The shader stays on the paint until it is replaced
            // on the next bind.
            val gradient = LinearGradient(
                0f, 0f, 0f, textSize, colors, null, Shader.TileMode.CLAMP
            )
            paint.shader = gradient
        }
    }

    class SubmissionDiffCallback : DiffUtil.ItemCallback<Work>() {
        override fun areItemsTheSame(oldItem: Work, newItem: Work): Boolean {
            // Identity is the `id` alone, so an updated copy of the same work is animated as a
            // change, not as a removal and insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Work, newItem: Work): Boolean {
            // The extra liked and like-count checks make a change to either of them count as a
            // content change even if `Work` equality does not compare those fields.
            return oldItem == newItem
                    && oldItem.liked == newItem.liked
                    && oldItem.likeNum == newItem.likeNum
        }
    }
}
