/*
 * A portrait overlay for a feed video player: a FrameLayout that inflates its own layout and is
 * filled per item by bindVideo from a FeedVideoBean. bindVideo sets the texts, counts and tag,
 * sizes the video view and the full-screen button from the video's aspect ratio, and sends clicks
 * to a FeedActionListener. The player drives it through VideoController: attach hands over the
 * ControlWrapper that the full-screen and seek handlers use, updateProgress moves the seek bar,
 * and the two state callbacks show or hide the overlay and the play icon. The content popup is
 * kept in popupView, which the back-press callback checks first.
 */
package com.brivetia.feed.new2.controller

import android.annotation.SuppressLint
import android.content.Context
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.feed.R
import com.brivetia.feed.base.FeedActionListener
import com.brivetia.feed.base.PopupCreatedListener
import com.brivetia.feed.base.ResultCallback
import com.brivetia.feed.base.SeekBarDragListener
import com.brivetia.feed.databinding.LayoutPortraitControllerBinding
import com.brivetia.feed.new2.BaseFeedListFragment2
import com.brivetia.model.FeedVideoBean
import com.brivetia.utils.AppContextHolder
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.CountUtils
import com.brivetia.utils.ScreenUtils
import com.brivetia.utils.SizeUtils
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.click
import com.brivetia.utils.extension.clickImmediate
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setExpandableText
import com.brivetia.utils.extension.setHeight
import com.brivetia.utils.extension.setMinHeight
import com.brivetia.utils.extension.setTagImage
import popup.PopupFactory
import popupcallback.PopupPositionCallback
import videoplayer.ControlWrapper
import videoplayer.VideoController

//竖屏控制组件
@SuppressLint("ViewConstructor")
class PortraitController @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), VideoController {
    /**
     * Lazy, so the bind happens on first use, after init has inflated the layout into this view;
     * binding eagerly during construction would run before the inflate.
     */
    private val binding by lazy { LayoutPortraitControllerBinding.bind(this) }
    /**
     * Null until attach is called; every use is a safe call, so full-screen and seek actions do
     * nothing before that.
     */
    private var controlWrapper: ControlWrapper? = null
    /**
     * The popup last built from a content click; the back callback dismisses it while it is
     * showing.
     */
    private var popupView: BasePopupView? = null
    /**
     * At most one per controller: each bindVideo removes the previous callback before registering
     * a new one.
     */
    private var backPressedCallback: OnBackPressedCallback? = null


    init {
        //设置controller布局文件
        LayoutInflater.from(context).inflate(R.layout.layout_portrait_controller, this, true)
    }


    /**
     * Can be called again for each item; every call reassigns all click and drag listeners, so
     * they capture this video, listener and fragment. A null video returns before anything
     * changes, keeping the previous item's views and back callback.
     */
    fun bindVideo(
        video: FeedVideoBean?,
        feedActionListener: FeedActionListener?,
        videoView: View,
        fragment: BaseFeedListFragment2
    ) {
        if (video == null) return
        // The callback is tied to the fragment's lifecycle, and each controller keeps only one. A
        // back press first dismisses this controller's open content popup; otherwise it is passed
        // on to the other callbacks, and the back stack is popped when none remains.
        backPressedCallback?.remove()
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (popupView?.isShow == true) {
                    popupView?.dismiss()
                    return
                }
                val dispatcher = fragment.requireActivity().onBackPressedDispatcher
                // Disabling itself first keeps the dispatcher from handing the press straight back
                // to this callback, which would loop; it is re-enabled afterwards so the next
                // press is caught again.
                isEnabled = false
                if (dispatcher.hasEnabledCallbacks()) {
                    dispatcher.onBackPressed()
                } else {
                    fragment.requireActivity().supportFragmentManager.popBackStack()
                }
                isEnabled = true
            }
        }
        backPressedCallback = callback
        // Registering with the fragment as LifecycleOwner lets the dispatcher drop the callback
        // when that fragment is destroyed.
        fragment.requireActivity().onBackPressedDispatcher.addCallback(fragment, callback)
        binding.run {
            tvVerticalScreenDesc.text = ""
            ivVerticalScreenUserAvatar.loadImage(video.userAvatar)
            tvVerticalScreenUserName.text = "@" + video.userName
            tvVerticalScreenTitle.text = video.title
            binding.llVerticalScreenController.isVisible = video.isProgressBar
            binding.llVerticalScreenOperate.isVisible = video.isOperation
            // When userName is null or empty the "@" text set above is hidden here.
            binding.tvVerticalScreenUserName.isVisible = !(video.userName.isNullOrEmpty())
            //处理是否显示重新生成
            if (video.isRecreate) {
                tvVerticalScreenRecreate.isVisible = true
                // With the recreate button shown, the divider and the operate area's minimum
                // height are both 12dp; without it they are 28dp and 24dp. At density 3 that is
                // 36px against 84px and 72px, truncated by toInt.
                vVerticalScreenDivider.setHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f,
                        AppContextHolder.context.resources.displayMetrics
                    ).toInt()
                )
                llVerticalScreenOperate.setMinHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 12f,
                        AppContextHolder.context.resources.displayMetrics
                    ).toInt()
                )
            } else {
                tvVerticalScreenRecreate.isVisible = false
                vVerticalScreenDivider.setHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 28f,
                        AppContextHolder.context.resources.displayMetrics
                    ).toInt()
                )
                llVerticalScreenOperate.setMinHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 24f,
                        AppContextHolder.context.resources.displayMetrics
                    ).toInt()
                )
            }

            //更多
            val expendSpan = SpanUtils.newSpan().run {
                // The two spaces separate "more" from the description, and are left out when there
                // is no description.
                if (!video.desc.isNullOrEmpty()) {
                    append("  ")
                }
                append(AppContextHolder.context.getString(R.string.more))
                foregroundColor(ColorUtils.getColor(R.color.trans70))
                fontSize(14, true)
                build()
            }
            //折叠
            val collapseSpan = SpanUtils.newSpan().apply {
                append(AppContextHolder.context.getString(R.string.dot_dot_dot) + "    ")
                foregroundColor(
                    ColorUtils.getColor(R.color.c_white)
                )
                fontSize(14, true)
                append(AppContextHolder.context.getString(R.string.more))
                foregroundColor(ColorUtils.getColor(R.color.trans70))
                fontSize(14, true)
            }.build()

            //描述
            tvVerticalScreenDesc.setExpandableText(
                ScreenUtils.screenWidth() - SizeUtils.dp2px(108),
                video.desc,
                2,
                expendSpan,
                collapseSpan
            )
            //根据视频尺寸确定是否为全屏，如果是全屏，位置需要放在下方，竖屏不需要
            val isFullScreen = video.videoWidth > video.videoHeight

            //底部margin
            val bottomMargin = if (isFullScreen) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                60f,
                AppContextHolder.context.resources.displayMetrics
            ).toInt() else 0
            // Cast to FrameLayout.LayoutParams, so videoView must sit in a FrameLayout or this
            // throws. Landscape videos get a 60dp bottom margin, others 0.
            val videoLayoutParams = videoView.layoutParams as LayoutParams
            videoLayoutParams.bottomMargin = bottomMargin
            videoView.layoutParams = videoLayoutParams

            //显示全屏播放按钮，12dp间距
            val vLlVerticalScreenFullScreenLayoutParams =
                tvVerticalScreenFullScreen.layoutParams as LayoutParams
            // Height the video takes when scaled to screen width: 1080 / (1920 / 1080) = 607px.
            val playerHeight =
                (ScreenUtils.screenWidth() / (video.videoWidth.toFloat() / video.videoHeight)).toInt()

            // Half the usable height (screen less status bar, navigation bar and bottomMargin),
            // plus half the player height and 12dp, places the button just under a player centred
            // in that area. Example: (2400 - 80 - 130 - 180) / 2 = 1005, + 303 = 1308, + 36 =
            // 1344px.
            vLlVerticalScreenFullScreenLayoutParams.topMargin =
                (ScreenUtils.screenHeight() - ScreenUtils.statusBarHeight() - ScreenUtils.navigationBarHeight() - bottomMargin) / 2 + playerHeight / 2 + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    12f,
                    AppContextHolder.context.resources.displayMetrics
                )
                    .toInt()
            tvVerticalScreenFullScreen.layoutParams = vLlVerticalScreenFullScreenLayoutParams
            // The button is shown only for landscape videos; onStopDrag restores it from the same
            // flag.
            tvVerticalScreenFullScreen.isVisible = isFullScreen


            //设置是否点赞、收藏、分享等
            llVerticalScreenVoted.isSelected = video.isVoted
            tvVerticalScreenVotedCount.text = CountUtils.format(
                video.voteCount,
                root.context.getString(R.string.vote_for)
            )
            llVerticalScreenCollect.isSelected = video.isCollect
            tvVerticalScreenCollectCount.text =
                CountUtils.format(video.collectCount, root.context.getString(R.string.collect))
            //标签
            tvVerticalScreenTag.isVisible = !(video.tag.isNullOrEmpty())
            tvVerticalScreenTag.text = video.tag
            tvVerticalScreenTag.setTagImage(video.tagImg)
            // Whether a tag image is present picks the background; the tag's visibility depends
            // only on its text.
            if (video.tagImg != null) {
                tvVerticalScreenTag.setBackgroundResource(R.drawable.feed_shape_tag)
            } else {
                tvVerticalScreenTag.setBackgroundResource(R.drawable.feed_shape_tag_type2)
            }
            tvVerticalScreenTitle.isVisible = !video.title.isNullOrEmpty()
            //绑定控制事件
            tvVerticalScreenFullScreen.click {
                // Does nothing until attach has supplied a ControlWrapper.
                controlWrapper?.startFullScreen(fragment.requireActivity())
            }
            llVerticalScreenVoted.click {
                // The count and selected state change only when the listener reports back, not on
                // the tap. The bean is changed in place, so a later bind of the same object shows
                // the new values.
                feedActionListener?.onVoteClicked(video,
                    object : ResultCallback {
                        override fun onVoteResult(success: Boolean) {
                            if (success) {
                                video.voteCount += 1
                                video.isVoted = true
                            } else {
                                video.voteCount -= 1
                                video.isVoted = false
                            }
                            binding.llVerticalScreenVoted.isSelected = video.isVoted
                            binding.tvVerticalScreenVotedCount.text = CountUtils.format(
                                video.voteCount,
                                binding.root.context.getString(R.string.vote_for)
                            )
                        }
                    }) }

            llVerticalScreenCollect.click {
                // Uses the same ResultCallback as voting. Only a successful collect shows a toast;
                // both outcomes refresh the view from the bean.
                feedActionListener?.onCollectClicked(video,
                    object : ResultCallback {
                        override fun onVoteResult(success: Boolean) {
                            if (success) {
                                video.collectCount += 1
                                video.isCollect = true
                                // 展示收藏成功弹窗
                                ToastUtils.show(R.string.collect_success)
                            } else {
                                video.collectCount -= 1
                                video.isCollect = false
                                // 细节：点击取消收藏不需要弹窗
                            }
                            binding.llVerticalScreenCollect.isSelected = video.isCollect
                            binding.tvVerticalScreenCollectCount.text = CountUtils.format(
                                video.collectCount,
                                binding.root.context.getString(R.string.collect)
                            )
                        }
                    }) }

            tvVerticalScreenShare.click { feedActionListener?.onShareClicked(video) }

            ivVerticalScreenUserAvatar.click { feedActionListener?.onUserClicked(video) }

            tvVerticalScreenUserName.click { feedActionListener?.onUserClicked(video) }

            llVerticalScreenTitleDesc.click {
                // Taken at click time, before the popup changes anything, and used as the base
                // height while the popup is dragged.
                val originHeight = videoView.height
                feedActionListener?.onContentClicked(video, object : PopupCreatedListener {
                    override fun onPopupCreated(popupView: BasePopupView) {
                        // Builds a draggable popup with the listener's popup as its callback.
                        // Storing it in the field (not the shadowing parameter) lets the back
                        // callback dismiss it.
                        this@PortraitController.popupView = PopupFactory.Builder(context)
                            .autoOpenSoftInput(false)
                            .enableDrag(true)
                            .borderEnable(true)
                            .addOnPositionChangeListener(object : PopupPositionCallback() {
                                override fun onPositionChanged(
                                    popupView: BasePopupView,
                                    y: Int,
                                    shadowAlpha: Float,
                                    isScrollUpOrLeft: Boolean
                                ) {
                                    // At y 0 the video goes back to MATCH_PARENT; otherwise it
                                    // shrinks by how far y is past bottomMargin plus the
                                    // navigation bar, floored at 0 so it never grows past
                                    // originHeight. Example: 2000 - (900 - 0 - 130) = 1230px; any
                                    // y up to 130 keeps 2000.
                                    if (y == 0) {
                                        videoView.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                                    } else {
                                        videoView.setHeight(
                                            originHeight - Math.max(
                                                y - bottomMargin - ScreenUtils.navigationBarHeight(),
                                                0
                                            )
                                        )
                                    }
                                }
                            })
                            .setPopupCallback(popupView)
                            .show()
                    }
                })
            }

            tvVerticalScreenRecreate.clickImmediate {
                feedActionListener?.onRecreateClicked(video)
            }

            sbVerticalScreenSeekBar.setOnSeekBarDragListener(object : SeekBarDragListener {
                override fun onProgressChanged(progress: Int) {
                    // progress is in milliseconds; integer division gives whole seconds, so 75400
                    // becomes 75 and shows as "01:15".
                    tvVerticalScreenCurrentTime.text =
                        DateUtils.formatElapsedTime(progress / DateUtils.SECOND_IN_MILLIS)
                }

                // Pauses playback and swaps the operate, content, full-screen and play views for
                // the progress container while dragging.
                override fun onStartDrag() {
                    //开始拖动，暂停视频 ~~
                    controlWrapper?.pause()
                    sbVerticalScreenSeekBar.setDragThumb()
                    llVerticalScreenProgressBarContainer.isVisible = true
                    llVerticalScreenOperate.isVisible = false
                    llVerticalScreenContent.isVisible = false
                    tvVerticalScreenFullScreen.isVisible = false
                    ivVerticalScreenPlay.isVisible = false
                }

                // Restores the views hidden in onStartDrag, resumes playback and then seeks to the
                // released position.
                override fun onStopDrag(progress: Int) {
                    //结束拖动，视频继续播放。。。
                    controlWrapper?.start()
                    sbVerticalScreenSeekBar.setDefaultThumb()
                    llVerticalScreenProgressBarContainer.isVisible = false
                    llVerticalScreenOperate.isVisible = true
                    llVerticalScreenContent.isVisible = true
                    tvVerticalScreenFullScreen.isVisible = isFullScreen
                    ivVerticalScreenPlay.isVisible = false
                    //拖动视频进度条
                    controlWrapper?.seekTo(progress)
                }
            })
        }
    }

    override fun updateProgress(duration: Int, position: Int) {
        // Only the position is used; the bar's max is set separately when onPlayStateChanged gets
        // state 2.
        binding.sbVerticalScreenSeekBar.progress = position
    }

    /**
     * Left empty; this controller's visibility changes only in onPlayerStateChanged.
     */
    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation) {
    }

    override fun attach(controlWrapper: ControlWrapper) {
        // Stores the wrapper that the full-screen, drag and duration code reads.
        this.controlWrapper = controlWrapper
    }

    // 10 显示控制组件，11 隐藏控制组件
    override fun onPlayerStateChanged(playerState: Int) {
        // Other states leave visibility as it is.
        when (playerState) {
            10 -> {
                visibility = View.VISIBLE
            }
            11 -> {
                visibility = View.GONE
            }
        }
    }

    // 根据播放状态更新播放按钮和进度条
    override fun onPlayStateChanged(playState: Int) {
        // State 3 hides the play icon and restores the default thumb; state 4 shows the icon with
        // the stop thumb. State 2 sets the bar's max to the player's duration, or 0 with no
        // wrapper. Other states change nothing.
        when (playState) {
            3 -> {
                binding.ivVerticalScreenPlay.isVisible = false
                binding.sbVerticalScreenSeekBar.setDefaultThumb()
            }
            2 -> {
                binding.sbVerticalScreenSeekBar.max =
                    (controlWrapper?.duration ?: 0L).toInt()
            }
            4 -> {
                binding.ivVerticalScreenPlay.isVisible = true
                binding.sbVerticalScreenSeekBar.setStopThumb()
            }
        }
    }

    override fun onLockStateChanged(isLocked: Boolean) {

    }

    /**
     * Returns this view itself as the controller's view.
     */
    override fun getView(): View {
        return this
    }
}
