/*
 * Shows the detail page for one subject element. It reads the subject id, an optional version and
 * a source tag from the intent, asks SubjectsViewModel for the element, and renders it once the
 * detail LiveData delivers a SubjectElementWrapper. setData is the only rendering path: it picks a
 * layout from whether a share exists, the element type and the share review status, rebuilds the
 * overflow menu entries, and fills the banner through PreviewSubjectsAdapter. Click handlers call
 * the ViewModel for delete, collect and like, and the observers update the shared wrapper and the
 * counters in place.
 */
package com.brivetia.creatortool.subjects

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.event.tracking.AnalyticsHub
import app.event.tracking.SubjectEventTracker
import com.brivetia.R.drawable as DrawableIds
import app.resources.StringResources
import app.router.ToolRouterHelper
import com.brivetia.base.ui.ActionNotice
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.FeedbackActivity
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.dialog.MoreDialog
import com.brivetia.base.ui.view.RectangleScaleIndicator
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.R.id as ViewIds
import com.brivetia.creatortool.databinding.FragmentPreviewSubjectsBinding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.feed.cache.VideoPreloader
import com.brivetia.log.VLog
import com.brivetia.model.MoreBean
import com.brivetia.model.share.ShareParameters
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectElementWrapper
import com.brivetia.model.subject.SubjectType
import com.brivetia.share.ShareSDK
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.defaultJson
import com.brivetia.utils.formatCount
import com.brivetia.utils.formatDateString
import com.brivetia.utils.extension.loadAvatar
import com.brivetia.utils.extension.loadBackground
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setLeftMargin
import com.brivetia.utils.extension.setRightMargin
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import kotlinx.serialization.encodeToString
import com.brivetia.utils.extension.jump.MediaPickerHelper
import org.json.JSONObject

class PreviewSubjectsActivity0 : BaseFrameActivity<FragmentPreviewSubjectsBinding>() {
    companion object

    /**
     * Holds the loaded subject and is read by every handler and by setData; it stays null until
     * the detail observer fires, so every access goes through safe calls.
     */
    private var subjectElementWrapper: SubjectElementWrapper? = null
    /**
     * Start page passed to the banner in initView; setData always resets the start position to 1
     * on its own, without reading this field.
     */
    private var currentItem: Int = 1
    /**
     * Created once in initView from the initial image list; later data reaches the banner through
     * setDatas in setData, not through a new adapter.
     */
    private var previewSubjectsAdapter: PreviewSubjectsAdapter? = null

    /** 当前Subject ID */
    private val id: String? by lazy { intent?.getStringExtra("subject_id") }

    /** 当前版本号 */
    private val version: String? by lazy { intent?.getStringExtra("subject_version") }

    /** 来源 */
    private val from: String? by lazy { intent?.getStringExtra("subject_from") }

    private val subjectsViewModel: SubjectsViewModel by viewModels()
    /**
     * Entries for MoreDialog. setData clears and refills it on each call, and the dialog callback
     * picks the action by comparing each entry's title with the string resources.
     */
    private val moreData: ArrayList<MoreBean> = ArrayList()
    /**
     * Replaced in setData with a mutable copy of the element's components, or null when no element
     * is loaded.
     */
    private var subjectsImageData: List<SubjectComponent>? = ArrayList<SubjectComponent>()
    /**
     * Becomes true after the edit screen returns, and stays true. From then on, the back button
     * and the title-bar back icon return the possibly changed element to the caller instead of
     * just finishing.
     */
    private var isEdit: Boolean = false

    /**
     * Registered in initView with the activity as lifecycle owner, so it handles system back only
     * while this screen is active.
     */
    private val callback = object : OnBackPressedCallback(true /* enabled by default */) {
        override fun handleOnBackPressed() {
            if (isEdit) {
                // The false flag in PreviewSubjectsResult separates an edit-and-return from the
                // delete path, which finishes with true.
                MediaPickerHelper.finishWithResult(
                    this@PreviewSubjectsActivity0, bundleOf(
                        "result" to PreviewSubjectsResult(
                            false, subjectElementWrapper?.element
                        )
                    )
                )
            } else {
                finish()
            }
        }
    }

    override fun initData() {
        // With no subject_id extra no request is made, and the page keeps the empty state that
        // setData drew in initView.
        id?.run {
            // A version extra selects the history lookup for that version; without one the current
            // subject is fetched.
            if (version != null) {
                subjectsViewModel.getHistorySubjectById(this, version!!)
            } else {
                subjectsViewModel.getSubjectById(this)
            }
        }
    }

    override fun initView() {
        // The callback is added before the banner is built, so system back follows the same isEdit
        // rule as the title-bar icon.
        onBackPressedDispatcher.addCallback(this, callback)
        previewSubjectsAdapter = PreviewSubjectsAdapter(subjectsImageData ?: emptyList())
        // The banner is tied to the activity lifecycle, gets a scale indicator, and has touch
        // interception turned off.
        mBinding.brSubjectsImage.addBannerLifecycleObserver(this@PreviewSubjectsActivity0)
            .setIndicator(RectangleScaleIndicator(mContext))
            .setStartPosition(currentItem)
            .setAdapter(previewSubjectsAdapter)
            .setIntercept(false)

        // Runs before any data arrives, so the first pass sees a null wrapper, matches no when
        // branch, and leaves the text fields empty.
        setData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs the page view after super.onCreate has run.
        AnalyticsHub.extraTracks.trackPageView("element_details_view")
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // Same exit rule as the back callback: after an edit the caller gets the element with the
        // false flag, otherwise the screen just finishes.
        mBinding.titleBar.ivLeftImage.setDelayedClickListener { if (isEdit) MediaPickerHelper.finishWithResult(this@PreviewSubjectsActivity0, bundleOf("result" to PreviewSubjectsResult(false, subjectElementWrapper?.element))) else finish() }

        mBinding.titleBar.btnRight1.setDelayedClickListener {
            // Share, menu, use, edit, collect and like all begin with this login check. A guest is
            // sent on through ActivityRouter and the action does not run; the three sample taps
            // only log an event and skip the check.
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDelayedClickListener
            }
            SubjectEventTracker.trackSharedDetailsShare(
                from,
                subjectElementWrapper?.element?.id.orEmpty()
            )

            // Shares the element id, not the share id. If no element is loaded the id is the empty
            // string.
            ShareSDK.share(
                this@PreviewSubjectsActivity0, ShareParameters(
                    subjectElementWrapper?.element?.id.orEmpty(),
                    "share_element",
                    null,
                    "element",
                    this@PreviewSubjectsActivity0
                )
            )
        }

        mBinding.titleBar.btnRight2.setDelayedClickListener {
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDelayedClickListener
            }

            // The dialog hands back the chosen MoreBean, and its title decides the action. Which
            // titles can appear depends on the setData branch that last ran.
            MoreDialog.show(mContext, moreData) { bean ->
                when (bean.title) {
                    StringResources.report -> {
                        // Report opens feedback for the element and passes its creator id in a
                        // JSON extra; nothing happens if no element is loaded.
                        subjectElementWrapper?.element?.run {
                            FeedbackActivity.launch(
                                mContext, "share_element", this.id, 1, JSONObject().apply {
                                    put("creation_id", this@run.creatorId)
                                })
                        }
                    }

                    StringResources.video_player_more_delete -> {
                        SubjectEventTracker.trackElementDetailsDelete()
                        // A public, approved share gets the alternative warning text; every other
                        // state, including a pending or rejected share, gets the default message.
                        val dialogText =
                            if (subjectElementWrapper?.share != null && subjectElementWrapper?.element?.shareMeta?.status == ShareMetaStatus.APPROVED) getString(
                                StringIds.c_delete_reference_message1
                            )
                            else getString(StringIds.c_delete_reference_message)

                        CommonDialog.CommonDialogBuilder().apply {
                            message = (dialogText)
                            leftText = (getString(StringResources.cancel))
                            rightText = (getString(StringResources.confirm))
                            // The delete request is sent only when the user confirms; cancel just
                            // closes the dialog.
                            withRightAction {
                                subjectsViewModel.deleteSubject(subjectElementWrapper?.element?.id)
                            }
                        }.show()
                    }
                }
            }
        }

        mBinding.llSubjectsSample1.setDelayedClickListener {
            SubjectEventTracker.trackSharedDetailsVideo(
                from,
                subjectElementWrapper?.element?.id.orEmpty()
            )
        }

        mBinding.llSubjectsSample2.setDelayedClickListener {
            SubjectEventTracker.trackSharedDetailsVideo(
                from,
                subjectElementWrapper?.element?.id.orEmpty()
            )
        }

        mBinding.llSubjectsSample3.setDelayedClickListener {
            SubjectEventTracker.trackSharedDetailsVideo(
                from,
                subjectElementWrapper?.element?.id.orEmpty()
            )
        }

        mBinding.btnUse.setDelayedClickListener {
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDelayedClickListener
            }
            SubjectEventTracker.trackSharedDetailsUse(
                from,
                subjectElementWrapper?.element?.id.orEmpty()
            )

            ToolRouterHelper.openSubjectEditor(mContext, subjectElementWrapper)
        }

        mBinding.btnEdit.setDelayedClickListener {
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDelayedClickListener
            }

            SubjectEventTracker.trackElementDetailsEdit()

            // The callback may receive null. The element is replaced only when a value comes back,
            // but isEdit is set and the page is redrawn either way.
            CreateSubjectsStep1Activity.launch(mContext, subjectElementWrapper?.element) { flag ->
                VLog.e("subjectElement:" + defaultJson.encodeToString(flag))
                flag?.run { subjectElementWrapper?.element = flag }
                isEdit = true
                setData()
            }
        }

        mBinding.llCollect.setDelayedClickListener {
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDelayedClickListener
            }

            SubjectEventTracker.trackSharedDetailsCollect(
                from,
                subjectElementWrapper?.element?.id.orEmpty()
            )

            // Sends the share id and the current collected state. The observer below reads the
            // returned Boolean as the new state, not as a success flag.
            subjectsViewModel.collectSubject(
                subjectElementWrapper?.share?.id.orEmpty(),
                subjectElementWrapper?.share?.reactInfo?.collected == true
            )
        }

        mBinding.llLike.setDelayedClickListener {
            if (!UserSession.hasUserLogin()) {
                ActivityRouter.dispatchToCurrentActivity()
                return@setDelayedClickListener
            }

            SubjectEventTracker.trackSharedDetailsLike(
                from,
                subjectElementWrapper?.element?.id.orEmpty()
            )
            // Like works the same way as collect: the share id plus the current voted state go in,
            // and the observer gets the new state back.
            subjectsViewModel.likeSubject(
                subjectElementWrapper?.share?.id.orEmpty(),
                subjectElementWrapper?.share?.reactInfo?.voted == true
            )
        }
    }

    override fun initObserver() {
        // The loading callback is empty because this first load shows no spinner. On success the
        // wrapper is stored, the page is redrawn, and an exposure event is logged with the full
        // wrapper.
        subjectsViewModel.detailsLabelLiveData.observe(this, showLoading = {}, onSuccess = {
            subjectElementWrapper = it
            setData()

            SubjectEventTracker.trackSharedDetailsExposure(from, subjectElementWrapper)
        }
        ) { ToastUtils.showMessage(it.msg) }

        // After a successful delete, the bus gets a SUBJECT_DEL_SUCCESS notice with the intent id.
        // The screen then finishes with the true flag so the caller can drop the element.
        subjectsViewModel.deleteSubjectLiveData.observe(this, showLoading = { LoadingUtils.show() }, onSuccess = {
            LoadingUtils.dismiss()
            FlowEventBus.post(
                "flow_event_delete_subject",
                ActionNotice(ActionNoticeEnum.SUBJECT_DEL_SUCCESS, id)
            )

            MediaPickerHelper.finishWithResult(this, bundleOf("result" to PreviewSubjectsResult(true, subjectElementWrapper?.element)))
        }
        ) {
            LoadingUtils.dismiss()
            ToastUtils.showMessage(it.msg)
        }

        subjectsViewModel.collectSubjectLiveData.observe(this, showLoading = { LoadingUtils.show() }, onSuccess = {
            LoadingUtils.dismiss()
            if (it) {
                // Collect and uncollect notices go out on the same bus key as delete; only the
                // ActionNoticeEnum value tells them apart.
                FlowEventBus.post(
                    "flow_event_delete_subject",
                    ActionNotice(ActionNoticeEnum.SUBJECT_COLLECT_SUCCESS, id)
                )
                subjectElementWrapper?.share?.reactInfo?.collected = true
                // Counters are changed locally instead of refetched. Example: collectCount 5 and a
                // true result gives 6 and the label "6". If reactInfo is null the safe-call
                // assignment is skipped and the label shows 0.
                subjectElementWrapper?.share?.reactInfo?.collectCount =
                    if (subjectElementWrapper?.share?.reactInfo != null) subjectElementWrapper?.share?.reactInfo!!.collectCount + 1 else 0
                mBinding.llCollect.isSelected = true
                // This label shows the plain number, while setData formats the same counter with
                // formatCount.
                mBinding.tvCollectCount.text =
                    (subjectElementWrapper?.share?.reactInfo?.collectCount ?: 0).toString()
                ToastUtils.showMessage(StringResources.collect_success)
            } else {
                FlowEventBus.post(
                    "flow_event_delete_subject", ActionNotice(
                        ActionNoticeEnum.SUBJECT_UNCOLLECT_SUCCESS, id
                    )
                )
                subjectElementWrapper?.share?.reactInfo?.collected = false
                // An uncollect lowers the local count by one, for example 6 to 5, and clears the
                // selected state of the collect button.
                subjectElementWrapper?.share?.reactInfo?.collectCount =
                    if (subjectElementWrapper?.share?.reactInfo != null) subjectElementWrapper?.share?.reactInfo!!.collectCount - 1 else 0
                mBinding.llCollect.isSelected = false
                mBinding.tvCollectCount.text =
                    (subjectElementWrapper?.share?.reactInfo?.collectCount ?: 0).toString()
            }
        }
        ) {
            LoadingUtils.dismiss()
            ToastUtils.showMessage(it.msg)
        }

        subjectsViewModel.likeSubjectLiveData.observe(this, showLoading = { LoadingUtils.show() }, onSuccess = {
            LoadingUtils.dismiss()
            if (it) {
                FlowEventBus.post(
                    "flow_event_delete_subject",
                    ActionNotice(ActionNoticeEnum.SUBJECT_LIKE_SUCCESS, id)
                )
                subjectElementWrapper?.share?.reactInfo?.voted = true
                // Likes follow the same rule on voteCount. Example: 7 and a true result gives 8
                // and selects the like button; unlike below takes it back to 7.
                subjectElementWrapper?.share?.reactInfo?.voteCount =
                    if (subjectElementWrapper?.share?.reactInfo != null) subjectElementWrapper?.share?.reactInfo!!.voteCount + 1 else 0
                mBinding.llLike.isSelected = true
                mBinding.tvLikeCount.text =
                    (subjectElementWrapper?.share?.reactInfo?.voteCount ?: 0).toString()
            } else {
                FlowEventBus.post(
                    "flow_event_delete_subject",
                    ActionNotice(ActionNoticeEnum.SUBJECT_UNLIKE_SUCCESS, id)
                )
                subjectElementWrapper?.share?.reactInfo?.voted = false
                subjectElementWrapper?.share?.reactInfo?.voteCount =
                    if (subjectElementWrapper?.share?.reactInfo != null) subjectElementWrapper?.share?.reactInfo!!.voteCount - 1 else 0
                mBinding.llLike.isSelected = false
                mBinding.tvLikeCount.text =
                    (subjectElementWrapper?.share?.reactInfo?.voteCount ?: 0).toString()
            }
        }
        ) {
            LoadingUtils.dismiss()
            ToastUtils.showMessage(it.msg)
        }
    }

    /**
     * The branches are tested in order and only the first match runs. The two title-bar buttons
     * are reset here, but every other view keeps the visibility it got from the layout or an
     * earlier call unless the chosen branch sets it. The shared fields below are then written
     * whatever the branch, so hidden rows may still hold text.
     */
    private fun setData() {
        moreData.clear()
        mBinding.titleBar.btnRight1.isVisible = false
        mBinding.titleBar.btnRight2.isVisible = false
        when {
            // With no share and a preset element, the banner, name, style and description are
            // shown and delete is added to the menu entries. Neither title-bar button is made
            // visible in this branch.
            subjectElementWrapper?.share == null && subjectElementWrapper?.element?.type == SubjectType.PRESET -> {//预设角色
                mBinding.brSubjectsImage.isVisible = true
                mBinding.llSubjectsName.isVisible = true
                mBinding.llSubjectsStyle.isVisible = true
                mBinding.llSubjectsDescription.isVisible = true
                moreData.add(MoreBean(DrawableIds.common_ic_delete, StringResources.video_player_more_delete))
            }

            // A private user-made element also shows its label row (only when it has a first
            // label), both time rows, style and description.
            subjectElementWrapper?.share == null && subjectElementWrapper?.element?.type == SubjectType.USER -> {//自定义角色
                mBinding.brSubjectsImage.isVisible = true
                mBinding.llSubjectsName.isVisible = true
                mBinding.llSubjectsLabel.isVisible = subjectElementWrapper?.element?.labels?.firstOrNull() != null
                mBinding.llCreationTime.isVisible = true
                mBinding.llLastEditTime.isVisible = true
                mBinding.llSubjectsStyle.isVisible = true
                mBinding.llSubjectsDescription.isVisible = true
                // Only the creator gets the menu button, the delete entry and the bottom bar.
                if (subjectElementWrapper?.element?.creatorId == UserSession.userInfo?.id) {//归属于我的角色
                    mBinding.titleBar.btnRight2.isVisible = true
                    moreData.add(MoreBean(DrawableIds.common_ic_delete, StringResources.video_player_more_delete))
                    mBinding.llSubjectsBottom.isVisible = true

                    // Outside the "reference_tool" source both Edit and Use appear, and margins
                    // are set in pixels converted from dp. Example: 16 dp at density 2.0 is 32 px;
                    // 12 dp at density 2.625 is 31.5, which toInt truncates to 31.
                    if (from != "reference_tool") {
                        mBinding.btnEdit.isVisible = true
                        mBinding.btnUse.isVisible = true
                        mBinding.btnEdit.setLeftMargin(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                AppInfoHelper.getApplication().resources.displayMetrics
                            ).toInt()
                        )
                        mBinding.btnUse.setLeftMargin(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                AppInfoHelper.getApplication().resources.displayMetrics
                            ).toInt()
                        )
                        mBinding.btnUse.setRightMargin(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                AppInfoHelper.getApplication().resources.displayMetrics
                            ).toInt()
                        )
                    } else {
                        // From "reference_tool" only Edit is shown, with 16 dp on both sides so it
                        // fills the bar alone.
                        mBinding.btnEdit.isVisible = true
                        mBinding.btnEdit.setLeftMargin(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                AppInfoHelper.getApplication().resources.displayMetrics
                            ).toInt()
                        )
                        mBinding.btnEdit.setRightMargin(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                AppInfoHelper.getApplication().resources.displayMetrics
                            ).toInt()
                        )
                    }
                }
            }

            // A public, approved share shows share and menu buttons, the creator row, the sample
            // strip and the share's category, series and introduction. Each text row is shown only
            // when its value is non-empty.
            subjectElementWrapper?.share != null && subjectElementWrapper?.element?.shareMeta?.status == ShareMetaStatus.APPROVED -> {//已公开
                mBinding.titleBar.btnRight1.isVisible = true
                mBinding.titleBar.btnRight2.isVisible = true

                mBinding.llSubjectsUser.isVisible = true

                mBinding.brSubjectsImage.isVisible = true
                mBinding.llSubjectsSampleTitle.isVisible =
                    !subjectElementWrapper?.share?.creations.isNullOrEmpty()
                // isInvisible keeps the empty sample slots' space. Example: with two creations,
                // slot 3 is hidden but slots 1 and 2 stay in place.
                mBinding.llSubjectsSample1.isInvisible =
                    subjectElementWrapper?.share?.creations?.getOrNull(0) == null
                mBinding.llSubjectsSample2.isInvisible =
                    subjectElementWrapper?.share?.creations?.getOrNull(1) == null
                mBinding.llSubjectsSample3.isInvisible =
                    subjectElementWrapper?.share?.creations?.getOrNull(2) == null

                mBinding.llSubjectsName.isVisible = true
                mBinding.llSubjectsType.isVisible =
                    !subjectElementWrapper?.share?.category.isNullOrEmpty()
                mBinding.llSubjectsSeries.isVisible = !subjectElementWrapper?.share?.series.isNullOrEmpty()
                mBinding.llSubjectsIntroduction.isVisible =
                    !subjectElementWrapper?.share?.introduce.isNullOrEmpty()

                mBinding.llSubjectsStyle.isVisible = !subjectElementWrapper?.element?.reCaption?.style.isNullOrEmpty()
                mBinding.llSubjectsDescription.isVisible = !subjectElementWrapper?.element?.reCaption?.description.isNullOrEmpty()

                mBinding.tvSubjectsUseCount.isVisible = true
                // The owner gets delete in the menu; anyone else gets report.
                if (subjectElementWrapper?.element?.creatorId == UserSession.userInfo?.id) {//对应自己发布的角色
                    moreData.add(MoreBean(DrawableIds.common_ic_delete, StringResources.video_player_more_delete))
                } else {//其他
                    moreData.add(MoreBean(DrawableIds.common_ic_feedback, StringResources.report))
                }
                mBinding.btnUse.isVisible = true

                // Collect and like, and the bar holding them, appear only outside
                // "reference_tool", while Use is shown in both cases.
                if (from != "reference_tool") {
                    mBinding.llSubjectsBottom.isVisible = true
                    mBinding.llCollect.isVisible = true
                    mBinding.llLike.isVisible = true
                }
            }

            // A share under review shows much the same content as an approved one, plus a pending
            // label. It has no share button and no collect or like, and the only menu entry is
            // delete.
            subjectElementWrapper?.share != null && subjectElementWrapper?.element?.shareMeta?.status == ShareMetaStatus.PENDING -> {//审核中
                mBinding.titleBar.btnRight2.isVisible = true
                mBinding.llSubjectsUser.isVisible = true

                mBinding.brSubjectsImage.isVisible = true
                mBinding.llSubjectsSampleTitle.isVisible =
                    !subjectElementWrapper?.share?.creations.isNullOrEmpty()
                mBinding.llSubjectsSample1.isInvisible =
                    subjectElementWrapper?.share?.creations?.getOrNull(0) == null
                mBinding.llSubjectsSample2.isInvisible =
                    subjectElementWrapper?.share?.creations?.getOrNull(1) == null
                mBinding.llSubjectsSample3.isInvisible =
                    subjectElementWrapper?.share?.creations?.getOrNull(2) == null

                mBinding.llSubjectsName.isVisible = true
                mBinding.llSubjectsType.isVisible =
                    !subjectElementWrapper?.share?.category.isNullOrEmpty()
                mBinding.llSubjectsSeries.isVisible = !subjectElementWrapper?.share?.series.isNullOrEmpty()
                mBinding.llSubjectsIntroduction.isVisible =
                    !subjectElementWrapper?.share?.introduce.isNullOrEmpty()

                mBinding.llSubjectsStyle.isVisible = !subjectElementWrapper?.element?.reCaption?.style.isNullOrEmpty()
                mBinding.llSubjectsDescription.isVisible = !subjectElementWrapper?.element?.reCaption?.description.isNullOrEmpty()

                mBinding.tvSubjectsPending.isVisible = true
                moreData.add(MoreBean(DrawableIds.common_ic_delete, StringResources.video_player_more_delete))
                mBinding.btnUse.isVisible = true

                // Use is the only button in this state, so it gets 16 dp on both sides.
                mBinding.btnUse.setLeftMargin(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        AppInfoHelper.getApplication().resources.displayMetrics
                    ).toInt()
                )
                mBinding.btnUse.setRightMargin(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        AppInfoHelper.getApplication().resources.displayMetrics
                    ).toInt()
                )

                if (from != "reference_tool") {
                    mBinding.llSubjectsBottom.isVisible = true
                }
            }

            // A rejected share is shown like a private user element: label, times, style and
            // description. The bottom bar appears for every source, and there is no ownership
            // check before adding delete.
            subjectElementWrapper?.share != null && subjectElementWrapper?.element?.shareMeta?.status == ShareMetaStatus.REJECTED -> {//审核拒绝
                mBinding.titleBar.btnRight2.isVisible = true

                mBinding.brSubjectsImage.isVisible = true

                mBinding.llSubjectsName.isVisible = true
                mBinding.llSubjectsLabel.isVisible = subjectElementWrapper?.element?.labels?.firstOrNull() != null
                mBinding.llCreationTime.isVisible = true
                mBinding.llLastEditTime.isVisible = true
                moreData.add(MoreBean(DrawableIds.common_ic_delete, StringResources.video_player_more_delete))
                mBinding.llSubjectsStyle.isVisible = true
                mBinding.llSubjectsDescription.isVisible = true
                mBinding.llSubjectsBottom.isVisible = true
                if (from != "reference_tool") {
                    mBinding.btnEdit.isVisible = true
                    mBinding.btnUse.isVisible = true
                    mBinding.btnEdit.setLeftMargin(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            AppInfoHelper.getApplication().resources.displayMetrics
                        ).toInt()
                    )
                    mBinding.btnUse.setLeftMargin(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            12f,
                            AppInfoHelper.getApplication().resources.displayMetrics
                        ).toInt()
                    )
                    mBinding.btnUse.setRightMargin(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            AppInfoHelper.getApplication().resources.displayMetrics
                        ).toInt()
                    )
                } else {
                    mBinding.btnEdit.isVisible = true
                    mBinding.btnEdit.setLeftMargin(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            AppInfoHelper.getApplication().resources.displayMetrics
                        ).toInt()
                    )
                    mBinding.btnEdit.setRightMargin(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            16f,
                            AppInfoHelper.getApplication().resources.displayMetrics
                        ).toInt()
                    )
                }
            }
        }

        // These fields are filled on every call whatever the branch. With a null wrapper, text
        // views get null and the counts fall back to 0.
        mBinding.ivUserHead.loadAvatar(subjectElementWrapper?.share?.creator?.avatar)
        mBinding.tvUserName.text = subjectElementWrapper?.share?.creator?.nickName
        val useCount = subjectElementWrapper?.share?.useCount ?: 0
        // The use count is inserted into the c_subject_use format string, so 0 is shown when there
        // is no share.
        mBinding.tvSubjectsUseCount.text = getString(StringIds.c_subject_use, useCount)
        mBinding.tvSubjectsName.text = subjectElementWrapper?.element?.name
        mBinding.tvSubjectsLabel.text =
            subjectElementWrapper?.element?.labels?.firstOrNull()?.name
        mBinding.tvCreationTime.text =
            subjectElementWrapper?.element?.createdAt?.formatDateString
        mBinding.tvLastEditTime.text =
            subjectElementWrapper?.element?.updatedAt?.formatDateString

        mBinding.ivSubjectsSample1.loadImage(
            subjectElementWrapper?.share?.creations?.getOrNull(0)?.uri
        )
        mBinding.ivSubjectsSample2.loadImage(
            subjectElementWrapper?.share?.creations?.getOrNull(1)?.uri
        )
        mBinding.ivSubjectsSample3.loadImage(
            subjectElementWrapper?.share?.creations?.getOrNull(2)?.uri
        )

        // Category names are joined with the full-width comma "，" when AppInitializer.isDomestic()
        // is true, and with "," otherwise.
        mBinding.tvSubjectsType.text = subjectElementWrapper?.share?.categoryDisplay?.joinToString(
            if (AppInitializer.isDomestic()) "，" else ","
        )
        mBinding.tvSubjectsSeries.text =
            subjectElementWrapper?.share?.series
        mBinding.tvSubjectsIntroduction.text =
            subjectElementWrapper?.share?.introduce
        mBinding.tvSubjectsStyleContent.text =
            subjectElementWrapper?.element?.reCaption?.style
        mBinding.tvSubjectsDescriptionContent.text =
            subjectElementWrapper?.element?.reCaption?.description

        // Selected state and counts come straight from reactInfo. A missing reactInfo leaves both
        // buttons unselected and the count labels empty.
        mBinding.llCollect.isSelected = subjectElementWrapper?.share?.reactInfo?.collected == true
        mBinding.tvCollectCount.text =
            subjectElementWrapper?.share?.reactInfo?.collectCount?.formatCount()
        mBinding.llLike.isSelected = subjectElementWrapper?.share?.reactInfo?.voted == true
        mBinding.tvLikeCount.text =
            subjectElementWrapper?.share?.reactInfo?.voteCount?.formatCount()

        // The copy is stored for the banner; the banner gets null when there is no element.
        subjectsImageData = subjectElementWrapper?.element?.components?.toMutableList()

        // Each redraw sends the new component list to the banner and sets the start position back
        // to 1.
        mBinding.brSubjectsImage.setDatas(subjectsImageData).setStartPosition(1)
        // Sample video URIs are preloaded, with null URIs dropped. With no share the preloader
        // gets an empty list.
        VideoPreloader
            .preloadList((subjectElementWrapper?.share?.creations?.mapNotNull { it.uri } ?: emptyList()).toMutableList())
    }

    /**
     * Inner adapter for the banner. Each page shows one SubjectComponent, whose content drives
     * both the frame background and the image.
     */
    inner class PreviewSubjectsAdapter(bannerData: List<SubjectComponent>) :
        BannerAdapter<SubjectComponent, PreviewSubjectsAdapter.BannerViewHolder>(bannerData) {
        /**
         * Stays null unless the banner sets a listener; a tap on the image then does nothing.
         */
        private var mOnBannerListener: OnBannerListener<SubjectComponent>? = null
        override fun onBindView(holder: BannerViewHolder?, data: SubjectComponent?, position: Int, size: Int) {
            // The same content is loaded as the frame background and as the foreground image, so
            // the area around the image is filled from the same source.
            holder?.frameLayout?.loadBackground(data?.content)
            holder?.imageView?.loadImage(data?.content)
            // Taps use the delayed click listener and report the bound component and position to
            // the banner listener.
            holder?.imageView?.setDelayedClickListener{
                mOnBannerListener?.OnBannerClick(data, position)
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            // Attached to the parent only for layout params (attachToRoot is false), because the
            // RecyclerView adds the view itself.
            return BannerViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_preview_subiects, parent, false))
        }

        /**
         * Stores the listener the banner supplies; onBindView reads it when a tap happens.
         */
        override fun setOnBannerListener(OnBannerListener: OnBannerListener<SubjectComponent>?) {
            mOnBannerListener = OnBannerListener
        }

        inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Both views are looked up once, on first access, and then cached for each holder.
             */
            val frameLayout: FrameLayout by lazy { itemView.findViewById(ViewIds.frameLayout) }
            val imageView: ImageView by lazy { itemView.findViewById(ViewIds.ivImage) }
        }
    }
}
