/*
 * Collects the inputs for one of three kinds of submission and hands them to ExploreViewModel: a
 * short-film video, a tutorial video, or an existing inspiration creation (image or video). Each
 * kind can optionally be tied to an activity. The mode comes from intent extras: a short-film Uri
 * wins over a tutorial Uri, and with neither the screen shows an inspiration preview. initView
 * then sets which fields are shown, initListener wires the inputs, and the submit button routes to
 * one of five submit methods. For video modes the cover defaults to a frame extracted off the main
 * thread and must match the video's pixel size before anything is sent. initObserver shows a
 * loading popup while creationLiveData loads; on success it toasts, posts a bus event and closes
 * this screen and SubmitCreationsActivity.
 */
package com.brivetia.submit

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.view.CustomVideoPlayer
import com.brivetia.model.AllowTypesEnum
import com.brivetia.model.CreationType
import com.brivetia.model.PromptType
import com.brivetia.model.SubmitTypeEnum
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.submit.databinding.ActivitySubmitCreateBinding
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.SoftInputScrollHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.extension.addSpaceAndNewlineFilter
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.loadWithOptions
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setViewHeight
import analytics.Analytics.Companion.trackEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.brivetia.utils.extension.jump.pickImage
import app.resources.DrawableResources
import app.resources.StringResources

class SubmitCreateActivity : BaseFrameActivity<ActivitySubmitCreateBinding>() {
    /**
     * Non-null means an activity submission. It selects the activity variants when submitting,
     * shows the link field for short films and the community toggle for inspirations, and adds
     * activity_id to tracking.
     */
    private val activityId by lazy { intent?.getStringExtra("activityId") }
    /**
     * Checked before tutorialPath both in initView and in the submit click, so it decides the mode
     * when both are present. It is also the only mode in which isSubmit changes the button state.
     */
    internal val shortFilmPath by lazy { intent?.getParcelableExtra<Uri>("submitShortUri") }
    internal val tutorialPath by lazy { intent?.getParcelableExtra<Uri>("tutorialUri") }
    /**
     * Holds a Bitmap (the extracted frame), a Uri (an image the user picked) or null after the
     * cover is cleared. isVideoCover handles only Bitmap and Uri; any other value is measured as
     * 0x0.
     */
    internal var videoCoverUri: Any? = null
    private val inspirationVideoUri by lazy { intent?.getStringExtra("inspirationVideoUri") }
    private val inspirationCoverUri by lazy { intent?.getStringExtra("inspirationCoverUri") }
    private val inspirationCreationId by lazy { intent?.getStringExtra("inspirationCreationId") }
    private val inspirationTaskIdId by lazy { intent?.getStringExtra("inspirationTaskIdId") }
    private val originCreationId by lazy { intent?.getStringExtra("originCreationId") }
    /**
     * IMAGE shows a still preview and submits IMAGE_ASSET. Every other value, including null,
     * submits MEDIA_ASSET.
     */
    private val creationType by lazy { intent?.getParcelableExtra<CreationType>("creationType") }

    private val mExploreViewModel by viewModels<ExploreViewModel>()

    companion object {
        // Passes neither video Uri, so the screen opens in inspiration mode. The extras are
        // nullable here, but the inspiration submit methods apply !! to the cover and video URIs,
        // so a submittable launch needs both; the non-activity path also needs
        // inspirationCreationId.
        fun launchInspiration(
            context: Context,
            activityId: String?,
            inspirationTaskIdId: String?,
            inspirationCreationId: String?,
            inspirationCoverUri: String?,
            inspirationVideoUri: String?,
            originCreationId: String?,
            creationType: CreationType?
        ) {
            // bundleOf stores null values as null entries, and the lazy getters above then read
            // them back as null.
            val params = bundleOf(
                "activityId" to activityId,
                "inspirationTaskIdId" to inspirationTaskIdId,
                "inspirationCreationId" to inspirationCreationId,
                "inspirationCoverUri" to inspirationCoverUri,
                "inspirationVideoUri" to inspirationVideoUri,
                "originCreationId" to originCreationId,
                "creationType" to creationType
            )
            context.startActivity(Intent(context, SubmitCreateActivity::class.java).apply {
                params?.let { putExtras(it) }
            })
        }

        // Opens tutorial mode: only the tutorial Uri and activityId are set, so creationType and
        // the inspiration extras read as null.
        fun launchTutorial(context: Context, activityId: String?, tutorialUri: Uri) {
            val params =
                bundleOf("tutorialUri" to tutorialUri, "activityId" to activityId)
            context.startActivity(Intent(context, SubmitCreateActivity::class.java).apply {
                params?.let { putExtras(it) }
            })
        }

        // Opens short-film mode, which takes precedence over every other mode in initView and at
        // submit time.
        fun launchShortFilm(context: Context, activityId: String?, submitShortUri: Uri) {
            val params =
                bundleOf("submitShortUri" to submitShortUri, "activityId" to activityId)
            context.startActivity(Intent(context, SubmitCreateActivity::class.java).apply {
                params?.let { putExtras(it) }
            })
        }
    }

    /**
     * Loading popup created when creationLiveData enters loading; it is dismissed on both success
     * and error.
     */
    private var dialog: BasePopupView? = null

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // Re-evaluates the submit button on every title edit, since in short-film mode an empty
        // title disables it.
        mBinding.tvShortFilmTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isSubmit()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // While the player is fullscreen, back only toggles out of fullscreen through
        // screenOrientation; otherwise it closes the screen.
        mBinding.ivBack.setClickListener {
            if (mBinding.video.isFullscreen()) {
                screenOrientation()
            } else {
                finish()
            }
        }
        mBinding.video.setCallback(object : CustomVideoPlayer.PlayerCallback {
            override fun onError(message: String) {
            }

            // screenOrientation reads isFullscreen and flips it, so each player toggle enters or
            // leaves landscape together with the system bars.
            override fun onFullscreenChanged(isFullscreen: Boolean) {
                screenOrientation()
            }

            override fun onBackPressed() {
                // Routes the player's own back action through the same fullscreen-or-finish logic
                // as the back icon.
                mBinding.ivBack.performClick()
            }
        })

        // Clearing the cover sets videoCoverUri to null. In short-film mode isSubmit then disables
        // the button, and isVideoCover would measure the cover as 0x0.
        mBinding.ivUploadCoverClose.setDelayedClickListener {
            videoCoverUri = null
            mBinding.ivUploadCoverAdd.loadImage(DrawableResources.inspiration_ic_upload)
            mBinding.ivUploadCoverClose.isVisible = false
            isSubmit()
        }
        // Shows the live title length, e.g. typing "Hello" shows 5/50.
        mBinding.tvShortFilmTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.tvShortFilmContent.text = "${s.toString().length}/50"
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Shows the description length out of 250, e.g. 12 characters shows 12/250.
        mBinding.tvShortFilmDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.tvShortFilmDescNumber.text = "${s.toString().length}/250"
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Routes by mode. With activityId set, a short film goes to activitySubmitShortSubmit and
        // anything else to activityInspirationSubmit. Without it, the order is short film, then
        // tutorial, then inspiration. The tracking event is always sent before the cover check.
        mBinding.flSubmit.setDelayedClickListener {
            // Local copies of the lazy properties allow smart casts to non-null Uri, which Kotlin
            // does not allow on delegated properties.
            val shortFilmPath = shortFilmPath
            val tutorialPath = tutorialPath
            if (activityId != null) {
                // 活动提交
                if (shortFilmPath != null) {
                    trackSubmitEvent("submit_shortfilm")
                    // isVideoCover shows its own toast on a size mismatch, so a false result
                    // silently skips the submit.
                    if (isVideoCover(shortFilmPath)) {
                        activitySubmitShortSubmit()
                    }
                } else {
                    trackSubmitEvent("submit_inspiration")
                    activityInspirationSubmit()
                }
            } else {
                if (shortFilmPath != null) {
                    trackSubmitEvent("submit_shortfilm")
                    if (isVideoCover(shortFilmPath)) {
                        submitShortSubmit()
                    }
                } else if (tutorialPath != null) {
                    trackSubmitEvent("submit_tutorial")
                    if (isVideoCover(tutorialPath)) {
                        submitTutorial()
                    }
                } else {
                    // The event name separates image inspirations from all other creation types.
                    trackSubmitEvent(if (creationType == CreationType.IMAGE) "submit_inspiration_image" else "submit_inspiration")
                    inspirationSubmit()
                }
            }
        }
        // A picked image replaces any extracted frame. The preview gets center crop and 4dp
        // rounded corners, e.g. an 8px radius at density 2.0.
        mBinding.ivUploadCoverAdd.setDelayedClickListener {
            pickImage({ mediaUri ->
                videoCoverUri = mediaUri
                mBinding.ivUploadCoverAdd.loadWithOptions(mediaUri) {
                    transform(CenterCrop(), RoundedCorners(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4f,
                        AppInfoHelper.instance.application.resources.displayMetrics
                    ).toInt()))
                }
                mBinding.ivUploadCoverClose.isVisible = true
                isSubmit()
            })
        }
        // Toggles the selected state only; the submit methods read isSelected when they build the
        // request.
        mBinding.llMainBodyVisible.setClickListener {
            mBinding.ivMainBodyVisible.isSelected = !mBinding.ivMainBodyVisible.isSelected
        }
        mBinding.llCommunityVisible.setClickListener {
            mBinding.ivCommunityVisible.isSelected = !mBinding.ivCommunityVisible.isSelected
        }
    }

    /**
     * Sends submit_confirm_click with the given type; activity_id is added only when launched for
     * an activity.
     */
    private fun trackSubmitEvent(submitType: String) {
        trackEvent("submit_confirm_click") {
            if (activityId != null) {
                put("activity_id", activityId)
            }
            put("submit_confirm_type", submitType)
        }
    }

    /**
     * Requires the cover's pixel size to equal the video's exactly. For example, a 1080x1920 video
     * passes with a 1080x1920 cover, but a 720x1280 picked image fails with a toast. A null cover
     * is measured as 0x0.
     */
    private fun isVideoCover(shortFilmPath: Uri): Boolean {
        val videoWH = VideoUtils.getVideoSize(shortFilmPath)
        val videoWidth = videoWH.first
        val videoHeight = videoWH.second
        // The casts are written out because videoCoverUri is a mutable property and cannot be
        // smart cast.
        val coverWH = when (videoCoverUri) {
            is Bitmap -> (videoCoverUri as Bitmap).width to (videoCoverUri as Bitmap).height
            is Uri -> getImageDimensions(videoCoverUri as Uri)
            else -> Pair(0, 0)
        }
        val coverWidth = coverWH.first
        val coverHeight = coverWH.second

        return if (videoWidth == coverWidth && videoHeight == coverHeight) {
            true
        } else {
            ToastUtils.helper.show(getString(StringResources.inspiration_submitted_failed_image_size))
            false
        }
    }

    /**
     * Requests the origin creation's details. originCreationId is passed as-is even when null,
     * which it is in the short-film and tutorial launches.
     */
    override fun initData() {
        mExploreViewModel.getCreationDetail2(originCreationId)
    }


    override fun initObserver() {
        // Shows the main-body toggle, preselected, only when the origin task's prompts include a
        // MATERIAL prompt; otherwise it is hidden and deselected so submits send false.
        mExploreViewModel.creationDetail2LiveData.observe(this, onLoading = {

        }, onSuccess = {
            if (it.task?.input?.prompts?.find { it.type == PromptType.MATERIAL } != null) {
                mBinding.llMainBodyVisible.isVisible = true
                mBinding.ivMainBodyVisible.isSelected = true
            } else {
                mBinding.llMainBodyVisible.isVisible = false
                mBinding.ivMainBodyVisible.isSelected = false
            }
        }, onError = {

        })
        // On success the toast text depends on activityId. A success event is posted on
        // FlowEventBus, and both this screen and any open SubmitCreationsActivity are finished. On
        // error the message is toasted and the screen stays open for retry.
        mExploreViewModel.creationLiveData.observe(this, onLoading = {
            dialog = SubmitLoading.showLoading(mContext)
        }, onSuccess = {
            dialog?.dismiss()
            ToastUtils.helper.show(
                getString(
                    if (activityId != null) StringResources.inspiration_activity_submitted_success else StringResources.inspiration_submitted_success
                )
            )
            FlowEventBus.instance.post("flow_event_submit_success", true)
            finish()
            AppActivityStack.finishActivities(SubmitCreationsActivity::class.java)
        }, onError = {
            dialog?.dismiss()
            ToastUtils.helper.show(it.msg)

        })
    }

    /**
     * Sends both visibility toggles with the activity and task ids. The inspiration cover and
     * video URIs must be non-null here.
     */
    private fun activityInspirationSubmit() {
        val desc = mBinding.tvShortFilmDesc.text.toString()
        val mainBodyVisible = mBinding.ivMainBodyVisible.isSelected
        val communityVisible = mBinding.ivCommunityVisible.isSelected
        mExploreViewModel.activityMediaAssets(
            activityId,
            inspirationTaskIdId,
            inspirationCreationId,
            inspirationCoverUri!!,
            inspirationVideoUri!!,
            desc,
            mainBodyVisible,
            communityVisible,
            if (creationType == CreationType.IMAGE) AllowTypesEnum.IMAGE_ASSET else AllowTypesEnum.MEDIA_ASSET
        )
    }

    /**
     * Sends only the main-body toggle, because initView hides the community toggle when there is
     * no activity.
     */
    private fun inspirationSubmit() {
        val desc = mBinding.tvShortFilmDesc.text.toString()
        val mainBodyVisible = mBinding.ivMainBodyVisible.isSelected
        mExploreViewModel.mediaAssets(
            inspirationCreationId!!,
            inspirationCoverUri!!,
            inspirationVideoUri!!,
            desc,
            mainBodyVisible,
            if (creationType == CreationType.IMAGE) AllowTypesEnum.IMAGE_ASSET else AllowTypesEnum.MEDIA_ASSET
        )
    }

    /**
     * Includes the link text, whose field initView shows only for short films launched with an
     * activityId.
     */
    private fun activitySubmitShortSubmit() {
        val title = mBinding.tvShortFilmTitle.text.toString()
        val desc = mBinding.tvShortFilmDesc.text.toString()
        val tutorialLink = mBinding.tvShortFilmLink.text.toString()
        mExploreViewModel.activityShortFilmsCreation(
            activityId,
            title,
            desc,
            tutorialLink,
            videoCoverUri,
            shortFilmPath
        )
    }

    /**
     * Same view-model call as submitTutorial but without SubmitTypeEnum.TUTORIAL and with the
     * short-film Uri as the source.
     */
    private fun submitShortSubmit() {
        val title = mBinding.tvShortFilmTitle.text.toString()
        val desc = mBinding.tvShortFilmDesc.text.toString()
        mExploreViewModel.shortFilmsCreation(
            title,
            desc,
            videoCoverUri,
            shortFilmPath
        )
    }

    private fun submitTutorial() {
        val title = mBinding.tvShortFilmTitle.text.toString()
        val desc = mBinding.tvShortFilmDesc.text.toString()
        mExploreViewModel.shortFilmsCreation(
            title,
            desc,
            videoCoverUri,
            tutorialPath,
            SubmitTypeEnum.TUTORIAL
        )
    }

    override fun initViewBinding(): ActivitySubmitCreateBinding {
        return ActivitySubmitCreateBinding.inflate(layoutInflater)
    }

    /**
     * Registers the back callback first so system back follows the same fullscreen rule as the
     * back icon.
     */
    override fun initView() {
        onBackPressedDispatcher.addCallback(this, callback)
        // 限制标题空格和换行
        mBinding.tvShortFilmTitle.addSpaceAndNewlineFilter()
        mBinding.video.disableAspectRatio()
        val shortFilmPath = shortFilmPath
        val tutorialPath = tutorialPath
        if (shortFilmPath != null) {
            // Posting defers the load to a later UI-thread turn, after initView has finished
            // configuring the player.
            mBinding.video.post {
                mBinding.video.loadCreationUri(shortFilmPath.toString(), shortFilmPath)
            }
            // Extracts a frame on IO as the default cover. runCatching turns any failure into a
            // null cover, which leaves the short-film submit button disabled. release runs in
            // finally, so the retriever is freed even when setDataSource throws.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Use the first frame of the video as the default cover
                    val cover = runCatching {
                        MediaMetadataRetriever().run {
                            try {
                                setDataSource(mContext, shortFilmPath)
                                frameAtTime
                            } finally {
                                release()
                            }
                        }
                    }.getOrNull()
                    // Views and videoCoverUri are updated back on the main thread; a cover the
                    // user picks before this finishes is overwritten by the frame.
                    withContext(Dispatchers.Main) {
                        videoCoverUri = cover
                        mBinding.ivUploadCoverAdd.loadImage(cover)
                        isSubmit()
                    }
                }
            }
            // Short-film layout: cover and title are shown, and both toggles are hidden and
            // deselected so they submit as false. The link field appears only for activity
            // submissions.
            mBinding.ivUploadCoverClose.isVisible = true
            mBinding.slUploadCover.isVisible = true
            mBinding.slShortFilmTitle.isVisible = true
            mBinding.llMainBodyVisible.isVisible = false
            mBinding.ivMainBodyVisible.isSelected = false
            mBinding.llCommunityVisible.isVisible = false
            mBinding.ivCommunityVisible.isSelected = false
            mBinding.tvShortFilmTitle.setHint(StringResources.inspiration_short_film_title)
            mBinding.tvShortFilmDesc.setHint(getString(StringResources.inspiration_short_film_desc))
            mBinding.slShortFilmLink.isVisible = activityId != null
        } else if (tutorialPath != null) {
            // Same frame-extraction flow as the short-film branch, but for the tutorial Uri; the
            // tutorial submit is not gated by isSubmit.
            mBinding.video.post {
                mBinding.video.loadCreationUri(tutorialPath.toString(), tutorialPath)
            }
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    // Use the first frame of the video as the default cover
                    val cover = runCatching {
                        MediaMetadataRetriever().run {
                            try {
                                setDataSource(mContext, tutorialPath)
                                frameAtTime
                            } finally {
                                release()
                            }
                        }
                    }.getOrNull()
                    withContext(Dispatchers.Main) {
                        videoCoverUri = cover
                        mBinding.ivUploadCoverAdd.loadImage(cover)
                        isSubmit()
                    }
                }
            }
            mBinding.ivUploadCoverClose.isVisible = true
            mBinding.slUploadCover.isVisible = true
            mBinding.slShortFilmTitle.isVisible = true
            mBinding.llMainBodyVisible.isVisible = false
            mBinding.ivMainBodyVisible.isSelected = false
            mBinding.llCommunityVisible.isVisible = false
            mBinding.ivCommunityVisible.isSelected = false
            mBinding.tvShortFilmTitle.setHint(StringResources.inspiration_tutorials_title)
            mBinding.tvShortFilmDesc.setHint(getString(StringResources.inspiration_tutorials_desc))
        } else {
            // Inspiration preview: VIDEO plays the creation and IMAGE shows the cover image with
            // the back icon. Any other type leaves the layout's default visibility.
            if (creationType == CreationType.VIDEO) {
                mBinding.ivImage.isVisible = false
                mBinding.ivBack.isVisible = false
                mBinding.video.isVisible = true
                mBinding.video.post {
                    mBinding.video.loadCreation(
                        inspirationCreationId.toString(),
                        inspirationVideoUri!!
                    )
                }
            } else if (creationType == CreationType.IMAGE) {
                mBinding.ivImage.isVisible = true
                mBinding.ivBack.isVisible = true
                mBinding.video.isVisible = false
                mBinding.ivImage.loadImage(inspirationCoverUri)
            }
            mBinding.tvShortFilmDesc.setHint(getString(StringResources.inspiration_desc))
            mBinding.slUploadCover.isVisible = false
            mBinding.slShortFilmTitle.isVisible = false
            mBinding.slShortFilmLink.isVisible = false
            // The community toggle exists only for activity submissions and starts selected, so by
            // default the activity submit sends true.
            if (activityId != null) {
                mBinding.llCommunityVisible.isVisible = true
                mBinding.ivCommunityVisible.isSelected = true
            } else {
                mBinding.llCommunityVisible.isVisible = false
                mBinding.ivCommunityVisible.isSelected = false
            }
        }
        // Scrolls nsvSubmit when the keyboard opens, keeping 32dp below the description field. The
        // helper is kept so onDestroy can reset it.
        keyboardAdjustHelper = SoftInputScrollHelper(this, mBinding.nsvSubmit)
            .setExtraOffset(
                mBinding.tvShortFilmDesc, TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f,
                    AppInfoHelper.instance.application.resources.displayMetrics
                ).toInt()
            ).attach()
        // Sets the initial button state; it has no effect outside short-film mode.
        isSubmit()
    }

    // 创建一个 OnBackPressedCallback
    private val callback = object : OnBackPressedCallback(true) {
        // Always enabled, so it replaces the default back behaviour. In fullscreen it exits and
        // then forces the player's fullscreen flag off; otherwise it finishes.
        override fun handleOnBackPressed() {
            if (mBinding.video.isFullscreen()) {
                screenOrientation()
                mBinding.video.setFullscreen(false)
            } else {
                finish()
            }
        }
    }

    /**
     * Only short-film mode is gated: an empty title or a null cover disables the button at alpha
     * 0.2. Posting to the button applies the state on the next UI-thread turn.
     */
    private fun isSubmit() {
        if (shortFilmPath != null) {
            mBinding.flSubmit.post {
                if (mBinding.tvShortFilmTitle.text.toString().isEmpty() || videoCoverUri == null) {
                    mBinding.flSubmit.isEnabled = false
                    mBinding.flSubmit.alpha = 0.2f
                } else {
                    mBinding.flSubmit.isEnabled = true
                    mBinding.flSubmit.alpha = 1f;
                }
            }
        }

    }


    /**
     * Chooses the direction from the player's current state, so calling it twice returns to the
     * starting orientation.
     */
    fun screenOrientation() {
        if (mBinding.video.isFullscreen()) {
            exitFullscreen()
        } else {
            enterFullscreen()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun enterFullscreen() {
        // Locks landscape, hides the status-bar spacer and system bars (a swipe shows them
        // temporarily) and stretches the player container to full height.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        mBinding.statusBarView.isGone = true
        window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).apply {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.systemBars())
            }
        }
        mBinding.shadowLayout.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        mBinding.video.setFullscreen(true)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun exitFullscreen() {
        // Restores portrait and a fixed 210dp container height, e.g. 630px at density 3.0, then
        // shows the system bars again.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        mBinding.shadowLayout.setViewHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                210f,
                AppInfoHelper.instance.application.resources.displayMetrics
            ).toInt()
        )
        mBinding.statusBarView.isVisible = true
        window?.let { window ->
            WindowCompat.getInsetsController(window, window.decorView).apply {
                systemBarsBehavior =
                    WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                show(WindowInsetsCompat.Type.systemBars())
            }
        }
        mBinding.video.setFullscreen(false)
    }


    /**
     * 获取图片的宽高
     *
     * @param uri 图片的URI
     * @return Pair<宽, 高>
     */
    private fun getImageDimensions(uri: Uri): Pair<Int, Int> {
        // inJustDecodeBounds reads only the image header, so no pixels are allocated. If decoding
        // fails, outWidth and outHeight stay -1 and the size check fails.
        return AppInfoHelper.instance.application.contentResolver.openInputStream(uri)?.use { stream ->
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeStream(stream, null, options)
            options.outWidth to options.outHeight
        } ?: (0 to 0)  // 如果无法打开输入流，返回 (0, 0)
    }

    /**
     * Created in initView and reset in onDestroy before the base class tears down.
     */
    private var keyboardAdjustHelper: SoftInputScrollHelper? = null

    override fun onDestroy() {
        keyboardAdjustHelper?.reset()
        super.onDestroy()
    }
}
