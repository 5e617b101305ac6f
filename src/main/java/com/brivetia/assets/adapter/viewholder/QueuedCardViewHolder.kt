/*
 * Shows a queued task card whose loading icon spins without end. bind starts a fresh animator and
 * cleanup stops it, so each holder runs at most one animator at a time.
 */
package com.brivetia.assets.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.brivetia.assets.databinding.ItemMineTaskInQueueBinding
import com.brivetia.assets.model.MineTaskListItem

/**
 * 排队中卡片 ViewHolder
 */
class QueuedCardViewHolder(
    private val binding: ItemMineTaskInQueueBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var rotationAnimator: android.animation.ObjectAnimator? = null

    fun bind(item: MineTaskListItem.QueuedCard) {
        // Cancels any animator left from an earlier bind, since a recycled holder would otherwise
        // stack spinning animations.
        cleanup()
        // 创建旋转动画并开始
        val rotation = android.animation.ObjectAnimator.ofFloat(
            binding.ivLoading,
            "rotation",
            0f,
            360f
        )
        rotation.duration = 1500 // 1.5秒旋转一圈
        rotation.repeatCount = android.animation.ValueAnimator.INFINITE
        // Linear timing keeps the spin speed even across the wrap from 360 back to 0.
        rotation.interpolator = android.view.animation.LinearInterpolator()
        rotation.start()
        rotationAnimator = rotation
    }

    fun cleanup() {
        rotationAnimator?.cancel()
        rotationAnimator = null
    }
}
