/*
 * Shows the details of one activity whose ID comes from the fragment arguments. It loads the
 * detail through the view model and swaps loading or error overlays in flStateView. On success it
 * fills the banner, status, title, time range and a tabbed pager. The submit button picks a flow
 * from the activity's allowed types: inspiration submission, a short-film picker with size and
 * duration checks, or a dialog offering both. Pager pages live in mFragments, which is shared with
 * the adapter by reference and filled once. The selected tab is kept in the view model across view
 * recreation, the app bar scroll state is saved in the instance bundle, and visible time is
 * reported as an analytics event.
 */
package com.brivetia.activities

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brivetia.activities.databinding.FragmentActivitiesBinding
import com.brivetia.activities.ui.description.ActivityDescriptionFragment
import com.brivetia.activities.ui.submissions.ActivitySubmissionsFragment
import com.brivetia.activities.vm.ActivitiesViewModel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.dialog.ModelSelectionDialog
import com.brivetia.model.ActivityDetail
import com.brivetia.model.ActivityPhase
import com.brivetia.model.ActivityType
import com.brivetia.model.AllowTypesEnum
import com.brivetia.model.TypeEnum
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserSession
import com.brivetia.utils.VideoUtils
import com.brivetia.utils.extension.setDelayedClickListener
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import kotlinx.datetime.toLocalDateTime
import androidx.activity.result.contract.ActivityResultContracts
import com.brivetia.utils.extension.jump.ActivityMediaFragment
import app.resources.StringResources
import com.brivetia.R
import com.brivetia.submit.SubmitCreateActivity
import com.brivetia.submit.SubmitCreationsActivity
import analytics.Analytics.Companion.trackEvent

/**
 * The lint suppression covers inflating the overlay views with a null root; their layout params
 * are assigned by hand before each addView.
 */
@SuppressLint("InflateParams")
class ActivitiesFragment : BaseBindingFragment<FragmentActivitiesBinding>() {

    /**
     * startTime is reset whenever the page becomes visible, and endTime is set when it hides, so
     * their difference is one visible stretch.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var endTime: Long = startTime

    /**
     * This is empty when the argument is missing, and initData then closes the host activity
     * instead of fetching.
     */
    private val activityId by lazy { arguments?.getString(KEY_ACTIVITY_ID) ?: "" }

    private val mViewModel by viewModels<ActivitiesViewModel>()

    /**
     * The adapter holds this same list, so pages added in updateUI become visible only after
     * notifyDataSetChanged. It is cleared in onDestroy, not onDestroyView, so a recreated view
     * reuses the same page instances.
     */
    private val mFragments = mutableListOf<Fragment>()

    private val mPagerAdapter by lazy { ActivityPagerAdapter(this, mFragments) }

    private var mActivityDetail: ActivityDetail? = null

    /**
     * The error view is inflated once and reused; its retry button reruns initData, which fetches
     * the detail again.
     */
    private val mErrorDataView by lazy {
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_view_error, null, false)
            .apply {
                findViewById<View>(ViewIds.tvRetry)
                    .setDelayedClickListener { initData() }
            }
    }

    private val mLoadingView by lazy {
        LayoutInflater.from(context)
            .inflate(LayoutIds.layout_view_loading, null, false)
    }

    /**
     * Both overlays share these params: full width, natural height, centred in flStateView.
     */
    private val mCenterParams by lazy {
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        )
    }

    private var mTabLayoutMediator: TabLayoutMediator? = null

    private var mSubmitDialog: ModelSelectionDialog? = null

    /**
     * Clearing flStateView first keeps a single overlay at a time. It also avoids adding the
     * cached view to a parent it is already in.
     */
    private fun showError() {
        mBinding.flStateView.apply {
            removeAllViews()
            mErrorDataView.layoutParams = mCenterParams
            addView(mErrorDataView)
            isVisible = true
        }
    }

    private fun showLoading() {
        mBinding.flStateView.apply {
            removeAllViews()
            mLoadingView.layoutParams = mCenterParams
            addView(mLoadingView)
            isVisible = true
        }
    }

    /**
     * The dialog is built on first use and then reused, calling back into the inspiration or
     * short-film flow; the third callback does nothing.
     */
    private fun showModelSelectionDialog() {
        if (mSubmitDialog != null) {
            mSubmitDialog!!.show()
            return
        }
        mSubmitDialog = ModelSelectionDialog(
            requireActivity(),
            false,
            ::submitInspiration,
            ::submitShortFilm,
            {}
        )
        mSubmitDialog!!.show()
    }

    private fun showSuccess() {
        mBinding.flStateView.isGone = true
    }

    /**
     * Guests trigger a login exposure event and are routed away instead. Otherwise only
     * MEDIA_ASSET and IMAGE_ASSET are kept and mapped to VIDEO and IMAGE, so [SHORT_FILM,
     * IMAGE_ASSET, MEDIA_ASSET] becomes [IMAGE, VIDEO]. A null detail or null allowTypes passes an
     * empty list.
     */
    private fun submitInspiration() {
        if (UserSession.hasUserLogin().not()) {
            trackEvent("login_page_exposure") {
                put("refer_element", "activity_submit")
            }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val type = mActivityDetail?.allowTypes?.filter {
                it == AllowTypesEnum.MEDIA_ASSET || it == AllowTypesEnum.IMAGE_ASSET
        }?.map {
            when (it) {
                AllowTypesEnum.MEDIA_ASSET -> TypeEnum.VIDEO
                AllowTypesEnum.IMAGE_ASSET -> TypeEnum.IMAGE
                else -> TypeEnum.VIDEO
            }
        }
        SubmitCreationsActivity.launch(context = mContext, activityId, type ?: emptyList())
    }

    private fun submitShortFilm() {
        if (UserSession.hasUserLogin().not()) {
            trackEvent("login_page_exposure") {
                put("refer_element", "activity_submit")
            }
            ActivityRouter.dispatchToCurrentActivity()
            return
        }
        val picker = ActivityMediaFragment()
        // commitNow attaches the picker fragment synchronously, so it is in place before
        // launchMedia is called on the next line.
        childFragmentManager.beginTransaction().add(picker, "ActivityMediaFragment").commitNow()
        // A null result, as when the picker is dismissed, is ignored.
        picker.launchMedia(ActivityResultContracts.PickVisualMedia.VideoOnly) { it?.let(::onVideoPicked) }
    }

    private fun onVideoPicked(uri: Uri) {
        val videoSize = VideoUtils.getFileSize(uri)
        // The value is divided by 1024 twice, so 104,857,600 gives exactly 100.0, which is not
        // above the limit and passes.
        val sizeMb = videoSize / 1024.0 / 1024.0
        // 100M
        if (sizeMb > 100) {
            ToastUtils.showToast(getString(StringResources.inspiration_submitted_failed_video_size))
            return
        }

        // A null duration becomes 0 and is rejected by the minimum check below.
        val duration = VideoUtils.getVideoDuration(uri) ?: 0f

        // < 15s
        if (duration < 15 * 1000) {
            ToastUtils.showToast(getString(StringResources.inspiration_submitted_failed_video_duration_limit))
            return
        }

        // > 30min
        if (duration > 30 * 60 * 1000) {
            ToastUtils.showToast(getString(StringResources.inspiration_submitted_failed_video_duration))
            return
        }

        SubmitCreateActivity.launchShortFilm(
            context = requireContext(),
            activityId = activityId,
            submitShortUri = uri
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun updateUI(activity: ActivityDetail) {
        Glide.with(mBinding.ivBanner).load(activity.coverUri)
            .into(mBinding.ivBanner)

        // Only competitions get the submit button and the submissions tab.
        val isCompetition = activity.type == ActivityType.COMPETITION

        val statusText = when (activity.phase) {
            ActivityPhase.NOT_STARTED -> getString(R.string.not_started)
            ActivityPhase.IN_PROGRESS -> getString(R.string.in_progress)
            ActivityPhase.IN_SUBMISSION -> getString(R.string.in_submission)
            ActivityPhase.IN_EVALUATION -> getString(R.string.in_evaluation)
            ActivityPhase.COMPLETED -> getString(R.string.completed)
            ActivityPhase.AWARDED -> "\uD83C\uDFC6  ${getString(R.string.awarded)}"
            else -> ""
        }

        mBinding.run {
            tvStatus.text = statusText
            // Submitting is offered only while a competition is in submission or in progress.
            btnSubmit.isVisible = isCompetition && (
                activity.phase == ActivityPhase.IN_SUBMISSION ||
                activity.phase == ActivityPhase.IN_PROGRESS
            )
            tvTitle.text = activity.title
            tvSubtitle.text = activity.subtitle
            // The 100 dp bottom padding keeps the scrolling content clear of the visible submit
            // button.
            if (btnSubmit.isVisible) {
                coordinatorLayout.setPadding(0, 0, 0, DimenUtils.dpToPx(100f))
            } else {
                coordinatorLayout.setPadding(0, 0, 0, 0)
            }
            // Pages are created only on the first successful load, so later reloads keep the
            // existing instances. The submissions tab is added for competitions past NOT_STARTED
            // and receives the phase as its ordinal.
            if (mFragments.isEmpty()) {
                mFragments.add(ActivityDescriptionFragment.newInstance(activity.content))
                if (isCompetition && activity.phase != ActivityPhase.NOT_STARTED) {
                    mFragments.add(ActivitySubmissionsFragment.newInstance(activityId, activity.phase.ordinal))
                }
            }

            mPagerAdapter.notifyDataSetChanged()

            // The call is posted so the tab is restored after the adapter has processed the
            // change, using the position saved in onDestroyView, without animation.
            viewPager.post {
                viewPager.setCurrentItem(mViewModel.currentItem, false)
            }

            // The pattern is day/month/year hour:minute with a trailing space; each start and end
            // value uses it.
            val format = LocalDateTime.Format {
                dayOfMonth()
                char('/')
                monthNumber()
                char('/')
                year()
                char(' ')
                hour()
                char(':')
                minute()
                char(' ')
            }

            // startTime and endTime are read as epoch seconds and shown in the device's current
            // time zone.
            tvEventTime.text = getString(
                R.string.event_time_format,
                Instant.fromEpochSeconds(activity.startTime)
                    .toLocalDateTime(TimeZone.currentSystemDefault()).format(format),
                Instant.fromEpochSeconds(activity.endTime)
                    .toLocalDateTime(TimeZone.currentSystemDefault()).format(format),
            )
            btnSubmit.isEnabled = true
        }
    }

    /**
     * The result is not returned here; the view model publishes it through activityState, which
     * initObserver handles.
     */
    override fun initData() {
        if (activityId.isEmpty()) {
            ToastUtils.showToast("未传入活动 id ")
            requireActivity().finish()
            return
        }
        lifecycleScope.launch {
            mViewModel.fetchActivityDetail(activityId)
        }
    }

    override fun initListener() {
        mBinding.run {
            btnBack.setDelayedClickListener {
                requireActivity().finish()
            }
            btnSubmit.setDelayedClickListener {

                when {
                    // 短片
                    mActivityDetail?.allowTypes?.all { it == AllowTypesEnum.SHORT_FILM } == true -> {
                        submitShortFilm()
                    }
                    // 灵感
                    mActivityDetail?.allowTypes?.all { it == AllowTypesEnum.MEDIA_ASSET || it == AllowTypesEnum.IMAGE_ASSET } == true -> {
                        submitInspiration()
                    }
                    // 两者都有 展示选择弹框
                    else -> {
                        showModelSelectionDialog()
                    }
                }

                // The click event is sent whichever branch ran, including when a guest is
                // redirected to login.
                trackEvent("submit_click") {
                    put("submit_position", "activity_submit")
                    put("trace_id", mViewModel.traceId)
                }
            }
        }
    }

    override fun initObserver() {
        // The detail is stored before updateUI so the submit handlers see the current allowed
        // types.
        mViewModel.activityState.observe(
            owner = viewLifecycleOwner,
            onLoading = {
                showLoading()
            },
            onSuccess = { activity ->
                mActivityDetail = activity
                showSuccess()
                updateUI(activity)
            },
            onError = {
                showError()
            }
        )
    }

    override fun initView() {
        mBinding.viewPager.run {
            adapter = mPagerAdapter
            // Swiping is off, so pages change only through the tabs. The pager does not save its
            // own state; the tab position comes from mViewModel.currentItem instead.
            isUserInputEnabled = false
            isSaveEnabled = false
        }
        mTabLayoutMediator = TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, pos ->
            tab.text = when (pos) {
                0 -> getString(R.string.activity_description)
                1 -> getString(R.string.all_submissions)
                else -> ""
            }
        }.also {
            it.attach()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the pages here, and not in onDestroyView, lets them survive view-only
        // recreation.
        mFragments.clear()
    }

    override fun onDestroyView() {
        // The tab is read before the view goes away so updateUI can restore it on the next view.
        mViewModel.currentItem = mBinding.viewPager.currentItem
        mBinding.flStateView.removeAllViews()
        mTabLayoutMediator?.detach()
        // The mediator is detached and the adapter released before super tears the view down. The
        // dialog is dismissed because it belongs to the activity, not the view.
        mBinding.viewPager.adapter = null
        mSubmitDialog?.dismiss()
        mSubmitDialog = null
        mTabLayoutMediator = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Any failure is swallowed, such as layout params that are not CoordinatorLayout params or
        // a behavior of another type. In that case no app bar state is saved.
        try {
            val behavior = (mBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as AppBarLayout.Behavior
            behavior.onSaveInstanceState(mBinding.coordinatorLayout, mBinding.appBarLayout)?.let {
                outState.putParcelable(KEY_APP_BAR_STATE, it)
            }
        } catch (ignore: Throwable) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Insets are applied at the top only; the bottom is handled by the padding set in
        // updateUI.
        setScreenPadding(applyTop = true, applyBottom = false)
        // The saved app bar state is passed back to its behavior so the collapsed or expanded
        // position survives recreation; failures are ignored as when saving.
        savedInstanceState?.getParcelable<Parcelable>(KEY_APP_BAR_STATE)?.let { state ->
            try {
                mBinding.appBarLayout.layoutParams.let {
                    val behavior =
                        (it as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior
                    behavior.onRestoreInstanceState(
                        mBinding.coordinatorLayout,
                        mBinding.appBarLayout,
                        state
                    )
                }
            } catch (ignore: Throwable) {

            }
        }
    }

    override fun onVisibleChanged(visible: Boolean) {
        if (visible) {
            startTime = System.currentTimeMillis()
        } else {
            endTime = System.currentTimeMillis()
            // stayTime is in milliseconds; hiding at 12,500 after showing at 2,500 reports 10,000.
            val stayTime = endTime - startTime
            trackEvent("page_stay_time") {
                put("page_name", "activity_feeds")
                put("time_ms", stayTime)
            }
        }
    }

    /**
     * Pages come from the shared list, so createFragment returns the existing instance at that
     * position instead of building a new one.
     */
    class ActivityPagerAdapter(
        fragment: Fragment,
        val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragment) {

        override fun createFragment(position: Int) = fragments[position]

        override fun getItemCount() = fragments.size
    }

    companion object {
        /**
         * Argument key for the activity ID read by activityId; KEY_APP_BAR_STATE is the bundle key
         * for the app bar behavior state.
         */
        private const val KEY_ACTIVITY_ID = "activityId"
        private const val KEY_APP_BAR_STATE = "appBarState"
    }
}
