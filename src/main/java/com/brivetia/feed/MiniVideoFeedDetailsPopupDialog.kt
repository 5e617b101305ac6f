/*
 * Bottom-sheet popup that shows the details of a feed item. It fills a container with one of three
 * detail views, chosen from the task's type and remix mode, and draws a blurred copy of the cover
 * bitmap as the background. The bean's flags decide which action buttons are visible. When the
 * bean already carries a task, it is rendered at once; otherwise the task is fetched by video id
 * through the view model and rendered on success. Each action button invokes its callback at click
 * time and then dismisses the popup.
 */
package com.brivetia.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import blur.BlurTransformation
import com.bumptech.glide.Glide
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.feed.databinding.DialogFeedHomeDetailsBinding
import com.brivetia.feed.view.FeedDialogOneView
import com.brivetia.feed.view.FeedDialogThreeView
import com.brivetia.feed.view.FeedDialogTowView
import com.brivetia.model.FeedDetailsNewBean
import com.brivetia.model.RemixMode
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.model.explore.RemixSource
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.extension.dpToPx
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener

@SuppressLint("ViewConstructor")
class MiniVideoFeedDetailsPopupDialog(
    val mContext: Context,
    val feedDetailsBean: FeedDetailsNewBean,
    val mExploreViewModel:ExploreViewModel? = null
) : BottomPopupView(mContext) {
    /**
     * Binds the content view that the popup inflated from getImplLayoutId rather than inflating a
     * new one; it is lazy so the first access happens after that inflation.
     */
    private val mBinding: DialogFeedHomeDetailsBinding by lazy {
        DialogFeedHomeDetailsBinding.bind(
            popupImplView
        )
    }
    /**
     * Receives the String? forwarded from FeedDialogOneView clicks; only One views are wired to
     * it, so the Two and Three layouts never trigger it.
     */
    private var onItemClickCallback: ((String?) -> Unit)? = null
    private var onPublishCallback: (() -> Unit)? = null
    private var onDownloadCallback: (() -> Unit)? = null
    private var onShareCallback: (() -> Unit)? = null
    private var onRemakeCallback: (() -> Unit)? = null
    private var onRecreateCallback: (() -> Unit)? = null

    override fun getImplLayoutId() = R.layout.dialog_feed_home_details

    /**
     * Caps the sheet at 453 dp converted to pixels for this context, for example 1359 px at a
     * display density of 3.
     */
    override fun getMaxHeight(): Int {
        return  453.dpToPx(mContext)
    }

    fun setonDownloadCallback(onDownloadCallback: (() -> Unit)?) {
        this.onDownloadCallback = onDownloadCallback
    }

    fun setonShareCallback(onShareCallback: (() -> Unit)?) {
        this.onShareCallback = onShareCallback
    }

    fun setOnItemClickCallback(onItemClickCallback: ((String?) -> Unit)?) {
        this.onItemClickCallback = onItemClickCallback
    }

    fun setonPublishCallback(onPublishCallback: (() -> Unit)?) {
        this.onPublishCallback = onPublishCallback
    }

    fun setOnRemakeCallback(onRemakeCallback: (() -> Unit)?) {
        this.onRemakeCallback = onRemakeCallback
    }
    fun setOnRecreateCallback(onRecreateCallback: (() -> Unit)?) {
        this.onRecreateCallback = onRecreateCallback
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate() {
        super.onCreate()
        val task = feedDetailsBean.task
        // With a task, the popup renders immediately and hides the spinner; otherwise the spinner
        // stays until the fetch ends. If videoId is also null, nothing loads and the spinner stays
        // visible.
        if (task != null) {
            setTask(task,feedDetailsBean.remixSource)
            mBinding.progress.visibility = View.GONE
        }
        else{
            feedDetailsBean.videoId?.let { getDetailPro(it) }
        }

        // Only a non-null cover is loaded and blurred into bgImage; otherwise the background keeps
        // its layout default.
        if (feedDetailsBean.coverBitmap != null) {
            Glide.with(mBinding.bgImage)
                .load(feedDetailsBean.coverBitmap)
                .transform(BlurTransformation(context, 20, 3))
                .into(mBinding.bgImage)
        }

        // Each action is shown only when its flag is set, so hidden actions can never reach their
        // callbacks.
        mBinding.tvSecondaryCreation.visibility = if (feedDetailsBean.isRecreate) View.VISIBLE else View.GONE
        mBinding.tvRemake.visibility = if (feedDetailsBean.isRemake) View.VISIBLE else View.GONE

        mBinding.tvPublish.visibility = if (feedDetailsBean.isPublish) View.VISIBLE else View.GONE
        mBinding.ivShare.visibility = if (feedDetailsBean.isShare) View.VISIBLE else View.GONE
        mBinding.ivDownload.visibility = if (feedDetailsBean.isDownload) View.VISIBLE else View.GONE

        // Every action below calls its callback if one is set and then dismisses, so a missing
        // callback still closes the sheet.
        mBinding.ivClose.setClickListener {
            dismiss()
        }

        mBinding.ivDownload.setDelayedClickListener {
            onDownloadCallback?.invoke()
            dismiss()
        }

        mBinding.ivShare.setDelayedClickListener {
            onShareCallback?.invoke()
            dismiss()
        }

        mBinding.tvPublish.setDelayedClickListener {
            onPublishCallback?.invoke()
            dismiss()
        }

        mBinding.tvSecondaryCreation.setDelayedClickListener {
            onRecreateCallback?.invoke()
            dismiss()
        }

        mBinding.tvRemake.setDelayedClickListener {
            onRemakeCallback?.invoke()
            dismiss()
        }
    }

    private fun getDetailPro(videoId:String) {
        // With no view model this does nothing and the spinner stays. Success with a null task, or
        // any failure, only hides the spinner and leaves the container empty.
        mExploreViewModel?.getExplorePro(videoId, onSuccess = {
            mBinding.progress.visibility = View.GONE
            val remixSource = it.detailProInfo.info?.remixSource
            val createdAt = it.detailProInfo.info?.createdAt
            it.detailProInfo.task?.apply {
                // Copies createdAt from the info block onto the task before rendering, so the
                // detail view gets it together with the info's remixSource.
                this.createdAt = createdAt
                setTask(this,remixSource)
            }
        }, onFailure = { code, message ->
            mBinding.progress.visibility = View.GONE
        })

    }

    /**
     * Public, so it can be called again; each call empties the container first, which makes a new
     * task replace the old view instead of stacking under it.
     */
    fun setTask(task: Task,remixSource: RemixSource? = null) {
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        val context = mBinding.container.context
        mBinding.container.removeAllViews()
        // For example, VIDEO_REMIX with a null input gives a null remixMode, which falls to the
        // last branch and gets a One view. Any type not listed also gets a One view.
        when (task.type) {
            TaskType.AUTO2VIDEO,TaskType.REMIX2VIDEO -> {
                val itemView = FeedDialogOneView(context)
                itemView.onItemClick = {
                    onItemClickCallback?.invoke(it)
                }
                itemView.bindTaskInfo(task,remixSource)
                mBinding.container.addView(itemView, layoutParams)
            }

            TaskType.VIDEO_REMIX -> {
                val remixMode = task.input?.remixMode
                if (remixMode == RemixMode.EXTEND) {
                    val itemView = FeedDialogThreeView(context)
                    itemView.bindTask(task,remixSource)
                    mBinding.container.addView(itemView, layoutParams)
                } else if (remixMode == RemixMode.STYLE_TRANSFER) {
                    val itemView = FeedDialogTowView(context)
                    itemView.bindTask(task,remixSource)
                    mBinding.container.addView(itemView, layoutParams)
                } else {
                    val itemView = FeedDialogOneView(context)
                    itemView.onItemClick = {
                        onItemClickCallback?.invoke(it)
                    }
                    itemView.bindTaskInfo(task,remixSource)
                    mBinding.container.addView(itemView, layoutParams)
                }
            }
            else -> {
                val itemView = FeedDialogOneView(context)
                itemView.onItemClick = {
                    onItemClickCallback?.invoke(it)
                }
                itemView.bindTaskInfo(task,remixSource)
                mBinding.container.addView(itemView, layoutParams)
            }
        }
    }
}
