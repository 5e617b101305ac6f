/*
 * Tracks a set of tasks for a fragment and turns their state updates into list items for a
 * listener. startPeriodicTaskStateUpdates launches one coroutine per task id in the fragment's
 * lifecycle scope. Each coroutine collects TaskRepository.watchTask through a TaskStateCollector,
 * which calls back into publishCreations or notifyListener. pendingJobs holds these coroutines,
 * and each new start call cancels and replaces all of them.
 */
package com.brivetia.assets.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.brivetia.assets.model.MineTaskListItem
import com.brivetia.model.Creation
import com.brivetia.network.repository.TaskRepository
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import creationstate.CreationStateListener
import resources.R
import android.util.Log

/**
 * 创作状态管理器
 * 负责任务状态的监听和更新，通过接口回调通知Fragment
 */

class CreationStateHolder(
	val fragment: Fragment,
	private val listener: CreationStateListener
) {
	/**
	 * Keyed by task id; filled by startPeriodicTaskStateUpdates and emptied at the start of its
	 * next call.
	 */
	private val pendingJobs: MutableMap<String, Job> = mutableMapOf()

	fun startPeriodicTaskStateUpdates(taskIds: List<String>) {
		// 取消之前的协程
		pendingJobs.forEach { (_, job) -> job.cancel() }
		pendingJobs.clear()

		// Empty ids get no watcher.
		val validTaskIds = taskIds.filter { it.isNotEmpty() }
		
		validTaskIds.forEach { taskId ->
			val job = fragment.lifecycleScope.launch {
				var retries = 0

				val MAX_RETRIES = 30
				val RETRY_DELAY_MS = 5_000L

				// Loops until collection ends normally, is cancelled, or fails more than
				// MAX_RETRIES times. For example, the 31st failure makes retries 31, which exceeds
				// 30, so it logs and stops after 30 waits of 5 s.
				while (true) {
					try {
						TaskRepository.watchTask(taskId)
							.collect(TaskStateCollector(taskId, this@CreationStateHolder))
						break

					} catch (e: Exception) {
						if (e is CancellationException) {
							break
						}
						
						// An IOException whose message is exactly "Canceled" is handled like
						// cancellation and ends the loop with no retry.
						if (e is IOException && e.message == "Canceled") {
							break
						}

						retries++

						if (retries > MAX_RETRIES) {
							Log.e(TAG, "Max retries reached for $taskId: ${e.message}", e)
							break
						}

						delay(RETRY_DELAY_MS)
					}
				}
			}
			pendingJobs[taskId] = job
		}
	}


	/**
	 * 发布作品列表
	 * @param creations 作品列表
	 * @param taskId 任务ID
	 * @param traceId 跟踪ID
	 */
	fun publishCreations(creations: List<Creation>, taskId: String, traceId: String) {
		// A null id, cover or uri becomes an empty string, and every card is marked SUCCESS with
		// the same source extra.
		val taggedCreations = creations.map { creation ->
			val idStr = creation.id ?: ""
			val coverStr = creation.coverUri ?: ""
			val uriStr = creation.uri ?: ""
			val iconRes = R.mipmap.mine_bg_creat_fail

			val bundleExtras = Bundle().apply {
				putString("play_time_source", "my_creation_all")
			}

			MineTaskListItem.TaggedImageCard(
				id = idStr,
				state = "SUCCESS",
				creationid = "MINE_FRAGMENT",
				videopath = uriStr,
				extras = bundleExtras,
				aspectRatio = coverStr,
				icon = iconRes,
				null
			)
		}
		
		notifyListener(taggedCreations, taskId)

	}

	companion object {
		private const val TAG = "CreationStateHolder_TAG"
	} 
	
	// 简单的状态更新通知器
	fun notifyListener(list: List<MineTaskListItem>, resultId: String) {
		listener.onStateUpdated(list, resultId)
	}
}
