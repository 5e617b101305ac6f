/*
 * Binds task data onto the views of a task card: each public function takes one view plus task
 * fields and sets that view's visibility, text, image or animation. Visibility comes first, from
 * TaskState or TaskType, and several binders return as soon as the view is gone, leaving its other
 * content as it was. The image binders share private visibility helpers, so for a
 * character-reference task with more than three image prompts the inline RecyclerView gives way to
 * a single cover with a count badge. Glide requests go through shared option functions that apply
 * dp-based rounding or blur. No state is kept here between calls.
 */
@file:JvmName("TaskViewBinder")

package binding

import android.animation.ValueAnimator
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import androidx.recyclerview.widget.DividerItemDecoration
import app.resources.ColorResources
import app.resources.StringResources
import bitmap.transform.BlurOverlayTransformer
import bitmap.transform.BlurRoundTransformer
import com.brivetia.base.ui.view.ClickURLSpan
import com.brivetia.creatortool.DrawableIds
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.adapter.UpgradeMembershipListener
import com.brivetia.creatortool.adapter.ImgsAdapter
import com.brivetia.creatortool.util.atTagRegex
import com.brivetia.creatortool.view.MentionSpan
import com.brivetia.log.VLog
import com.brivetia.model.Creation
import com.brivetia.model.ModelBean
import com.brivetia.model.ModelVersion
import com.brivetia.model.PlanType
import com.brivetia.model.PromptType
import com.brivetia.model.ScheduleMode
import com.brivetia.model.Task
import com.brivetia.model.TaskState
import com.brivetia.model.TaskState.CANCELED
import com.brivetia.model.TaskState.CREATED
import com.brivetia.model.TaskState.FAILED
import com.brivetia.model.TaskState.PREPARATION
import com.brivetia.model.TaskState.PROCESSING
import com.brivetia.model.TaskState.QUEUEING
import com.brivetia.model.TaskState.SCHEDULING
import com.brivetia.model.TaskState.SUCCESS
import com.brivetia.model.TaskType
import com.brivetia.model.TaskType.CHARACTER2VIDEO
import com.brivetia.model.TaskType.HEADTAILIMG2VIDEO
import com.brivetia.model.TaskType.IMG2VIDEO
import com.brivetia.utils.AppInfoHelper

fun bindTitle(tv: TextView, task: Task?, type: TaskType?) {
    // Only the first TEXT prompt supplies the title; the view is hidden when that prompt is null
    // or empty, or when the task type is UPSCALE.
    val prompt = task?.input?.prompts?.firstOrNull { it.type == PromptType.TEXT }?.content
    tv.isGone = prompt.isNullOrEmpty() || type == TaskType.UPSCALE
    if (tv.isVisible) {
        // The trailing space is added, and a zero-width space is put between a closing ] and a
        // following [@, so adjacent tags are separated in the text the regex scans. Spans are
        // later set on this same processed string, so their indexes match.
        val processed = (prompt + " ").replace("][@", "]\u200b[@")
        val ssb = prompt?.let { SpannableStringBuilder(processed) }
        ssb?.also {
            // Each regex match gets its own MentionSpan. The range is inclusive, so end is last +
            // 1: a match over indexes 4..9 spans [4, 10).
            val matches = atTagRegex.findAll(processed)
            for (match in matches) {
                val start = match.range.first
                val end = match.range.last + 1
                VLog.d("binding", "start:$start,$end")
                // The span gets two theme colors and a transform that rewrites every tag through
                // toMentionText.
                it.setSpan(
                    MentionSpan(
                        ContextCompat.getColor(tv.context, ColorResources.trans10),
                        ContextCompat.getColor(tv.context, ColorResources.trans50)
                    ) { text -> text.replace(atTagRegex, ::toMentionText) },
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        tv.text = ssb
    } else {
        VLog.d("binding", "taskTitle GONE")
    }
}

/**
 * 用零宽字符包裹第一个捕获组
 */
private fun toMentionText(mr: MatchResult): CharSequence {
    // Used as the replacement in bindTitle's mention transform. A match whose first group is "abc"
    // becomes "abc" between two zero-width spaces, with any other part of the match dropped.
    return "\u200b${mr.groupValues[1]}\u200b"
}

/**
 * 清除 adapter 当前 item 的状态
 */
fun resetAdapterSelection(adapter: UpgradeMembershipListener?, item: String) {
    // This is the click callback of the free-plan upgrade link built in bindUpgradeHint; it calls
    // onUpgradeMembership with null.
    adapter?.onUpgradeMembership(null)
}

fun bindImageList(rv: RecyclerView, task: Task?) {
    if (task == null) {
        rv.isGone = true
        return
    }
    // getImageListVisibility shows the list only for non-failed, non-upscale image-based tasks
    // with at most three images. So for character tasks it is the complement of
    // getCoverVisibility: with 5 images the list hides and the cover count shows.
    rv.visibility = getImageListVisibility(task)
    if (rv.isGone) {
        return
    }
    // Only IMAGE and MATERIAL prompts that have content are kept, matching the count used by the
    // visibility helpers.
    val images = task.input?.prompts
        ?.filter { it.type == PromptType.IMAGE || it.type == PromptType.MATERIAL }
        ?.mapNotNullTo(ArrayList()) { it.content }
    val dividerDrawable = if (CHARACTER2VIDEO == task.originTaskType) {
        ContextCompat.getDrawable(rv.context, DrawableIds.ic_divider_ref)
    } else {
        ContextCompat.getDrawable(rv.context, DrawableIds.ic_divider_img)
    }
    // The drawable must resolve, because of the !!. The decoration at index 0 is removed before
    // adding, so rebinding a recycled view keeps one divider instead of stacking them.
    val dividerItemDecoration = DividerItemDecoration(rv.context, RecyclerView.HORIZONTAL).apply { setDrawable(dividerDrawable!!) }
    if (rv.itemDecorationCount > 0) {
        rv.removeItemDecorationAt(0)
    }
    rv.addItemDecoration(dividerItemDecoration)

    // A task without prompts clears any existing adapter's list instead of leaving the previous
    // task's images.
    if (images == null) {
        rv.adapter?.also { (it as ImgsAdapter).submitList(null) }
        return
    }
    // The adapter is created once with the first list and later fed through submitList; the cast
    // assumes the adapter already set is an ImgsAdapter.
    if (rv.adapter == null) {
        rv.adapter = ImgsAdapter(images)
    } else {
        (rv.adapter as ImgsAdapter).submitList(images)
    }
}

fun bindCoverImage(iv: ImageView, task: Task?) {
    if (task == null) {
        iv.isGone = true
        return
    }
    iv.visibility = getCharacterVisibility(task)
    if (iv.isGone) {
        return
    }
    // The cover is the first IMAGE or MATERIAL prompt with content. Its visibility follows
    // getCharacterVisibility, which, unlike the count badge, also shows for UPSCALE tasks.
    val path = task.input?.prompts
        ?.filter { it.type == PromptType.IMAGE || it.type == PromptType.MATERIAL }
        ?.mapNotNull { it.content }
        ?.firstOrNull()
    // applyRoundedOptions configures the request builder in place before into() starts the load.
    Glide.with(iv).load(path).also(::applyRoundedOptions).into(iv)
}

fun bindImageCount(tv: TextView, task: Task?) {
    if (task == null) {
        tv.isGone = true
        return
    }
    // The count badge shares getCoverVisibility with bindIconVisibility, so badge and icon always
    // appear together.
    tv.visibility = getCoverVisibility(task)
    if (tv.isGone) {
        return
    }
    val images = task.input?.prompts
        ?.filter { it.type == PromptType.IMAGE || it.type == PromptType.MATERIAL }
        ?.mapNotNull { it.content }
    tv.text = images?.size.toString()
}

fun bindIconVisibility(iv: ImageView, task: Task?) {
    if (task == null) {
        iv.isGone = true
        return
    }
    iv.visibility = getCoverVisibility(task)
}

/**
 * 角色参考任务：超分任务或参考图超过3张时显示
 */
private fun getCharacterVisibility(task: Task): Int {
    // The FAILED and task-origin checks run first, so a failed upscale, or an upscale whose origin
    // is not CHARACTER2VIDEO, still hides.
    if (task.state == FAILED) return GONE
    if (task.originTaskType != CHARACTER2VIDEO) return GONE
    if (TaskType.UPSCALE == task.type) return VISIBLE

    // Prompts without content are not counted. With 4 such prompts count is 4 and the cover shows;
    // with exactly 3 it stays hidden.
    val count = task.input?.prompts
        ?.filter { it.type == PromptType.IMAGE || it.type == PromptType.MATERIAL }
        ?.mapNotNull { it.content }
        ?.size ?: 0
    if (count > 3) return VISIBLE

    return GONE
}

private fun getCoverVisibility(task: Task): Int {
    if (task.state == FAILED) return GONE
    if (task.originTaskType != CHARACTER2VIDEO) return GONE
    // Unlike getCharacterVisibility, this hides for UPSCALE.
    if (TaskType.UPSCALE == task.type) return GONE

    // Same count as getCharacterVisibility: more than three images shows the badge and icon.
    val count = task.input?.prompts
        ?.filter { it.type == PromptType.IMAGE || it.type == PromptType.MATERIAL }
        ?.mapNotNull { it.content }
        ?.size ?: 0
    if (count > 3) return VISIBLE

    return GONE
}

private fun getImageListVisibility(task: Task): Int {
    if (task.state == FAILED) return GONE
    if (TaskType.UPSCALE == task.type) return GONE
    // Only these three origin types ever show the inline list; the three sides are joined with &&,
    // so any other origin hides it.
    if (CHARACTER2VIDEO != task.originTaskType &&
        IMG2VIDEO != task.originTaskType &&
        HEADTAILIMG2VIDEO != task.originTaskType
    ) return GONE

    val count = task.input?.prompts
        ?.filter { it.type == PromptType.IMAGE || it.type == PromptType.MATERIAL }
        ?.mapNotNull { it.content }
        ?.size ?: 0
    // More than three images hand over to the cover and count views, so the list shows only for 1
    // to 3 images, or for none at all.
    if (count > 3) return GONE

    return VISIBLE
}

fun bindCover(iv: ImageView, creation: Creation?, state: TaskState?) {
    // Active states (preparing, created, queueing, scheduling, processing) load the cover through
    // applyCoverOptions. Every other state, including null, uses BlurOverlayTransformer.
    if (state in arrayOf(TaskState.PREPARATION, CREATED, QUEUEING, SCHEDULING, PROCESSING)) {
        Glide.with(iv).load(creation?.coverUri).also(::applyCoverOptions).into(iv)
    } else {
        // The corner radius is 16dp converted to pixels and truncated: at density 2.75 that gives
        // 44f. The same shape drawable serves as placeholder and error image.
        Glide.with(iv).load(
            creation?.coverUri,
        ).transform(
                BlurOverlayTransformer(
                    context = iv.context,
                    radius = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        AppInfoHelper.getContext().resources.displayMetrics
                    ).toInt().toFloat(),
                    blurRadius = 25,
                    sampleSize = 8
                )
            ).placeholder(DrawableIds.shape_c16_sbg2)
            .error(DrawableIds.shape_c16_sbg2).into(iv)
    }
}

private fun applyCoverOptions(options: RequestBuilder<Drawable>) {
    options.apply {
        // Built from the application context rather than the view's context; the radius is 16dp
        // truncated to whole pixels, and blur radius 25 and sample size 8 are the same as in the
        // overlay branch.
        transform(BlurRoundTransformer(AppInfoHelper.getContext(), TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            AppInfoHelper.getContext().resources.displayMetrics
        ).toInt().toFloat(),
        25,
        8))
        placeholder(DrawableIds.shape_c16_sbg2)
        error(DrawableIds.shape_c16_sbg2)
    }
}

fun bindTypeText(tv: TextView, task: Task?) {
    // let is called without ?., so a null task reaches when as null and falls to else. That else
    // also covers CHARACTER2VIDEO and every other type, giving the reference label.
    val typeText = task?.originTaskType.let {
        when (it) {
            TaskType.TEXT2VIDEO -> StringIds.c_type_txt
            IMG2VIDEO, HEADTAILIMG2VIDEO -> StringIds.c_type_img
            else -> StringIds.c_type_ref
        }
    }
    tv.setText(typeText)
}

fun bindLogo(iv: ImageView, task: Task?) {
    // Same mapping as bindTypeText, choosing a logo drawable instead of a label.
    val typeText = task?.originTaskType.let {
        when (it) {
            TaskType.TEXT2VIDEO -> DrawableIds.ic_logo_txt
            IMG2VIDEO, HEADTAILIMG2VIDEO -> DrawableIds.ic_logo_img
            else -> DrawableIds.ic_logo_ref
        }
    }
    iv.setImageResource(typeText)
}

fun bindStateText(tv: TextView, state: TaskState?) {
    // SUCCESS and null hide the label; the else branch below then sets c_empty on the hidden view.
    tv.isGone = state !in arrayOf(
        TaskState.PREPARATION,
        CREATED,
        QUEUEING,
        SCHEDULING,
        PROCESSING,
        TaskState.REVIEW,
        FAILED,
        CANCELED
    )
    // The four waiting states share the queue label, while PROCESSING has its own label.
    val typeText = when (state) {
        TaskState.PREPARATION,
        CREATED,
        QUEUEING,
        SCHEDULING -> StringIds.c_state_queue

        PROCESSING -> StringIds.c_state_processing
        // REVIEW takes its text from StringResources, while the other states use StringIds.
        TaskState.REVIEW -> StringResources.mine_task_review
        FAILED -> StringIds.c_state_failed
        CANCELED -> StringIds.c_state_canceled
        else -> StringIds.c_empty
    }
    tv.setText(typeText)
}

fun bindUpgradeHint(tv: TextView, state: TaskState?, adapter: UpgradeMembershipListener?, plan: PlanType?) {
    // Shown for waiting, failed and canceled states, but not for PROCESSING or REVIEW.
    tv.isVisible = state in arrayOf(PREPARATION, CREATED, QUEUEING, SCHEDULING, FAILED, CANCELED)
    // A transparent highlight keeps tapping the link from tinting it, and LinkMovementMethod is
    // what routes touches to clickable spans in a TextView.
    tv.highlightColor = Color.TRANSPARENT
    tv.movementMethod = LinkMovementMethod.getInstance()
    val typeText = when (state) {
        TaskState.PREPARATION,
        CREATED,
        QUEUEING,
        SCHEDULING -> {
            // Only the FREE plan gets the clickable upgrade link; any other plan, or null, gets
            // the plain VIP text.
            if (PlanType.FREE == plan) {
                val textBuilder = SpannableStringBuilder()
                val baseUrl = ""
                val textClickSpan = ClickURLSpan(baseUrl, ContextCompat.getColor(tv.context, ColorResources.blue)) {
                    resetAdapterSelection(adapter, it)
                }
                val start = textBuilder.length
                textBuilder.append(ContextCompat.getString(tv.context, StringIds.c_state_upgrade1))
                // The span covers only the first string, [start, length after the first append);
                // the second string is appended afterwards as plain text.
                textBuilder.setSpan(textClickSpan, start, textBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                textBuilder.append(ContextCompat.getString(tv.context, StringIds.c_state_queue_free_upgrade))
                // The mutable builder is copied into an immutable SpannedString before being set
                // on the view.
                SpannedString(textBuilder)
            } else {
                ContextCompat.getString(tv.context, StringIds.c_state_queue_vip_upgrade)
            }
        }

        FAILED -> ContextCompat.getString(tv.context, StringIds.c_state_failed_desc)
        CANCELED -> ContextCompat.getString(tv.context, StringIds.c_state_canceled_subtitle)
        else -> ""
    }
    tv.text = typeText
}

fun bindTaskButton(btn: Button, state: TaskState?, type: TaskType?) {
    // UPSCALE tasks never show this button, whatever their state.
    if (type == TaskType.UPSCALE) {
        btn.isGone = true
        return
    }
    btn.isVisible = true
    // Disabled while the task is waiting or processing; enabled for SUCCESS, FAILED, CANCELED,
    // REVIEW and null.
    btn.isEnabled = state !in arrayOf(PREPARATION, CREATED, QUEUEING, SCHEDULING, PROCESSING)
}

fun bindActionButton(btn: Button, state: TaskState?, type: TaskType?, upscale: String?) {
    VLog.d("binding", "taskBtnHd: " + state.toString() + ", " + type.toString() + ", " + upscale.toString())
    // The button shows only for successful tasks, and only when the upscale value differs from the
    // literal "SR 4K".
    if (state != SUCCESS) {
        btn.isGone = true
        return
    }
    if (upscale != null && upscale == "SR 4K") {
        btn.isGone = true
        return
    }
    btn.isVisible = true
    btn.isEnabled = true
}

fun bindTagView(tagView: TextView, hd: String?, state: TaskState?) {
    VLog.d("binding", "taskTagHd: " + hd.toString() + ", " + state.toString())
    // The tag shows only for a successful task whose hd value is null or starts with "SR"; that
    // value becomes the tag text.
    if (hd != null && !hd.startsWith("SR")) {
        tagView.isGone = true
    } else if (state != SUCCESS) {
        tagView.isGone = true
    } else {
        tagView.isVisible = true
        tagView.text = hd
    }
}

fun bindStateIcon(iv: ImageView, state: TaskState?) {
    // PROCESSING is not listed, so while processing this icon hides and bindProgress shows the bar
    // instead.
    iv.isGone = state !in arrayOf(PREPARATION, CREATED, QUEUEING, SCHEDULING, TaskState.REVIEW, FAILED)
    if (iv.isGone) return
    // Any rotation left from a previous bind of a recycled view is cleared before the failed or
    // review image is set.
    iv.clearAnimation()
    if (state == FAILED) {
        iv.setImageResource(DrawableIds.ic_task_failed)
    } else if (state == TaskState.REVIEW) {
        iv.setImageResource(DrawableIds.a_ic_review)
    } else {
        iv.setImageResource(DrawableIds.ic_task_loading)
        // Rotates about the view's center, one turn per second, linearly, repeating until cleared.
        val rotateAnimation = RotateAnimation(
            0f,
            359f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotateAnimation.duration = 1000 // 设置动画持续时间
        rotateAnimation.repeatCount = RotateAnimation.INFINITE // 设置重复次数
        rotateAnimation.interpolator = LinearInterpolator()
        iv.startAnimation(rotateAnimation) // 启动动画
    }
}

fun bindProgress(pb: ProgressBar, state: TaskState?) {
    // The bar shows only while PROCESSING.
    pb.isVisible = state == PROCESSING
    if (pb.isGone) return
    // No view property is animated; the animator only acts as a 60-second clock whose fraction
    // drives progress. Updates are skipped once the view is detached.
    pb.animate().setDuration(60_000).setInterpolator(LinearInterpolator())
        .setUpdateListener { animation: ValueAnimator ->
            if (pb.isAttachedToWindow) {
                val fraction = animation.animatedValue as Float
                // Progress runs from 10 to max - 5: with max 100, fraction 0 gives 10, 0.5 gives
                // 42 + 10 = 52, and 1 gives 95.
                pb.progress =
                    (fraction * (pb.max - 15)).toInt() + 10
            }
        }.start()
}

fun applyBottomMargin(view: View, state: TaskState?) {
    if (view.layoutParams is ConstraintLayout.LayoutParams) {
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        // goneBottomMargin applies only when the view's bottom constraint target is GONE. 40dp is
        // rounded to the nearest pixel: at density 2.75, 110 + 0.5 truncates to 110.
        layoutParams.goneBottomMargin =
            if (state == TaskState.REVIEW) 0 else (40 * view.context.resources.displayMetrics.density + 0.5f).toInt()
        view.layoutParams = layoutParams
    }
}

fun bindVideoCount(tv: TextView, state: TaskState?, integer: Int?) {
    // Shown only in the listed states, and only for more than one video; a null count counts as 0
    // and hides the text.
    tv.isVisible = if (state in arrayOf(
            PREPARATION,
            CREATED,
            QUEUEING,
            SCHEDULING,
            PROCESSING,
            FAILED,
            CANCELED
        )
    ) {
        (integer ?: 0) > 1
    } else {
        false
    }
    if (tv.isGone) return
    val text = ContextCompat.getString(tv.context, StringIds.c_state_videos)
    // The count is passed to the format string from resources.
    tv.text = String.format(text, integer)
}

fun bindNoPeakVisibility(tv: TextView, task: Task?) {
    val scheduleMode = task?.settings?.scheduleMode
    // A null task or null settings leaves scheduleMode null, which hides the view.
    tv.isVisible = scheduleMode == ScheduleMode.NOPEAK
}

fun bindModelName(tv: TextView, modelBean: ModelBean?) {
    // A null model and any version not listed fall back to the same label as V3_0.
    val resId = when (modelBean?.modelVersion) {
        ModelVersion.V1_5 -> StringIds.c_model_15
        ModelVersion.V2_0 -> StringIds.c_model_20
        ModelVersion.V3_0 -> StringIds.c_model_30
        ModelVersion.V3_1 -> StringIds.c_model_31
        else -> StringIds.c_model_30
    }
    tv.setText(resId)
}

fun bindRetryVisibility(btn: Button, state: TaskState?) {
    // Shown only in the four waiting states, not in PROCESSING.
    btn.isVisible = state in arrayOf(
        PREPARATION, CREATED, QUEUEING, SCHEDULING
    )
}

fun applyRoundedOptions(options: RequestBuilder<Drawable>) {
    options.apply {
        // Center-crops first, then rounds the corners by 4dp truncated to pixels: 12px at density
        // 3.
        transform(CenterCrop(), RoundedCorners(TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            4f,
            AppInfoHelper.getContext().resources.displayMetrics
        ).toInt()))
        // Cross-fades the loaded image in over the placeholder.
        transition(DrawableTransitionOptions.withCrossFade())
    }
}
