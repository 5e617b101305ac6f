/*
 * Shows the detail page of one subject. It reads the subject id, an optional version and a source
 * tag from the arguments, asks SubjectsViewModel for the data, and renders it through setData once
 * the detail LiveData delivers a SubjectElementWrapper. That wrapper is the state every click
 * handler reads, and edits, collects and likes change it in place before refreshing the views.
 * Which sections, title-bar buttons and more-menu entries appear depends on whether the wrapper
 * has a share and, if so, on its review status. Delete, collect and like results are also posted
 * to the activity-scoped AppViewmodel, and an inner banner adapter shows the element's components
 * as an image carousel.
 */
package com.brivetia.creatortool.subjects

import com.brivetia.utils.extension.setDelayedClickListener
import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.ActionNoticeEnum
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.base.ui.dialog.MoreDialog
import com.brivetia.base.ui.view.RectangleScaleIndicator
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.R.id as ViewIds
import com.brivetia.creatortool.databinding.FragmentPreviewSubjectsBinding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.feed.cache.FeedCache
import com.brivetia.log.VLog
import com.brivetia.model.MoreBean
import com.brivetia.model.share.ShareParameters
import com.brivetia.model.subject.PreviewSubjectsResult
import com.brivetia.model.subject.ShareMetaStatus
import com.brivetia.model.subject.SubjectComponent
import com.brivetia.model.subject.SubjectElementWrapper
import com.brivetia.model.subject.SubjectType
import com.brivetia.navigation.NavigationUtils
import com.brivetia.share.ShareSDK
import com.brivetia.utils.AgreementState
import com.brivetia.utils.AppContext
import com.brivetia.utils.DateUtils
import com.brivetia.utils.JsonUtils
import com.brivetia.utils.LaunchConfig
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.formatCount
import com.brivetia.utils.extension.loadAvatar
import com.brivetia.utils.extension.loadBackground
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.setHorizontalPadding
import com.brivetia.utils.extension.setVerticalPadding
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import kotlinx.serialization.encodeToString
import com.brivetia.R.drawable as BaseDrawables
import com.brivetia.R.string as BaseStrings
import appcommon.ActionNotice
import appcommon.LoginHelper
import org.json.JSONObject
import tracking.SubjectTracker
import tracking.TrackManager

/**
 * Screen fragment for one subject; its view-bound setup runs through the base class hooks
 * initView, initListener, initObserver and initData, and the page view is tracked by hand in
 * onCreate.
 */
@SensorsDataIgnoreTrackAppViewScreen
class PreviewSubjectsFragment : BaseBindingFragment<FragmentPreviewSubjectsBinding>() {

    /**
     * Read lazily from the arguments; when it is null, initData requests nothing and the page
     * keeps its empty state.
     */
    private val subjectId by lazy {
        arguments?.getString("subject_id")
    }

    /**
     * When present, initData loads that historical version of the subject instead of the current
     * one.
     */
    private val subjectVersion by lazy {
        arguments?.getString("subject_version")
    }

    /**
     * Passed to every tracking call and compared with "reference_tool" in setData, where that
     * value drops the collect and like row and, for editable subjects, the use button.
     */
    private val subjectFrom by lazy {
        arguments?.getString("subject_from")
    }

    /**
     * Fragment-scoped, so loaded data and pending requests belong to this fragment instance and
     * survive view recreation.
     */
    private val subjectsViewModel by viewModels<SubjectsViewModel>()

    /**
     * Activity-scoped, so ActionNotice events posted here can reach other screens sharing the same
     * activity.
     */
    private val appViewmodel by activityViewModels<AppViewmodel>()

    /**
     * Banner page to start on; it starts at 1, is saved from the banner in onDestroyView and is
     * reapplied when the view is rebuilt and on each setData call.
     */
    private var currentItem = 1

    /**
     * Created in initView and cleared in onDestroyView so the adapter does not outlive the view.
     */
    private var previewSubjectsAdapter: PreviewSubjectsAdapter? = null

    /**
     * More-menu entries, rebuilt from scratch on every setData call and handed to MoreDialog when
     * the second title-bar button is tapped.
     */
    private val moreData = ArrayList<MoreBean>()

    /**
     * Components shown by the banner; replaced in setData with a copy of the element's component
     * list, or null when there is no element.
     */
    private var subjectsImageData: List<SubjectComponent>? = ArrayList()

    /**
     * Set once an edit returns; after that, both the title-bar back button and the system back
     * finish with a result carrying the edited element instead of simply navigating back.
     */
    private var isEdit = false

    /**
     * Loaded detail data; null until the detail request succeeds, so every reader uses safe calls.
     */
    private var subjectElementWrapper: SubjectElementWrapper? = null

    /**
     * Picks the request from the arguments: subject id plus version calls the history endpoint,
     * subject id alone calls the current one. The elvis branch runs when subjectVersion is null;
     * both branches still use !! because the lazy properties are not smart-cast.
     */
    override fun initData() {
        subjectId ?: return
        subjectVersion?.let {
            subjectsViewModel.getHistorySubjectById(subjectId!!, subjectVersion!!)
        } ?: let {
            subjectsViewModel.getSubjectById(subjectId!!)
        }
    }

    /**
     * Wires every click on the page; most actions first require login and, if the user is not
     * logged in, open login and stop there without tracking anything.
     */
    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // Mirrors the back-press callback below, so both exits return the same result after an
        // edit.
        mBinding.titleBar.ivLeftImage.setDelayedClickListener {
            if (isEdit) {
                NavigationUtils.getNavigator(this)?.finishWithResult(PreviewSubjectsResult(false, subjectElementWrapper?.element))
            } else {
                NavigationUtils.getNavigator(this)?.navigateBack()
            }
        }

        // Share button: tracks the share and opens the share sheet for the element id, with an
        // empty id when nothing has loaded yet.
        mBinding.titleBar.btnRight1.setDelayedClickListener click@{
            if (!LaunchConfig.isLogin()) {
                LoginHelper.goLogin()
                return@click
            }
            SubjectTracker.trackShare(subjectFrom, subjectElementWrapper?.element?.id ?: "")
            ShareSDK.share(requireContext(), ShareParameters(subjectElementWrapper?.element?.id ?: "", "share_element", null, "element", requireContext()))
        }

        // More button: opens the menu built by setData and dispatches on the title resource of the
        // chosen entry.
        mBinding.titleBar.btnRight2.setDelayedClickListener click@{
            if (!LaunchConfig.isLogin()) {
                LoginHelper.goLogin()
                return@click
            }
            MoreDialog.show(mContext, moreData) { bean ->
                when (bean.title) {
                    // Report opens the share navigation for the element with an extra JSON payload
                    // carrying the creator id; nothing happens if no element is loaded.
                    BaseStrings.report -> {
                        subjectElementWrapper?.element?.let {
                            NavigationUtils.getNavigator(this)?.openShare(
                                "share_element", it.id,1, JSONObject().apply {
                                    put("creation_id",it.creatorId)
                                }
                            )
                        }
                    }

                    // Delete asks for confirmation first, and the delete request is sent only from
                    // the confirm listener.
                    BaseStrings.video_player_more_delete -> {
                        SubjectTracker.trackDelete()
                        // A shared and approved subject gets the alternative message; every other
                        // case, including no share, gets the default one.
                        val message = if (subjectElementWrapper?.share != null && subjectElementWrapper?.element?.shareMeta?.status == ShareMetaStatus.APPROVED) {
                            getString(StringIds.c_delete_reference_message1)
                        } else {
                            getString(StringIds.c_delete_reference_message)
                        }
                        val buildHelper = CommonDialog.Builder()
                        buildHelper.setMessage(message)
                        buildHelper.setCancelText(getString(BaseStrings.cancel))
                        buildHelper.setConfirmText(getString(BaseStrings.confirm))
                        buildHelper.setOnConfirmListener {
                            subjectsViewModel.deleteSubject(subjectElementWrapper?.element?.id)
                        }
                        buildHelper.show()
                    }
                }
            }
        }

        // Three sample tiles open the sample detail at index 0, 1 and 2 of the share, matching the
        // creations shown in setData.
        mBinding.llSubjectsSample1.setDelayedClickListener {
            SubjectTracker.trackSampleClick(subjectFrom, subjectElementWrapper?.element?.id ?: "")
            NavigationUtils.getNavigator(this)?.openSampleDetail(subjectElementWrapper?.share, 0)
        }

        mBinding.llSubjectsSample2.setDelayedClickListener {
            SubjectTracker.trackSampleClick(subjectFrom, subjectElementWrapper?.element?.id ?: "")
            NavigationUtils.getNavigator(this)?.openSampleDetail(subjectElementWrapper?.share, 1)
        }

        mBinding.llSubjectsSample3.setDelayedClickListener {
            SubjectTracker.trackSampleClick(subjectFrom, subjectElementWrapper?.element?.id ?: "")
            NavigationUtils.getNavigator(this)?.openSampleDetail(subjectElementWrapper?.share, 2)
        }

        // Use passes the whole wrapper, not just the element, to the navigator.
        mBinding.btnUse.setDelayedClickListener click@{
            if (!LaunchConfig.isLogin()) {
                LoginHelper.goLogin()
                return@click
            }
            SubjectTracker.trackUse(subjectFrom, subjectElementWrapper?.element?.id ?: "")
            NavigationUtils.getNavigator(this)?.useSubject(subjectElementWrapper)
        }

        // Edit opens the element editor; its callback replaces the element in the wrapper only
        // when a non-null element comes back, but it marks the page edited and re-renders in both
        // cases.
        mBinding.btnEdit.setDelayedClickListener click@{
            if (!LaunchConfig.isLogin()) {
                LoginHelper.goLogin()
                return@click
            }
            SubjectTracker.trackEdit()
            NavigationUtils.getNavigator(this)?.editElement(subjectElementWrapper?.element) { element ->
                VLog.e("subjectElement:${JsonUtils.json().encodeToString(element)}")
                element?.let {
                    subjectElementWrapper?.element = element
                }
                isEdit = true
                setData()
            }
        }

        // Collect sends the share id with the current collected flag, defaulting to "" and false
        // when no share is loaded; the result observer updates the count.
        mBinding.llCollect.setDelayedClickListener click@{
            if (!LaunchConfig.isLogin()) {
                LoginHelper.goLogin()
                return@click
            }
            SubjectTracker.trackCollect(subjectFrom, subjectElementWrapper?.element?.id ?: "")
            subjectsViewModel.collectSubject(subjectElementWrapper?.share?.id ?: "", subjectElementWrapper?.share?.reactInfo?.collected ?: false)
        }

        // Like works the same way as collect, using the voted flag of the share's reactInfo.
        mBinding.llLike.setDelayedClickListener click@{
            if (!LaunchConfig.isLogin()) {
                LoginHelper.goLogin()
                return@click
            }
            SubjectTracker.trackLike(subjectFrom, subjectElementWrapper?.element?.id ?: "")
            subjectsViewModel.likeSubject(subjectElementWrapper?.share?.id ?: "", subjectElementWrapper?.share?.reactInfo?.voted ?: false)
        }
    }

    /**
     * Connects the four LiveData results to the views; every observer is bound to
     * viewLifecycleOwner, so updates stop when the view is destroyed.
     */
    override fun initObserver() {
        // Detail result: stores the wrapper, renders it and then tracks the detail view with the
        // stored wrapper; errors only show a toast.
        subjectsViewModel.detailsLabelLiveData.observe(viewLifecycleOwner, onStart = {

        }, onSuccess = { subjectElementWrapper ->
            this.subjectElementWrapper = subjectElementWrapper
            setData()
            SubjectTracker.trackDetailView(subjectFrom, this.subjectElementWrapper)
        }, onError = {
            ToastUtils.showToast(it.message)
        })

        // Delete result: shows a loading dialog while running, then broadcasts the deletion with
        // the subject id and finishes with a result whose first argument is true, the only place
        // in this file that passes true.
        subjectsViewModel.deleteSubjectLiveData.observe(viewLifecycleOwner, onStart = {
            LoadingDialogHelper.show()
        }, onSuccess = {
            LoadingDialogHelper.dismiss()
            appViewmodel.actionSuccess(ActionNotice(ActionNoticeEnum.SUBJECT_DEL_SUCCESS, subjectId))
            NavigationUtils.getNavigator(this)?.finishWithResult(PreviewSubjectsResult(true, subjectElementWrapper?.element))
        }, onError = {
            LoadingDialogHelper.dismiss()
            ToastUtils.showToast(it.message)
        })

        // Collect result: true is treated as now collected and false as now uncollected; the count
        // is changed locally, e.g. 5 becomes 6 on collect, rather than reloading the subject.
        subjectsViewModel.collectSubjectLiveData.observe(viewLifecycleOwner, onStart = {
            LoadingDialogHelper.show()
        }, onSuccess = {
            LoadingDialogHelper.dismiss()
            if (it) {
                // The broadcast carries the subjectId argument, not the share id that was sent in
                // the request.
                appViewmodel.actionSuccess(ActionNotice(ActionNoticeEnum.SUBJECT_COLLECT_SUCCESS, subjectId))
                // Qualified this is needed because the lambda has its own receiver and the outer
                // property shares its name with the detail observer's parameter.
                this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.apply {
                    collected = true
                    collectCount += 1
                }
                mBinding.llCollect.isSelected = true
                // Shown as a plain number here, while setData formats counts through formatCount.
                mBinding.tvCollectCount.text = (this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.collectCount ?: 0).toString()
                ToastUtils.showToastRes(BaseStrings.collect_success)
            } else {
                // Uncollect decrements the local count by one, e.g. 6 becomes 5, and shows no
                // toast.
                appViewmodel.actionSuccess(ActionNotice(ActionNoticeEnum.SUBJECT_UNCOLLECT_SUCCESS, subjectId))
                this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.apply {
                    collected = false
                    collectCount -= 1
                }
                mBinding.llCollect.isSelected = false
                mBinding.tvCollectCount.text = (this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.collectCount ?: 0).toString()
            }
        }, onError = {
            LoadingDialogHelper.dismiss()
            ToastUtils.showToast(it.message)
        })

        // Like result mirrors the collect observer using voted and voteCount, with no success
        // toast in either direction.
        subjectsViewModel.likeSubjectLiveData.observe(viewLifecycleOwner, onStart = {
            LoadingDialogHelper.show()
        }, onSuccess = {
            LoadingDialogHelper.dismiss()
            if (it) {
                // Like broadcasts use the subject id from the arguments, as the collect ones do.
                appViewmodel.actionSuccess(ActionNotice(ActionNoticeEnum.SUBJECT_LIKE_SUCCESS, subjectId))
                this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.apply {
                    voted = true
                    voteCount += 1
                }
                mBinding.llLike.isSelected = true
                mBinding.tvLikeCount.text = (this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.voteCount ?: 0).toString()
            } else {
                appViewmodel.actionSuccess(ActionNotice(ActionNoticeEnum.SUBJECT_UNLIKE_SUCCESS, subjectId))
                this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.apply {
                    voted = false
                    voteCount -= 1
                }
                mBinding.llLike.isSelected = false
                mBinding.tvLikeCount.text = (this@PreviewSubjectsFragment.subjectElementWrapper?.share?.reactInfo?.voteCount ?: 0).toString()
            }
        }, onError = {
            LoadingDialogHelper.dismiss()
            ToastUtils.showToast(it.message)
        })
    }

    /**
     * Always enabled, so system back always goes through this handler while the view exists, with
     * the same edit-aware choice as the title-bar back button.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isEdit) {
                NavigationUtils.getNavigator(this@PreviewSubjectsFragment)?.finishWithResult(PreviewSubjectsResult(false, subjectElementWrapper?.element))
            } else {
                NavigationUtils.getNavigator(this@PreviewSubjectsFragment)?.navigateBack()
            }
        }
    }

    /**
     * Registers back handling and the banner before setData; on first creation the wrapper is
     * still null, so setData renders no branch and only clears text, while on a rebuilt view the
     * kept wrapper is shown again.
     */
    override fun initView() {
        setScreenPadding(true)
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a rebuilt view does not add a second handler.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        // Built from the current component list, which is empty on first creation; setData later
        // replaces the banner data.
        previewSubjectsAdapter = PreviewSubjectsAdapter(subjectsImageData ?: emptyList())
        // The lifecycle observer ties the banner's paging to the view lifecycle, and the start
        // position restores the saved page.
        mBinding.brSubjectsImage.addBannerLifecycleObserver(viewLifecycleOwner)
            .setIndicator(RectangleScaleIndicator(mContext))
            .setStartPosition(currentItem)
            .setAdapter(previewSubjectsAdapter).setIntercept(false)
        setData()
    }

    /**
     * Page tracking runs once per fragment instance here, not once per view creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TrackManager.tracker().trackPage("element_details_view")
    }

    /**
     * Saves the banner page before destroying the banner, so initView can restore it if the view
     * is recreated.
     */
    override fun onDestroyView() {
        currentItem = mBinding.brSubjectsImage.currentItem
        mBinding.brSubjectsImage.destroy()
        previewSubjectsAdapter = null
        super.onDestroyView()
    }

    /**
     * Renders the wrapper into the views; called after the detail loads, after an edit and from
     * initView. Apart from the two title-bar buttons, views are only ever made visible here, so
     * one shown by an earlier call stays visible afterwards.
     */
    private fun setData() {
        moreData.clear()
        mBinding.titleBar.btnRight1.visibility = View.GONE
        mBinding.titleBar.btnRight2.visibility = View.GONE
        val share = subjectElementWrapper?.share
        val type = subjectElementWrapper?.element?.type
        val status = subjectElementWrapper?.element?.shareMeta?.status
        // Converts dp to pixels with the screen density and truncates, e.g. 16dp at density 2.0
        // gives 32px and 12dp at 2.625 gives 31 (31.5 truncated).
        val p16Px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, AppContext.context.resources.displayMetrics).toInt()
        val p12Px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, AppContext.context.resources.displayMetrics).toInt()

        // Unshared subjects are shown by type, shared ones by their review status
        when {
            // Preset subject without share: image, name, style and description only, and a delete
            // entry in the menu, though the more button stays hidden in this case.
            share == null && type == SubjectType.PRESET -> {
                mBinding.brSubjectsImage.visibility = View.VISIBLE
                mBinding.llSubjectsName.visibility = View.VISIBLE
                mBinding.llSubjectsStyle.visibility = View.VISIBLE
                mBinding.llSubjectsDescription.visibility = View.VISIBLE
                moreData.add(MoreBean(BaseDrawables.common_ic_delete, BaseStrings.video_player_more_delete))
            }

            // User subject without share: owner-only controls depend on the creator id matching
            // the logged-in user; a non-owner sees only the details.
            share == null && type == SubjectType.USER -> {
                mBinding.brSubjectsImage.visibility = View.VISIBLE
                mBinding.llSubjectsName.visibility = View.VISIBLE
                // The label row appears only when the first label exists.
                mBinding.llSubjectsLabel.visibility = if (subjectElementWrapper?.element?.labels?.firstOrNull() == null) View.GONE else View.VISIBLE
                mBinding.llCreationTime.visibility = View.VISIBLE
                mBinding.llLastEditTime.visibility = View.VISIBLE
                mBinding.llSubjectsStyle.visibility = View.VISIBLE
                mBinding.llSubjectsDescription.visibility = View.VISIBLE
                if (subjectElementWrapper?.element?.creatorId == LaunchConfig.userInfo()?.id) {
                    mBinding.titleBar.btnRight2.visibility = View.VISIBLE
                    moreData.add(MoreBean(BaseDrawables.common_ic_delete, BaseStrings.video_player_more_delete))
                    mBinding.llSubjectsBottom.visibility = View.VISIBLE
                    // Outside the reference tool the owner gets both edit and use, otherwise edit
                    // alone with extra vertical padding.
                    if (subjectFrom != "reference_tool") {
                        mBinding.btnEdit.visibility = View.VISIBLE
                        mBinding.btnUse.visibility = View.VISIBLE
                        mBinding.btnEdit.setHorizontalPadding(p16Px)
                        mBinding.btnUse.setHorizontalPadding(p12Px)
                        mBinding.btnUse.setVerticalPadding(p16Px)
                    } else {
                        mBinding.btnEdit.visibility = View.VISIBLE
                        mBinding.btnEdit.setHorizontalPadding(p16Px)
                        mBinding.btnEdit.setVerticalPadding(p16Px)
                    }
                }
            }

            // Approved share: public view with share and more buttons, creator row, samples and
            // use count; the menu offers delete to the creator and report to anyone else.
            share != null && status == ShareMetaStatus.APPROVED -> {
                mBinding.titleBar.btnRight1.visibility = View.VISIBLE
                mBinding.titleBar.btnRight2.visibility = View.VISIBLE
                mBinding.llSubjectsUser.visibility = View.VISIBLE
                mBinding.brSubjectsImage.visibility = View.VISIBLE
                // Each sample slot becomes INVISIBLE rather than GONE when empty, so the three
                // slots keep their positions; e.g. two creations leave the third slot blank.
                mBinding.llSubjectsSampleTitle.visibility = if (share.creations.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsSample1.visibility = if (share.creations?.getOrNull(0) == null) View.INVISIBLE else View.VISIBLE
                mBinding.llSubjectsSample2.visibility = if (share.creations?.getOrNull(1) == null) View.INVISIBLE else View.VISIBLE
                mBinding.llSubjectsSample3.visibility = if (share.creations?.getOrNull(2) == null) View.INVISIBLE else View.VISIBLE

                mBinding.llSubjectsName.visibility = View.VISIBLE
                // Type, series and introduction rows each hide when their share field is null or
                // empty.
                mBinding.llSubjectsType.visibility = if (share.category.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsSeries.visibility = if (share.series.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsIntroduction.visibility = if (share.introduce.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsStyle.visibility = if (subjectElementWrapper?.element?.reCaption?.style.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsDescription.visibility = if (subjectElementWrapper?.element?.reCaption?.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.tvSubjectsUseCount.visibility = View.VISIBLE

                if (subjectElementWrapper?.element?.creatorId == LaunchConfig.userInfo()?.id) {
                    moreData.add(MoreBean(BaseDrawables.common_ic_delete, BaseStrings.video_player_more_delete))
                } else {
                    moreData.add(MoreBean(BaseDrawables.common_ic_feedback, BaseStrings.report))
                }
                mBinding.btnUse.visibility = View.VISIBLE
                // Collect and like, and the bottom bar, appear only outside the reference tool,
                // while use is shown in both cases.
                if (subjectFrom != "reference_tool") {
                    mBinding.llSubjectsBottom.visibility = View.VISIBLE
                    mBinding.llCollect.visibility = View.VISIBLE
                    mBinding.llLike.visibility = View.VISIBLE
                }
            }

            // Pending share: like the approved view but with a pending notice, only delete in the
            // menu, no share button and no collect or like.
            share != null && status == ShareMetaStatus.PENDING -> {
                mBinding.titleBar.btnRight2.visibility = View.VISIBLE
                mBinding.llSubjectsUser.visibility = View.VISIBLE
                mBinding.brSubjectsImage.visibility = View.VISIBLE
                mBinding.llSubjectsSampleTitle.visibility = if (share.creations.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsSample1.visibility = if (share.creations?.getOrNull(0) == null) View.INVISIBLE else View.VISIBLE
                mBinding.llSubjectsSample2.visibility = if (share.creations?.getOrNull(1) == null) View.INVISIBLE else View.VISIBLE
                mBinding.llSubjectsSample3.visibility = if (share.creations?.getOrNull(2) == null) View.INVISIBLE else View.VISIBLE

                mBinding.llSubjectsName.visibility = View.VISIBLE
                mBinding.llSubjectsType.visibility = if (share.category.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsSeries.visibility = if (share.series.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsIntroduction.visibility = if (share.introduce.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsStyle.visibility = if (subjectElementWrapper?.element?.reCaption?.style.isNullOrEmpty()) View.GONE else View.VISIBLE
                mBinding.llSubjectsDescription.visibility = if (subjectElementWrapper?.element?.reCaption?.description.isNullOrEmpty()) View.GONE else View.VISIBLE

                mBinding.tvSubjectsPending.visibility = View.VISIBLE
                moreData.add(MoreBean(BaseDrawables.common_ic_delete, BaseStrings.video_player_more_delete))
                mBinding.btnUse.visibility = View.VISIBLE
                mBinding.btnUse.setHorizontalPadding(p16Px)
                mBinding.btnUse.setVerticalPadding(p16Px)
                if (subjectFrom != "reference_tool") {
                    mBinding.llSubjectsBottom.visibility = View.VISIBLE
                }
            }

            // Rejected share: shown like an unshared user subject, with label, dates and edit, but
            // without the creator check applied in the USER branch.
            share != null && status == ShareMetaStatus.REJECTED -> {
                mBinding.titleBar.btnRight2.visibility = View.VISIBLE
                mBinding.brSubjectsImage.visibility = View.VISIBLE
                mBinding.llSubjectsName.visibility = View.VISIBLE
                mBinding.llSubjectsLabel.visibility = if (subjectElementWrapper?.element?.labels?.firstOrNull() == null) View.GONE else View.VISIBLE
                mBinding.llCreationTime.visibility = View.VISIBLE
                mBinding.llLastEditTime.visibility = View.VISIBLE
                moreData.add(MoreBean(BaseDrawables.common_ic_delete, BaseStrings.video_player_more_delete))
                mBinding.llSubjectsStyle.visibility = View.VISIBLE
                mBinding.llSubjectsDescription.visibility = View.VISIBLE
                mBinding.llSubjectsBottom.visibility = View.VISIBLE
                if (subjectFrom != "reference_tool") {
                    mBinding.btnEdit.visibility = View.VISIBLE
                    mBinding.btnUse.visibility = View.VISIBLE
                    mBinding.btnEdit.setHorizontalPadding(p16Px)
                    mBinding.btnUse.setHorizontalPadding(p12Px)
                    mBinding.btnUse.setVerticalPadding(p16Px)
                } else {
                    mBinding.btnEdit.visibility = View.VISIBLE
                    mBinding.btnEdit.setHorizontalPadding(p16Px)
                    mBinding.btnEdit.setVerticalPadding(p16Px)
                }
            }
        }

        // Common fields are filled in every call, even when no branch matched; missing values end
        // up as null or empty text.
        mBinding.ivUserHead.loadAvatar(share?.creator?.avatar)
        mBinding.tvUserName.text = share?.creator?.nickName
        // The use count falls back to 0 when there is no share.
        mBinding.tvSubjectsUseCount.text = getString(StringIds.c_subject_use, share?.useCount ?: 0)
        mBinding.tvSubjectsName.text = subjectElementWrapper?.element?.name
        mBinding.tvSubjectsLabel.text = subjectElementWrapper?.element?.labels?.firstOrNull()?.name
        mBinding.tvCreationTime.text = subjectElementWrapper?.element?.createdAt?.let { DateUtils.formatDate(it) }
        mBinding.tvLastEditTime.text = subjectElementWrapper?.element?.updatedAt?.let { DateUtils.formatDate(it) }
        mBinding.ivSubjectsSample1.loadImage(share?.creations?.getOrNull(0)?.uri)
        mBinding.ivSubjectsSample2.loadImage(share?.creations?.getOrNull(1)?.uri)
        mBinding.ivSubjectsSample3.loadImage(share?.creations?.getOrNull(2)?.uri)
        // Display categories are joined with a full-width comma when the app is in Chinese and an
        // ASCII comma otherwise.
        mBinding.tvSubjectsType.text = share?.categoryDisplay?.joinToString(if (AgreementState.isChinese()) "，" else ",")
        mBinding.tvSubjectsSeries.text = share?.series
        mBinding.tvSubjectsIntroduction.text = share?.introduce
        mBinding.tvSubjectsStyleContent.text = subjectElementWrapper?.element?.reCaption?.style
        mBinding.tvSubjectsDescriptionContent.text = subjectElementWrapper?.element?.reCaption?.description
        // Selected state comes from the share flags; a missing share or reactInfo leaves both
        // buttons unselected.
        mBinding.llCollect.isSelected = share?.reactInfo?.collected == true
        mBinding.tvCollectCount.text = share?.reactInfo?.collectCount?.formatCount()
        mBinding.llLike.isSelected = share?.reactInfo?.voted == true
        mBinding.tvLikeCount.text = share?.reactInfo?.voteCount?.formatCount()
        // A copy of the components, so later changes to the element's own list do not reach the
        // banner.
        subjectsImageData = subjectElementWrapper?.element?.components?.toList()
        // Every call sets the banner's start position back to currentItem. This happens after initView has
        // applied currentItem.
        mBinding.brSubjectsImage.setDatas(subjectsImageData).setStartPosition(currentItem)
        // Prefetches the sample image URIs, skipping missing ones; an absent share passes an empty
        // list.
        FeedCache.cacheImages((share?.creations?.mapNotNull { it.uri } ?: emptyList()).toList())
    }

    /**
     * Inner adapter for the banner; each page shows one component's content both as the frame
     * background and as the image.
     */
    inner class PreviewSubjectsAdapter(bannerData: List<SubjectComponent>) : BannerAdapter<SubjectComponent, PreviewSubjectsAdapter.BannerViewHolder>(bannerData) {

        /**
         * Optional click listener; when none is set, taps on a page do nothing.
         */
        private var mOnBannerListener: OnBannerListener<SubjectComponent>? = null

        /**
         * Binds by loading the component content twice, into the background and the image, and
         * forwards image taps with the page position.
         */
        override fun onBindView(holder: BannerViewHolder?, data: SubjectComponent?, position: Int, size: Int) {
            holder?.frameLayout?.loadBackground(data?.content)
            holder?.imageView?.loadImage(data?.content)
            holder?.imageView?.setDelayedClickListener {
                mOnBannerListener?.OnBannerClick(data, position)
            }
        }

        /**
         * Inflates the page layout without attaching it; the banner attaches it to the parent.
         */
        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(LayoutIds.item_preview_subiects, parent, false)
            return BannerViewHolder(itemView)
        }

        /**
         * Stores the listener that onBindView calls on image taps.
         */
        override fun setOnBannerListener(OnBannerListener: OnBannerListener<SubjectComponent>?) {
            this.mOnBannerListener = OnBannerListener
        }

        /**
         * Looks up its two views lazily on first access and then reuses them for each later bind.
         */
        inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val frameLayout: FrameLayout by lazy {
                view.findViewById(ViewIds.frameLayout)
            }
            val imageView: ImageView by lazy {
                view.findViewById(ViewIds.ivImage)
            }
        }

    }
}
