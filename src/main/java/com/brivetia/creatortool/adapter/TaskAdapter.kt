/*
 * Binds each Task to a row whose nested list shows TaskCreation entries derived from the task's
 * state. Every bind builds a new CreationAdapter and gives it five callbacks, each forwarding the
 * row position, the task and the clicked creation to its matching TaskActionListener. In-progress
 * tasks collapse to one placeholder, and canceled or failed tasks collapse to one failed entry. In
 * every other state, each creation is mapped by its error code, and the list is then padded with
 * failed entries up to the requested sample count.
 */
package com.brivetia.creatortool.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.DataBindingHolder
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.bean.TaskCreation
import com.brivetia.creatortool.databinding.TaskItemBinding
import com.brivetia.model.Creation
import com.brivetia.model.PlanType
import com.brivetia.model.PromptType
import com.brivetia.model.Task
import com.brivetia.model.TaskState
import com.brivetia.utils.extension.taskResolutionTag
import listener.TaskActionListener

/**
 * The vip LiveData is passed unchanged to every CreationAdapter made here, so all rows share it.
 */
class TaskAdapter(
    private val rePromptListener: TaskActionListener,
    private val hdListener: TaskActionListener,
    private val cancelListener: TaskActionListener,
    private val coverListener: TaskActionListener,
    private val upgradeListener: TaskActionListener,
    private val vip: MutableLiveData<PlanType>
) : BaseQuickAdapter<Task, DataBindingHolder<TaskItemBinding>>(emptyList()) {

    companion object {
        const val TAG = "TaskAdapter"
    }

    override fun onBindViewHolder(
        holder: DataBindingHolder<TaskItemBinding>,
        position: Int,
        item: Task?
    ) {
        // executePendingBindings at the end of this method applies this value at once rather than
        // on a later frame.
        holder.binding.task = item

        // The callbacks read absoluteAdapterPosition when they run, not at bind time, so they
        // report the row's position at click time even if items above it have moved.
        val creationAdapter = CreationAdapter(
            { creation ->
                rePromptListener.onAction(
                    holder.absoluteAdapterPosition,
                    item,
                    creation
                )
            },
            { creation ->
                hdListener.onAction(
                    holder.absoluteAdapterPosition,
                    item,
                    creation
                )
            },
            { creation ->
                cancelListener.onAction(
                    holder.absoluteAdapterPosition,
                    item,
                    creation
                )
            },
            { creation ->
                coverListener.onAction(
                    holder.absoluteAdapterPosition,
                    item,
                    creation
                )
            },
            { creation ->
                upgradeListener.onAction(
                    holder.absoluteAdapterPosition,
                    item,
                    creation
                )
            },
            vip,
            item?.taskResolutionTag()
        )
        creationAdapter.submitList(
            when (item?.state) {
                // One placeholder is shown while work is pending. Its creation carries only the
                // content of the first IMAGE prompt, or null if there is none. Its sampleCount is
                // the requested count, or 0 when settings are missing.
                TaskState.PREPARATION, TaskState.CREATED, TaskState.QUEUEING, TaskState.SCHEDULING, TaskState.PROCESSING -> {
                    listOf(
                        TaskCreation(
                            type = item.type,
                            state = item.state,
                            sampleCount = item.settings?.sampleCount ?: 0,
                            creation = Creation(
                                uri = item.input?.prompts?.firstOrNull {
                                    it.type == PromptType.IMAGE
                                }?.content
                            )
                        )
                    )
                }

                // A canceled or failed task shows exactly one entry with no creation, whatever its
                // sampleCount.
                TaskState.CANCELED, TaskState.FAILED -> {
                    listOf(
                        TaskCreation(
                            type = item.type,
                            state = item.state,
                            sampleCount = 0,
                            creation = null
                        )
                    )
                }

                else -> {
                    // Review becomes REVIEW, and CreationPolicyViolation or failed become FAILED.
                    // An empty code keeps the creation with the task's state. Any other code,
                    // including a null errInfo or errCode, maps to null and is dropped by
                    // filterNotNull. A null item also lands here, yields null and ends as an empty
                    // list.
                    val creations = item?.creations?.map {
                        when (it.creationErrInfo?.errCode) {
                            "Review" -> {
                                TaskCreation(
                                    type = item.type,
                                    state = TaskState.REVIEW,
                                    sampleCount = 0,
                                    creation = null
                                )
                            }

                            "CreationPolicyViolation", "failed" -> {
                                TaskCreation(
                                    type = item.type,
                                    state = TaskState.FAILED,
                                    sampleCount = 0,
                                    creation = null
                                )
                            }

                            "" -> {
                                TaskCreation(
                                    type = item.type,
                                    state = item.state,
                                    sampleCount = item.settings?.sampleCount ?: 0,
                                    creation = it
                                )
                            }

                            else -> {
                                null
                            }
                        }
                    }?.filterNotNull()?.toMutableList()

                    // For example, sampleCount 4 with one kept creation, one review and one
                    // dropped gives size 2, so two FAILED entries are added. Padded entries carry
                    // the full sampleCount, unlike the other failed entries, which carry 0.
                    val sampleCount = item?.settings?.sampleCount ?: 0
                    val creationsSize = creations?.size ?: 0

                    // Pad with failed entries up to the requested sample count
                    if (sampleCount > creationsSize) {
                        // item!! cannot throw here, because a null item gives sampleCount 0 and
                        // the loop never runs.
                        for (i in creationsSize until sampleCount) {
                            creations?.add(
                                TaskCreation(
                                    type = item!!.type,
                                    state = TaskState.FAILED,
                                    sampleCount = sampleCount,
                                    creation = null
                                )
                            )
                        }
                    }
                    creations
                }
            } ?: emptyList()
        )
        // Each bind replaces the nested list's adapter, discarding the one set on this holder's
        // previous bind.
        holder.binding.rvCreations.adapter = creationAdapter
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): DataBindingHolder<TaskItemBinding> {
        // viewType is ignored, so every row inflates the same task_item layout.
        return DataBindingHolder(LayoutIds.task_item, parent)
    }

}
