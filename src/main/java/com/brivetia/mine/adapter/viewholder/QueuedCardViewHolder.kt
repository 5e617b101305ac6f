/*
 * Spins the queued card's loading icon in an endless rotation that restarts on each bind; cleanup
 * cancels the running animator and releases it.
 */
package com.brivetia.mine.adapter.viewholder

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.brivetia.mine.databinding.ItemMineTaskInQueueBinding
import com.brivetia.mine.model.MineTaskListItem

class QueuedCardViewHolder(
    private val binding: ItemMineTaskInQueueBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var rotationAnimator: ObjectAnimator? = null

    fun bind(item: MineTaskListItem.QueuedCard) {
        // Cancel the animator from any earlier bind so a reused holder does not leave an old
        // rotation running.
        rotationAnimator?.cancel()
        rotationAnimator = ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 360f).apply {
            // One full turn every 1500 ms, repeated without end at constant speed.
            duration = 1500
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    fun cleanup() {
        rotationAnimator?.cancel()
        rotationAnimator = null
    }
}
