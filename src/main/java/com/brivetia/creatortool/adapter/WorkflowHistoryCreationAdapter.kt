/*
 * Shows a user's creation tasks in a RecyclerView, choosing one of seven row layouts from each
 * task's state. The init block registers one delegate per view type id, and onItemViewType maps
 * each task's state to one of those ids. The library then calls that delegate's onCreate to
 * inflate the row and its onBind to fill it. Most delegates set the cover, a sample-count label,
 * and which action buttons show, based on upscaleStr and type. Queued rows add an upgrade hint for
 * free-plan users, and processing rows run a 60-second progress animation that onViewRecycled
 * cancels.
 */
package com.brivetia.creatortool.adapter

import android.animation.ValueAnimator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.bean.TaskCreation
import com.brivetia.creatortool.databinding.ItemHistoryTaskCreationCancelBinding
import com.brivetia.creatortool.databinding.ItemHistoryTaskCreationCreatingBinding
import com.brivetia.creatortool.databinding.ItemHistoryTaskCreationFailedBinding
import com.brivetia.creatortool.databinding.ItemHistoryTaskCreationQueuingBinding
import com.brivetia.creatortool.databinding.ItemHistoryTaskCreationReviewBinding
import com.brivetia.creatortool.databinding.ItemHistoryTaskCreationShelvedBinding
import com.brivetia.creatortool.databinding.ItemHistoryTaskCreationSucceedBinding
import com.brivetia.log.VLog
import com.brivetia.model.PlanType
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.loadImage
import app.resources.ColorResources
import subscription.SubscriptionLauncher
import java.lang.ref.WeakReference

class WorkflowHistoryCreationAdapter(list: MutableList<TaskCreation>) : BaseMultiItemAdapter<TaskCreation>(list) {

	/**
	 * These ids only link onItemViewType to the delegates registered in init, so they must stay
	 * distinct from one another.
	 */
	companion object {
		const val TAG: String = "WorkflowHistoryAdapter"
		private const val ITEM_SUCCEED = 1
		private const val ITEM_QUEUE = 2
		private const val ITEM_CREATING = 3
		private const val ITEM_FAILED = 4
		private const val ITEM_REVIEW = 5
		private const val ITEM_CANCEL = 6
		private const val ITEM_SHELVED = 7
	}

	/**
	 * Every id that onItemViewType can return has a delegate registered here.
	 */
	init {
		addItemType(
			ITEM_QUEUE, QueueItemDelegate()
		)
		addItemType(ITEM_CREATING, CreatingItemDelegate())
		addItemType(ITEM_FAILED, FailedItemDelegate())
		addItemType(ITEM_REVIEW, ReviewItemDelegate())
		addItemType(ITEM_SUCCEED, SucceedItemDelegate())
		addItemType(ITEM_SHELVED, ShelvedItemDelegate())
		addItemType(ITEM_CANCEL, CancelItemDelegate())
		// Four waiting states, PREPARATION, CREATED, QUEUEING and SCHEDULING, share the queue
		// layout, and any state not listed also falls back to it.
		onItemViewType { position, list ->
			when (list[position].state) {
				TaskState.PREPARATION, TaskState.CREATED, TaskState.QUEUEING, TaskState.SCHEDULING -> ITEM_QUEUE
				TaskState.PROCESSING -> ITEM_CREATING
				TaskState.REVIEW -> ITEM_REVIEW
				TaskState.SUCCESS -> ITEM_SUCCEED
				TaskState.FAILED -> ITEM_FAILED
				TaskState.SHELVED -> ITEM_SHELVED
				TaskState.CANCELED -> ITEM_CANCEL
				else -> ITEM_QUEUE
			}
		}
	}

	/**
	 * Only processing rows start an animation, so only their holders need cleanup before a holder
	 * is reused for another row.
	 */
	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		super.onViewRecycled(holder)
		if (holder is ItemCreatingVH) {
			// 释放正在创建的进度条动画
			holder.binding.progressbar.animate().cancel()
		}
	}

	class ItemQueueVH(val binding: ItemHistoryTaskCreationQueuingBinding) :
		RecyclerView.ViewHolder(binding.root)

	/**
	 * Inner so that onBind can read the adapter's context for string lookups.
	 */
	inner class QueueItemDelegate : OnMultiItemAdapterListener<TaskCreation, ItemQueueVH> {

		override fun onCreate(
			context: Context, parent: ViewGroup, viewType: Int
		): ItemQueueVH {
			return ItemQueueVH(
				ItemHistoryTaskCreationQueuingBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
			)
		}

		override fun onBind(holder: ItemQueueVH, position: Int, item: TaskCreation?) {
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)

			// Free plan users get a clickable upgrade hint
			val userInfo = UserSession.getUserInfo()
			// The subtitle is built in two pieces: a blue clickable upgrade phrase that opens the
			// subscription screen, followed by the plain queue text.
			if (userInfo?.subsPlan == PlanType.FREE) {
				SpanUtils.with(holder.binding.tvStatusSubTitle)
					.append(context.getString(StringIds.c_state_upgrade1))
					.setForegroundColor(ColorUtils.getColor(ColorResources.blue))
					.setClickSpan { btnHD(position, item, this@WorkflowHistoryCreationAdapter, it) }
					.append(context.getString(StringIds.c_state_queue_free_upgrade))
					.create()
			} else {
				// Paid users, or a null user, get a static message with no click handling.
				holder.binding.tvStatusSubTitle.setText(StringIds.c_state_queue_vip_upgrade)
			}
			// If sampleCount is null, it counts as 0, so the label shows only for two or more
			// samples. For example, a count of 3 shows it and a count of 1 hides it.
			holder.binding.tvTaskCount.isVisible = (item?.sampleCount ?: 0) > 1

			// Reference-to-image tasks are counted as images and every other type as videos, each
			// with sampleCount formatted in.
			holder.binding.tvTaskCount.text =
				if (item?.type == TaskType.REFERENCE2IMAGE) context.getString(
					StringIds.c_state_images, item?.sampleCount
				)
				else context.getString(
					StringIds.c_state_videos, item?.sampleCount
				)
			// Re-prompt is hidden once upscaleStr contains "SR". A null item or null upscaleStr
			// gives null, which is not true, so the button stays visible.
			holder.binding.btnRePrompt.isVisible = item?.upscaleStr?.contains("SR") != true
			// HD is hidden when the task is already at "SR 4K" or is a reference-to-image task.
			// For a null item, both checks pass and the button shows.
			holder.binding.btnHd.isVisible = item?.upscaleStr != "SR 4K" && item?.type != TaskType.REFERENCE2IMAGE

			// The Apply button shows only for reference-to-image tasks.
			holder.binding.btnApply.isVisible = item?.type == TaskType.REFERENCE2IMAGE
		}

		/**
		 * Logs the tapped row and opens the subscription screen using the adapter's context. The
		 * position and item are the values captured when the row was bound.
		 */
		private fun btnHD(
			position: Int, item: TaskCreation?, adapter: WorkflowHistoryCreationAdapter, view: View?
		) {
			VLog.d(TAG, "btnHD: $position ,$item")
			SubscriptionLauncher.launch(adapter.context)
		}

		/**
		 * The payload variant passes straight to the base implementation.
		 */
		override fun onBind(
			holder: ItemQueueVH,
			position: Int,
			item: TaskCreation?,
			payloads: List<Any>
		) {
			super.onBind(holder, position, item, payloads)
		}

	}

	class ItemCreatingVH(val binding: ItemHistoryTaskCreationCreatingBinding) :
		RecyclerView.ViewHolder(binding.root)

	/**
	 * Binds rows for tasks in the PROCESSING state, which show a time-based progress bar instead
	 * of real progress.
	 */
	inner class CreatingItemDelegate : OnMultiItemAdapterListener<TaskCreation, ItemCreatingVH> {

		override fun onCreate(
			context: Context, parent: ViewGroup, viewType: Int
		): ItemCreatingVH {
			return ItemCreatingVH(
				ItemHistoryTaskCreationCreatingBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
			)
		}

		override fun onBind(holder: ItemCreatingVH, position: Int, item: TaskCreation?) {
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)

			// A new animator is created on each bind, but startProgress first cancels any
			// animation already running on this bar. Rebinding therefore restarts from zero
			// instead of stacking animations.
			ProgressAnimator(WeakReference(holder.binding.progressbar)).startProgress()

			holder.binding.tvTaskCount.isVisible = (item?.sampleCount ?: 0) > 1
			holder.binding.tvTaskCount.text =
				if (item?.type == TaskType.REFERENCE2IMAGE) context.getString(
					StringIds.c_state_images, item?.sampleCount
				)
				else context.getString(
					StringIds.c_state_videos, item?.sampleCount
				)
			holder.binding.btnRePrompt.isVisible = item?.upscaleStr?.contains("SR") != true
			holder.binding.btnHd.isVisible = item?.upscaleStr != "SR 4K" && item?.type != TaskType.REFERENCE2IMAGE

			holder.binding.btnApply.isVisible = item?.type == TaskType.REFERENCE2IMAGE
		}

		override fun onBind(
			holder: ItemCreatingVH,
			position: Int,
			item: TaskCreation?,
			payloads: List<Any>
		) {
			super.onBind(holder, position, item, payloads)
		}

		/**
		 * Holds the bar only weakly, so a pending animation callback does not keep a discarded
		 * view alive.
		 */
		inner class ProgressAnimator(

			weakProgressBar: WeakReference<ContentLoadingProgressBar>
		) {

			private val weakProgressBar = weakProgressBar

			fun startProgress() {
				// If the view has already been collected, nothing is started.
				val progressBar = weakProgressBar.get() ?: return
				progressBar.animate().cancel()

				// A large max gives smooth steps. Each 1% of elapsed time moves the bar by 950
				// units.
				val max = 100_000
				// Stops short of max so a running task never shows as complete
				val targetProgress = 95_000
				progressBar.max = max

				// No view property is animated, so the view animator acts only as a 60-second
				// linear timer whose ticks drive onProgressUpdate.
				progressBar.animate()
					.setDuration(60_000)
					.setInterpolator(LinearInterpolator())
					.setUpdateListener {
						onProgressUpdate(progressBar, targetProgress, it)
					}.start()
			}

			/**
			 * Converts the timer's elapsed fraction into bar progress. For example, at 30 s the
			 * fraction is 0.5, giving 0.5 × 95,000 = 47,500 out of 100,000, which is 47.5%.
			 */
			private fun onProgressUpdate(
				progressBar: ContentLoadingProgressBar,
				targetProgress: Int,
				animation: ValueAnimator
			) {
				// Ticks that arrive while the bar is detached from the window are ignored and
				// leave its progress unchanged.
				if (!progressBar.isAttachedToWindow) return
				// With a linear interpolator, animatedValue runs from 0 to 1 as a Float, so the
				// bar ends exactly at targetProgress.
				val progress = (animation.animatedValue as Float * targetProgress).toInt()
				progressBar.progress = progress
				// Cancels the timer once the target is reached, which leaves the bar held at 95%.
				if (progress >= targetProgress) {
					animation.cancel()
				}
			}
		}

	}

	class ItemFailedVH(val binding: ItemHistoryTaskCreationFailedBinding) :
		RecyclerView.ViewHolder(binding.root)

	/**
	 * Failed rows show the cover, count label and re-prompt button, but no HD or Apply buttons.
	 */
	inner class FailedItemDelegate : OnMultiItemAdapterListener<TaskCreation, ItemFailedVH> {

		override fun onCreate(
			context: Context, parent: ViewGroup, viewType: Int
		): ItemFailedVH {
			return ItemFailedVH(
				ItemHistoryTaskCreationFailedBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
			)
		}

		override fun onBind(holder: ItemFailedVH, position: Int, item: TaskCreation?) {
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)

			holder.binding.tvTaskCount.isVisible = (item?.sampleCount ?: 0) > 1
			holder.binding.tvTaskCount.text =
				if (item?.type == TaskType.REFERENCE2IMAGE) context.getString(
					StringIds.c_state_images, item?.sampleCount
				)
				else context.getString(
					StringIds.c_state_videos, item?.sampleCount
				)
			holder.binding.btnRePrompt.isVisible = item?.upscaleStr?.contains("SR") != true
		}

		override fun onBind(
			holder: ItemFailedVH,
			position: Int,
			item: TaskCreation?,
			payloads: List<Any>
		) {
			super.onBind(holder, position, item, payloads)
		}

	}

	class ItemReviewVH(val binding: ItemHistoryTaskCreationReviewBinding) :
		RecyclerView.ViewHolder(binding.root)

	/**
	 * Rows under review have no count label, only the cover and the three action buttons, which
	 * follow the same upscaleStr and type rules as queued rows.
	 */
	inner class ReviewItemDelegate : OnMultiItemAdapterListener<TaskCreation, ItemReviewVH> {

		override fun onCreate(
			context: Context, parent: ViewGroup, viewType: Int
		): ItemReviewVH {
			return ItemReviewVH(
				ItemHistoryTaskCreationReviewBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
			)
		}

		override fun onBind(holder: ItemReviewVH, position: Int, item: TaskCreation?) {
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)

			holder.binding.btnRePrompt.isVisible = item?.upscaleStr?.contains("SR") != true
			holder.binding.btnHd.isVisible = item?.upscaleStr != "SR 4K" && item?.type != TaskType.REFERENCE2IMAGE

			holder.binding.btnApply.isVisible = item?.type == TaskType.REFERENCE2IMAGE
		}

		override fun onBind(
			holder: ItemReviewVH,
			position: Int,
			item: TaskCreation?,
			payloads: List<Any>
		) {
			super.onBind(holder, position, item, payloads)
		}

	}

	class ItemSucceedVH(val binding: ItemHistoryTaskCreationSucceedBinding) :
		RecyclerView.ViewHolder(binding.root)

	/**
	 * Finished tasks show an HD badge in place of the count label and use a different rule for
	 * re-prompting.
	 */
	inner class SucceedItemDelegate : OnMultiItemAdapterListener<TaskCreation, ItemSucceedVH> {


		override fun onCreate(
			context: Context, parent: ViewGroup, viewType: Int
		): ItemSucceedVH {
			return ItemSucceedVH(
				ItemHistoryTaskCreationSucceedBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
			)
		}


		override fun onBind(holder: ItemSucceedVH, position: Int, item: TaskCreation?) {
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)

			// The badge shows only when upscaleStr contains "SR", and its text is the raw
			// upscaleStr value, such as "SR 4K".
			holder.binding.tvHD.isVisible =
				item?.upscaleStr?.contains("SR") == true
			holder.binding.tvHD.text = item?.upscaleStr
			// Unlike the other states, re-prompt here depends on task type: it is hidden only for
			// UPSCALE tasks, whatever upscaleStr holds.
			holder.binding.btnRePrompt.isVisible = item?.type != TaskType.UPSCALE
			//高清化的和艺术i的，不支持hd 4k
			holder.binding.btnHd.isVisible = item?.upscaleStr != "SR 4K" && item?.type != TaskType.REFERENCE2IMAGE
			// As with queued rows, Apply is offered only for reference-to-image results.
			holder.binding.btnApply.isVisible = item?.type == TaskType.REFERENCE2IMAGE
		}

		override fun onBind(
			holder: ItemSucceedVH,
			position: Int,
			item: TaskCreation?,
			payloads: List<Any>
		) {
			super.onBind(holder, position, item, payloads)
		}

	}

	class ItemShelvedVH(val binding: ItemHistoryTaskCreationShelvedBinding) :
		RecyclerView.ViewHolder(binding.root)

	/**
	 * Shelved rows bind the same fields as failed rows, using their own layout.
	 */
	inner class ShelvedItemDelegate : OnMultiItemAdapterListener<TaskCreation, ItemShelvedVH> {


		override fun onCreate(
			context: Context, parent: ViewGroup, viewType: Int
		): ItemShelvedVH {
			return ItemShelvedVH(
				ItemHistoryTaskCreationShelvedBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
			)
		}

		override fun onBind(holder: ItemShelvedVH, position: Int, item: TaskCreation?) {
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)

			holder.binding.tvTaskCount.isVisible = (item?.sampleCount ?: 0) > 1
			holder.binding.tvTaskCount.text =
				if (item?.type == TaskType.REFERENCE2IMAGE) context.getString(
					StringIds.c_state_images, item?.sampleCount
				)
				else context.getString(
					StringIds.c_state_videos, item?.sampleCount
				)
			holder.binding.btnRePrompt.isVisible = item?.upscaleStr?.contains("SR") != true
		}

		override fun onBind(
			holder: ItemShelvedVH, position: Int, item: TaskCreation?, payloads: List<Any>
		) {
			super.onBind(holder, position, item, payloads)
		}

	}

	class ItemCancelVH(val binding: ItemHistoryTaskCreationCancelBinding) :
		RecyclerView.ViewHolder(binding.root)

	/**
	 * Canceled rows bind the same fields as failed and shelved rows: the cover, the count label
	 * and the re-prompt button.
	 */
	inner class CancelItemDelegate : OnMultiItemAdapterListener<TaskCreation, ItemCancelVH> {

		override fun onCreate(
			context: Context, parent: ViewGroup, viewType: Int
		): ItemCancelVH {
			return ItemCancelVH(
				ItemHistoryTaskCreationCancelBinding.inflate(
					LayoutInflater.from(parent.context), parent, false
				)
			)
		}

		override fun onBind(holder: ItemCancelVH, position: Int, item: TaskCreation?) {
			holder.binding.ivCover.loadImage(item?.creation?.coverUri)

			holder.binding.tvTaskCount.isVisible = (item?.sampleCount ?: 0) > 1
			holder.binding.tvTaskCount.text =
				if (item?.type == TaskType.REFERENCE2IMAGE) context.getString(
					StringIds.c_state_images, item?.sampleCount
				)
				else context.getString(
					StringIds.c_state_videos, item?.sampleCount
				)
			// Re-prompt stays available unless the canceled task was an SR upscale.
			holder.binding.btnRePrompt.isVisible = item?.upscaleStr?.contains("SR") != true
		}

		override fun onBind(
			holder: ItemCancelVH, position: Int, item: TaskCreation?, payloads: List<Any>
		) {
			super.onBind(holder, position, item, payloads)
		}

	}


}
