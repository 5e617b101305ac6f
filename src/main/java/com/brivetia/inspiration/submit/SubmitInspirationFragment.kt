/*
 * Collects the details for a short film, tutorial or inspiration submission, plays its video in a
 * player and hands the form values to ExploreViewModel. The arguments choose the mode: a
 * submitShortUri means short film, otherwise a tutorialUri means tutorial, otherwise
 * inspirationVideoUri is played as an inspiration. A non-null activityId switches short films and
 * inspirations to the activity variants of the view model calls. initView picks which rows show,
 * initListener wires the form, cover picker and submit button, and initObserver shows a loading
 * popup while a submission runs and closes the screen when it succeeds.
 */
package com.brivetia.inspiration.submit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.BasePopupView
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.view.CustomVideoPlayer
import com.brivetia.submit.databinding.ActivitySubmitCreateBinding as FragmentInspirationSubmitBinding
import com.brivetia.model.PromptType
import com.brivetia.model.SubmitTypeEnum
import com.brivetia.navigation.getNavigator
import com.brivetia.network.viewmodel.ExploreViewModel
import com.brivetia.utils.AppContext
import com.brivetia.utils.KeyboardAdjustHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.extension.focusAndShowKeyboard
import com.brivetia.utils.extension.loadResource
import com.brivetia.utils.extension.loadUri
import com.brivetia.utils.extension.retryIo
import com.brivetia.utils.extension.setOnClick
import com.brivetia.utils.extension.setViewHeight
import com.brivetia.utils.extension.throttleClick
import kotlinx.coroutines.launch
import picker.pickImage
import com.brivetia.R
import analytics.Analytics as EventTracker

class SubmitInspirationFragment : BaseBindingFragment<FragmentInspirationSubmitBinding>() {
    /**
     * Scoped to this fragment, so the creation detail and the submission LiveData it exposes
     * belong to this screen only.
     */
    private val mExploreViewModel: ExploreViewModel by viewModels()
    /**
     * Scoped to the activity; a successful submission calls creationsUpdated on it.
     */
    private val mAppViewmodel: AppViewmodel by activityViewModels()

    /**
     * When non-null, short films and inspirations go through the activity* view model calls,
     * tracking adds activity_id, and initView shows the link row or the community toggle.
     */
    private val activityId by lazy { arguments?.getString("activityId") }

    // 短片路径
    private val shortFilmPath by lazy {
        arguments?.getParcelable<Uri>("submitShortUri")
    }

    // 教程路径
    private val tutorialPath by lazy {
        arguments?.getParcelable<Uri>("tutorialUri")
    }

    private val inspirationVideoUri by lazy {
        arguments?.getString("inspirationVideoUri")
    }

    private val inspirationCoverUri by lazy {
        arguments?.getString("inspirationCoverUri")
    }

    private val inspirationCreationId by lazy {
        arguments?.getString("inspirationCreationId")
    }

    private val inspirationTaskIdId by lazy {
        arguments?.getString("inspirationTaskIdId")
    }

    private val originCreationId by lazy {
        arguments?.getString("originCreationId")
    }

    /**
     * Holds either a picked image or null, and isVideoCover handles both a Bitmap and a Uri. It
     * starts null and goes back to null when the close button is tapped.
     */
    private var videoCoverUri: Any? = null
    /**
     * Kept so the success and error callbacks in initObserver can dismiss the popup shown by the
     * first callback.
     */
    private var dialog: BasePopupView? = null
    private var keyboardAdjustHelper: KeyboardAdjustHelper? = null

    /**
     * Enabled from creation and registered in initView with this fragment as owner. Back first
     * leaves fullscreen; only a second back pops the fragment.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mBinding.video.isFullscreen()) {
                screenOrientation()
                mBinding.video.setFullscreen(false)
            } else {
                requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }

    private fun activityInspirationSubmit() {
        // The description field's text is what gets sent as shortFilmLink here.
        val shortFilmLink = mBinding.tvShortFilmDesc.text.toString()
        val isShowedOnTheActivity =
            mBinding.ivMainBodyVisible.isSelected
        val isPublic = mBinding.ivCommunityVisible.isSelected
        // Requires the inspirationCoverUri and inspirationVideoUri arguments; if either is missing
        // the !! throws before the call is made.
        mExploreViewModel.activityMediaAssets(
            activityId,
            inspirationTaskIdId,
            inspirationCreationId,
            inspirationCoverUri!!,
            inspirationVideoUri!!,
            shortFilmLink,
            isShowedOnTheActivity,
            isPublic
        )
    }

    private fun activitySubmitShortSubmit() {
        val shortFilmTitle = mBinding.tvShortFilmTitle.text.toString()
        val shortFilmDesc = mBinding.tvShortFilmDesc.text.toString()
        // The link field is only made visible in initView when activityId is set, which is the
        // only case that reaches this method.
        val shortFilmLink = mBinding.tvShortFilmLink.text.toString()
        mExploreViewModel.activityShortFilmsCreation(
            activityId,
            shortFilmTitle,
            shortFilmDesc,
            shortFilmLink,
            videoCoverUri,
            shortFilmPath
        )
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun enterFullscreen() {
        // The height is changed in place on the existing layout params object rather than by
        // setting new params.
        val params = mBinding.video.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // Top padding is dropped so the landscape player can reach the top edge. Bars are hidden
        // but can be brought back briefly by a swipe.
        setScreenPadding(top = false, bottom = true)
        mActivity?.window?.let {
            val windowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        }
        mBinding.video.setFullscreen(true)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun exitFullscreen() {
        // 恢复为竖屏
        (context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // 恢复为 210dp 高度
        mBinding.video.setViewHeight(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                210f, AppContext.app.resources.displayMetrics
            ).toInt()
        )
        // Reverses enterFullscreen: restores the top padding and shows the system bars again.
        setScreenPadding(top = true, bottom = true)
        mActivity?.window?.let {
            val windowInsetsController = WindowCompat.getInsetsController(it, it.decorView)
            windowInsetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
        }
        mBinding.video.setFullscreen(false)
    }

    /**
     * Toggles purely on the player's current state, so the isFullscreen value passed by the player
     * callback is not consulted.
     */
    fun screenOrientation() {
        if (mBinding.video.isFullscreen()) {
            exitFullscreen()
        } else {
            enterFullscreen()
        }
    }

    /**
     * Reads only the image header, so no pixel memory is allocated. If the stream can't be opened
     * the result is (0, 0); if it opens but can't be decoded, outWidth and outHeight come back as
     * -1.
     */
    private fun getImageDimensions(uri: Uri): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true  // 只解码边界，不实际加载Bitmap
        }

        var width: Int
        var height: Int

        // 打开输入流获取图片尺寸
        AppContext.app.contentResolver.openInputStream(uri)?.use { inputStream ->
            BitmapFactory.decodeStream(inputStream, null, options)

            width = options.outWidth
            height = options.outHeight
        } ?: run {
            width = 0
            height = 0
        }

        return Pair(width, height)
    }

    /**
     * Only gates the button in short film mode. For tutorial and inspiration submissions the
     * enabled state is left as the layout set it.
     */
    private fun isSubmit() {
        if (shortFilmPath == null) {
            return
        }
        // Posting defers the check to the view's message queue, so it runs after the current text
        // or click callback has returned.
        mBinding.flSubmit.post {
            // The button needs both a non-empty title and a picked cover, e.g. a title with no
            // cover still leaves it disabled at 0.2 alpha.
            if (mBinding.tvShortFilmTitle.text.toString().isEmpty() || videoCoverUri == null) {
                mBinding.flSubmit.isEnabled = false
                mBinding.flSubmit.alpha = 0.2f
            } else {
                mBinding.flSubmit.isEnabled = true
                mBinding.flSubmit.alpha = 1f
            }
        }
    }

    /**
     * Despite the parameter name, it is also called with the tutorial Uri. A null cover measures
     * as (0, 0), so it fails unless the video size is also (0, 0).
     */
    private fun isVideoCover(shortFilmPath: Uri): Boolean {
        val (videoWidth, videoHeight) = VideoUtils.getVideoSize(shortFilmPath)
        val (coverWidth, coverHeight) = when (videoCoverUri) {
            is Bitmap -> (videoCoverUri as Bitmap).let { it.width to it.height }
            is Uri -> getImageDimensions(videoCoverUri as Uri)
            else -> Pair(0, 0)
        }
        // Both sides must match exactly, e.g. a 1080x1920 video passes with a 1080x1920 cover but
        // fails with 720x1280. On failure it shows a toast and returns false, and the click
        // handler stops there.
        if (videoWidth != coverWidth || videoHeight != coverHeight) {
            ToastUtils.show(getString(R.string.inspiration_submitted_failed_image_size))
            return false
        }
        return true
    }

    // 提交灵感
    private fun inspirationSubmit() {
        // As in the activity variant, the description field's text is passed in the shortFilmLink
        // position.
        val shortFilmLink = mBinding.tvShortFilmDesc.text.toString()
        val isShowedOnTheActivity =
            mBinding.ivMainBodyVisible.isSelected
        // Requires the inspirationCreationId, inspirationCoverUri and inspirationVideoUri
        // arguments; a missing one throws at the !!.
        mExploreViewModel.mediaAssets(
            inspirationCreationId!!,
            inspirationCoverUri!!,
            inspirationVideoUri!!,
            shortFilmLink,
            isShowedOnTheActivity
        )
    }

    // 提交短片创作
    private fun submitShortSubmit() {
        val shortFilmTitle = mBinding.tvShortFilmTitle.text.toString()
        val shortFilmDesc = mBinding.tvShortFilmDesc.text.toString()
        mExploreViewModel.shortFilmsCreation(
            shortFilmTitle,
            shortFilmDesc,
            videoCoverUri,
            shortFilmPath
        )
    }

    // 提交教程创作
    private fun submitTutorial() {
        val tutorialTitle = mBinding.tvShortFilmTitle.text.toString()
        val tutorialDesc = mBinding.tvShortFilmDesc.text.toString()
        // Reuses the short film call and adds SubmitTypeEnum.TUTORIAL, passing tutorialPath as the
        // media.
        mExploreViewModel.shortFilmsCreation(
            tutorialTitle,
            tutorialDesc,
            videoCoverUri,
            tutorialPath,
            SubmitTypeEnum.TUTORIAL,
        )
    }

    /**
     * The activity_id key is only added when activityId is present; submit_confirm_type is always
     * added.
     */
    private fun trackSubmitEvent(submitType: String) {
        EventTracker.trackEvent("submit_confirm_click") {
            activityId?.let {
                put("activity_id", it)
            }
            put("submit_confirm_type", submitType)
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // Its result is handled in initObserver, where it decides whether the main-body visibility
        // row shows.
        mExploreViewModel.getCreationDetail2(originCreationId)
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // The title gets two watchers: this one re-checks the submit button, and a later one
        // updates the 50-character counter. Both run on every edit.
        mBinding.tvShortFilmTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                isSubmit()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Back from the player mirrors the fragment's back callback, except that outside
        // fullscreen it goes back through the navigator instead of the fragment manager.
        mBinding.video.setCallback(object : CustomVideoPlayer.Callback {
            override fun onFullscreenChanged(isFullscreen: Boolean) {
                screenOrientation()
            }

            override fun onBack() {
                if (mBinding.video.isFullscreen()) {
                    screenOrientation()
                } else {
                    getNavigator()?.back()
                }
            }

            override fun onError(msg: String) {

            }

            override fun onProgress(position: Int, duration: Int) {
                super.onProgress(position, duration)
            }
        })
        // Clearing the cover restores the placeholder icon and disables submit again through
        // isSubmit in short film mode.
        mBinding.ivUploadCoverClose.throttleClick {
            this.videoCoverUri = null
            mBinding.ivUploadCoverAdd.loadResource(R.drawable.inspiration_ic_upload)
            mBinding.ivUploadCoverClose.visibility = View.GONE
            isSubmit()
        }
        mBinding.tvShortFilmTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.tvShortFilmContent.text = "${s.toString().length}/50"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mBinding.tvShortFilmDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.tvShortFilmDescNumber.text = "${s.toString().length}/250"
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // The order of checks matches initView's mode choice: short film first, then tutorial,
        // then inspiration. The event is tracked before the cover size check, so a rejected cover
        // is still tracked. The !! is needed because lazy delegates can't be smart-cast after the
        // null check.
        mBinding.flSubmit.throttleClick {
            // 活动提交
            if (activityId != null) {
                //短片
                if (shortFilmPath != null) {
                    trackSubmitEvent("submit_shortfilm")
                    // 检查封面尺寸, 失败则Toast并停止提交
                    if (!isVideoCover(shortFilmPath = shortFilmPath!!)) return@throttleClick
                    // 活动短片提交
                    activitySubmitShortSubmit()
                } else {
                    // 活动灵感提交
                    trackSubmitEvent("submit_inspiration")
                    activityInspirationSubmit()
                }
            } else {
                //短片
                if (shortFilmPath != null) {
                    trackSubmitEvent("submit_shortfilm")
                    // 检查封面尺寸, 失败则Toast并停止提交
                    if (!isVideoCover(shortFilmPath = shortFilmPath!!)) return@throttleClick
                    submitShortSubmit()
                } else if (tutorialPath != null) {
                    //教程
                    trackSubmitEvent("submit_tutorial")
                    // 检查封面尺寸, 失败则Toast并停止提交
                    if (!isVideoCover(shortFilmPath = tutorialPath!!)) return@throttleClick
                    submitTutorial()
                } else {
                    // 灵感
                    trackSubmitEvent("submit_inspiration")
                    // 提交灵感
                    inspirationSubmit()
                }
            }
        }
        // The picked value becomes the cover as-is and is shown with a 4dp corner radius. Showing
        // the close button and calling isSubmit can enable the button.
        mBinding.ivUploadCoverAdd.throttleClick {
            pickImage({
                this.videoCoverUri = it
                mBinding.ivUploadCoverAdd.loadUri(it, radius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                    4f, AppContext.app.resources.displayMetrics).toInt())
                mBinding.ivUploadCoverClose.visibility = View.VISIBLE
                isSubmit()
            })
        }
        // Each row flips its icon's selected state, which the submit methods read as
        // isShowedOnTheActivity and isPublic.
        mBinding.llMainBodyVisible.setOnClick {
            mBinding.ivMainBodyVisible.isSelected = !mBinding.ivMainBodyVisible.isSelected
        }
        mBinding.llCommunityVisible.setOnClick {
            mBinding.ivCommunityVisible.isSelected = !mBinding.ivCommunityVisible.isSelected
        }
    }

    /**
     * 初始化视图观察者
     */
    override fun initObserver() {
        // Shows the main-body row, selected, only when the task's prompts contain a MATERIAL
        // prompt; otherwise it hides the row and deselects it. This can change the row after
        // initView has set it for the current mode.
        mExploreViewModel.creationDetail2LiveData.observe(
            viewLifecycleOwner, {}, suCall = {
                val it = it.task?.input?.prompts?.firstOrNull {
                    it.type == PromptType.MATERIAL
                }
                if (it != null) {
                    mBinding.llMainBodyVisible.visibility = View.VISIBLE
                    mBinding.ivMainBodyVisible.isSelected = true
                } else {
                    mBinding.llMainBodyVisible.visibility = View.GONE
                    mBinding.ivMainBodyVisible.isSelected = false
                }
            }, errorCall = {}
        )
        // On success the popup closes, the SUBMIT_RESULT result is set to "success" before popping
        // back, and the toast text depends on whether this is an activity submission. On error
        // only the popup closes and the error message is shown.
        mExploreViewModel.creationLiveData.observe(viewLifecycleOwner, {
            dialog = SubmitLoading.show(mContext)
        }, suCall = {
            dialog?.dismiss()
            getNavigator()?.putResult("SUBMIT_RESULT", "success")
            getNavigator()?.popBack()
            mAppViewmodel.creationsUpdated()
            ToastUtils.show(
                if (activityId != null) getString(R.string.inspiration_activity_submitted_success) else
                    getString(R.string.inspiration_submitted_success)
            )
        }, errorCall = {
            dialog?.dismiss()
            ToastUtils.show(it.message)
        }
        )
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        setScreenPadding(top = true, bottom = true)

        // Tied to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        mBinding.tvShortFilmTitle.focusAndShowKeyboard()

        // 初始化视频播放器
        mBinding.video.initPlayer()
        // Local copies of the lazy values allow smart casts inside the branches below.
        val shortFilmPath = shortFilmPath
        val tutorialPath = tutorialPath
        // In short film mode, playback starts and the block from shortFilmUploadBlock runs under
        // retryIo in lifecycleScope. Both visibility toggles are hidden and deselected, so they
        // submit as false.
        if (shortFilmPath != null) {
            mBinding.video.setMediaSource(shortFilmPath)
            lifecycleScope.launch {
                this@SubmitInspirationFragment.retryIo(block = shortFilmUploadBlock(this@SubmitInspirationFragment))
            }
            mBinding.ivUploadCoverClose.visibility = View.VISIBLE
            mBinding.slUploadCover.visibility = View.VISIBLE
            mBinding.slShortFilmTitle.visibility = View.VISIBLE
            mBinding.llMainBodyVisible.visibility = View.GONE
            mBinding.ivMainBodyVisible.isSelected = false
            mBinding.llCommunityVisible.visibility = View.GONE
            mBinding.ivCommunityVisible.isSelected = false
            mBinding.tvShortFilmTitle.setHint(R.string.inspiration_short_film_title)
            mBinding.tvShortFilmDesc.setHint(getString(R.string.inspiration_short_film_desc))
            mBinding.slShortFilmLink.visibility =
                if (activityId != null) View.VISIBLE else View.GONE
        } else if (tutorialPath != null) {
            mBinding.video.setMediaSource(tutorialPath)
            lifecycleScope.launch {
                this@SubmitInspirationFragment.retryIo(block = tutorialUploadBlock(this@SubmitInspirationFragment))
            }
            mBinding.ivUploadCoverClose.visibility = View.VISIBLE
            mBinding.slUploadCover.visibility = View.VISIBLE
            mBinding.slShortFilmTitle.visibility = View.VISIBLE
            mBinding.llMainBodyVisible.visibility = View.GONE
            mBinding.ivMainBodyVisible.isSelected = false
            mBinding.llCommunityVisible.visibility = View.GONE
            mBinding.ivCommunityVisible.isSelected = false
            mBinding.tvShortFilmTitle.setHint(R.string.inspiration_tutorials_title)
            mBinding.tvShortFilmDesc.setHint(getString(R.string.inspiration_tutorials_desc))

        } else {
            // Inspiration mode requires the inspirationVideoUri argument and hides the cover,
            // title and link rows. The community toggle is shown and selected only for activity
            // submissions, and that selection is sent as isPublic.
            mBinding.video.setMediaSource(inspirationVideoUri!!)
            mBinding.tvShortFilmDesc.setHint(getString(R.string.inspiration_desc))
            mBinding.slUploadCover.visibility = View.GONE
            mBinding.slShortFilmTitle.visibility = View.GONE
            mBinding.slShortFilmLink.visibility = View.GONE
            if (activityId != null) {
                mBinding.llCommunityVisible.visibility = View.VISIBLE
                mBinding.ivCommunityVisible.isSelected = true
            } else {
                mBinding.llCommunityVisible.visibility = View.GONE
                mBinding.ivCommunityVisible.isSelected = false
            }
        }

        // 键盘适配
        keyboardAdjustHelper = KeyboardAdjustHelper(requireActivity(), mBinding.nsvSubmit)
            .attach(
                mBinding.tvShortFilmDesc,
                bottomInsetPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    32f, AppContext.app.resources.displayMetrics
                ).toInt()
            )
            .enable()
        // Sets the initial button state after the mode is chosen; a short film with an empty title
        // and no cover starts disabled.
        isSubmit()
    }

    override fun onDestroyView() {
        // Released before super.onDestroyView so the helper lets go of its views while they still
        // exist.
        keyboardAdjustHelper?.release()
        super.onDestroyView()
    }
}
