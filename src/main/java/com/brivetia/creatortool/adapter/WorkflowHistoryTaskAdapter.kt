/*
 * Renders a history list in which each row is one Task, with a type logo and label, an off-peak
 * badge, reference image thumbnails, a prompt title with highlighted mentions, and a nested list
 * of that task's results. For each bound row, onBindViewHolder builds the result list and a fresh
 * WorkflowHistoryCreationAdapter, then wires that child adapter's button clicks to the public
 * callbacks. The outer host sets those callbacks, and each one receives both the child result and
 * the outer task.
 */
package com.brivetia.creatortool.adapter

import app.resources.ColorResources
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.StringIds
import com.brivetia.R
import com.brivetia.creatortool.bean.TaskCreation
import com.brivetia.creatortool.databinding.ItemHistoryTaskBinding
import com.brivetia.creatortool.util.atTagRegex
import com.brivetia.creatortool.view.MentionSpan
import com.brivetia.model.Creation
import com.brivetia.model.PromptType
import com.brivetia.model.ScheduleMode
import com.brivetia.model.Task
import com.brivetia.model.TaskState
import com.brivetia.model.TaskType
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.extension.loadWithOptions
import com.brivetia.utils.extension.taskResolutionTag

/**
 * Rows are keyed by Task and may be bound with a null task, so every field read is null-guarded
 * and null falls to the default branches.
 */
class WorkflowHistoryTaskAdapter : BaseQuickAdapter<Task, WorkflowHistoryTaskAdapter.VH>() {

  // 点击事件回调
  var onCancelClick: ((creationAdapter: WorkflowHistoryCreationAdapter, position: Int, creation: TaskCreation, task: Task) -> Unit)? = null
  /**
   * Like onCancelClick, these get the tapped TaskCreation plus the enclosing Task, and none of
   * them fire when the row's task is null.
   */
  var onRePromptClick: ((creation: TaskCreation, task: Task) -> Unit)? = null
  var onHdClick: ((creation: TaskCreation, task: Task) -> Unit)? = null
  var onApplyClick: ((creation: TaskCreation, task: Task) -> Unit)? = null
  var onItemClick: ((creation: TaskCreation, task: Task) -> Unit)? = null

  override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
    return VH(parent)
  }

  // dp 转 px
  private fun dpToPx(value: Float): Int {
    // Uses the application context's display metrics and truncates toward zero, so 4dp at density
    // 2.75 gives 11.0, which becomes 11.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value, AppInfoHelper.getContext().resources.displayMetrics
    ).toInt()
  }

  override fun onBindViewHolder(holder: VH, position: Int, task: Task?) {
    // A null task or any unlisted type falls to the else branch and shows the reference logo, and
    // the label below follows the same mapping.
    holder.binding.ivTypeLogo.setImageResource(
        when (task?.originTaskType) {
          TaskType.HEADTAILIMG2VIDEO, TaskType.IMG2VIDEO -> DrawableIds.ic_logo_img
          TaskType.TEXT2VIDEO -> DrawableIds.ic_logo_txt
          TaskType.REFERENCE2IMAGE -> DrawableIds.tools_ic_reference_image
          else -> DrawableIds.ic_logo_ref
        }
    )
    holder.binding.tvTypeName.setText(
        when (task?.originTaskType) {
          TaskType.HEADTAILIMG2VIDEO, TaskType.IMG2VIDEO -> StringIds.c_type_img
          TaskType.TEXT2VIDEO -> StringIds.c_type_txt
          TaskType.REFERENCE2IMAGE -> StringIds.c_type_ref_image
          else -> StringIds.c_type_ref
        }
    )

    // The badge is visible only for NOPEAK, and a missing task, settings or mode leaves it GONE.
    holder.binding.tvOffPeakMode.visibility = task?.settings?.scheduleMode?.let {
      when (it) {
        ScheduleMode.NOPEAK -> View.VISIBLE
        else -> View.GONE
      }
    } ?: View.GONE


    // Holders are recycled, so all four thumbnail layouts are hidden first; otherwise a layout
    // from a previously bound task could stay visible.
    holder.binding.referenceModel1.isVisible = false
    holder.binding.referenceModel2.isVisible = false
    holder.binding.referenceModel3.isVisible = false
    holder.binding.referenceModel4.isVisible = false

    // Both IMAGE and MATERIAL prompts count, and prompts with null content are dropped before
    // counting.
    val imageUrls = task?.input?.prompts
        ?.filter { it.type == PromptType.IMAGE || it.type == PromptType.MATERIAL }
        ?.mapNotNull { it.content }
        .orEmpty()
    // Each count from one to three uses the layout of that size, and four or more show only the
    // first image plus the total, so five URLs show referenceModel4 with the text "5".
    when (imageUrls.size) {
      0 -> Unit
      1 -> {
        holder.binding.referenceModel1.isVisible = true
        holder.binding.referenceModel1.loadWithOptions(
            imageUrls[0], size = dpToPx(4f)
        )
      }

      2 -> {
        holder.binding.referenceModel2.isVisible = true
        holder.binding.ivReferenceModel2Image1.loadWithOptions(
            imageUrls[0], size = dpToPx(4f)
        )
        holder.binding.ivReferenceModel2Image2.loadWithOptions(
            imageUrls[1], size = dpToPx(4f)
        )
        // Only plain IMG2VIDEO gets the image divider, and HEADTAILIMG2VIDEO and every other type
        // get the reference divider.
        when (task?.originTaskType) {
          TaskType.IMG2VIDEO -> {
            holder.binding.ivReferenceModel2Image3.setImageResource(DrawableIds.ic_divider_img)
          }

          else -> {
            holder.binding.ivReferenceModel2Image3.setImageResource(DrawableIds.ic_divider_ref)
          }
        }
      }

      3 -> {
        holder.binding.referenceModel3.isVisible = true
        holder.binding.ivReferenceModel3Image1.loadWithOptions(
            imageUrls[0], size = dpToPx(4f)
        )
        holder.binding.ivReferenceModel3Image2.loadWithOptions(
            imageUrls[1], size = dpToPx(4f)
        )
        holder.binding.ivReferenceModel3Image3.loadWithOptions(
            imageUrls[2], size = dpToPx(4f)
        )
      }

      else -> {
        holder.binding.referenceModel4.isVisible = true
        holder.binding.ivReferenceModel4Image1.loadWithOptions(
            imageUrls[0], size = dpToPx(4f)
        )
        holder.binding.tvNum.setText(imageUrls.size.toString())
      }
    }

    taskTitle(holder.binding.tvTitle, task, task?.originTaskType)

    // Tasks that are pending, running, canceled or failed get a single placeholder entry whose
    // cover is the first IMAGE prompt's content and whose count defaults to 0. Other states map
    // each real creation, and a null task ends as an empty list through orEmpty.
    val creations: List<TaskCreation> = when (task?.state) {
      TaskState.PREPARATION, TaskState.CREATED, TaskState.QUEUEING, TaskState.SCHEDULING, TaskState.PROCESSING,
      TaskState.CANCELED, TaskState.FAILED -> {
        listOf(
            TaskCreation(
                task.type,
                task.state,
                task.settings?.sampleCount ?: 0,
                Creation(
                    coverUri = task.input?.prompts?.find { it.type == PromptType.IMAGE }?.content,
                ),
                task.taskResolutionTag()
            )
        )
      }

      else -> {
        task?.creations?.map { creation ->
          val errCode = creation.creationErrInfo?.errCode
          // A creation's error code picks the state shown: an empty string keeps the task state
          // and sample count, "Review" shows REVIEW, and the two listed codes show SHELVED. Any
          // other code, including null error info, shows FAILED; these three override cases carry
          // a count of 0.
          when (errCode) {
            "" -> {
              TaskCreation(
                  task.type,
                  task.state,
                  task.settings?.sampleCount ?: 0,
                  creation,
                  task.taskResolutionTag()
              )
            }

            "Review" -> {
              TaskCreation(
                  task.type,
                  TaskState.REVIEW,
                  0,
                  creation,
                  task.taskResolutionTag()
              )
            }

            "failed", "CreationPolicyViolation" -> {
              TaskCreation(
                  task.type,
                  TaskState.SHELVED,
                  0,
                  creation,
                  task.taskResolutionTag()
              )
            }

            else -> {
              TaskCreation(
                  task.type,
                  TaskState.FAILED,
                  0,
                  creation,
                  task.taskResolutionTag()
              )
            }
          }
        }?.toList()
      }
    }.orEmpty()

    // A new child adapter is created on every bind, and its listeners capture this bind's task, so
    // a recycled row never reports the previous task.
    val adapter = WorkflowHistoryCreationAdapter(creations.toMutableList())

    // Cancel also passes the child adapter and position, so the callback can change that nested
    // list directly.
    adapter.addOnItemChildClickListener(R.id.btnStatusCancel) { _, _, p ->
      val creation = adapter.getItem(p) ?: return@addOnItemChildClickListener
      if (task != null) {
        onCancelClick?.invoke(adapter, p, creation, task)
      }
    }
    adapter.addOnItemChildClickListener(R.id.btnRePrompt) { _, _, p ->
      val creation = adapter.getItem(p) ?: return@addOnItemChildClickListener
      if (task != null) {
        onRePromptClick?.invoke(creation, task)
      }
    }
    adapter.addOnItemChildClickListener(R.id.btnHd) { _, _, p ->
      val creation = adapter.getItem(p) ?: return@addOnItemChildClickListener
      if (task != null) {
        onHdClick?.invoke(creation, task)
      }
    }
    adapter.addOnItemChildClickListener(R.id.btnApply) { _, _, p ->
      val creation = adapter.getItem(p) ?: return@addOnItemChildClickListener
      if (task != null) {
        onApplyClick?.invoke(creation, task)
      }
    }

    // The whole succeeded-item view is registered as a child click target, and it is routed to
    // onItemClick.
    adapter.addOnItemChildClickListener(R.id.itemHistoryTaskCreationSucceed) { _, _, p ->
      val creation = adapter.getItem(p) ?: return@addOnItemChildClickListener
      if (task != null) {
        onItemClick?.invoke(creation, task)
      }
    }

    holder.binding.rvCreations.adapter = adapter
  }

  /**
   * The title is hidden when the first TEXT prompt is missing or empty, or when the type is
   * UPSCALE; otherwise it shows the text with spans.
   */
  fun taskTitle(tv: TextView, task: Task?, type: TaskType?) {
    val textInfo = task?.input?.prompts?.find { it.type == PromptType.TEXT }?.content
    val isShow = textInfo.isNullOrEmpty() || type == TaskType.UPSCALE
    tv.visibility = if (isShow) View.GONE else View.VISIBLE

    if (tv.visibility == View.VISIBLE) {
      textInfo?.let {
        // The text gets one trailing space before the spans are applied.
        val textFinal = "$textInfo "
        // 相邻的 @ 标签之间插入零宽空格
        val taskText = textFinal.replace("][@", "]\u200B[@")
        val spannableString = SpannableStringBuilder(taskText)
        // Each regex match gets its own span, and because IntRange.last is inclusive while
        // setSpan's end is exclusive, the end is last + 1.
        atTagRegex.findAll(taskText).forEach { match ->
          spannableString.setSpan(
              MentionSpan(
                  ContextCompat.getColor(tv.context, ColorResources.trans10),
                  ContextCompat.getColor(tv.context, ColorResources.trans50),
              ) {
                // The lambda passed to MentionSpan replaces every match with its first capture
                // group wrapped in zero-width spaces.
                it.replace(atTagRegex) { matchResult ->
                  "\u200B${matchResult.groupValues[1]}\u200B"
                }
              },
              match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
        tv.text = spannableString
      }
    }
  }

  /**
   * The binding is inflated with attachToParent false, since RecyclerView attaches the item view
   * itself.
   */
  inner class VH(
    parent: ViewGroup,
    val binding: ItemHistoryTaskBinding = ItemHistoryTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
  ) : RecyclerView.ViewHolder(binding.root)
}
