/*
 * Shows a content list as a non-swipeable ViewPager2 whose pages are child fragments chosen by a
 * task type (submitted, liked or collected). When a user id is given, it shows that user's visitor
 * pages instead. onCreate reads the arguments and builds the tab titles, initView creates the
 * pager adapter from them, and onDestroyView detaches it. Pages change from the tab strip, which
 * is shown only with a user id, or from SwitchDropdownOption events on a view model shared with
 * the nearest ProfileVmFragment ancestor or the activity. Tab and dropdown switches are reported
 * through MeElementEvents.
 */
package com.brivetia.mine

import android.os.Bundle
import android.util.TypedValue
import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import app.resources.StringResources
import app.event.tracking.MeElementEvents
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.log.VLog
import com.brivetia.mine.adapter.TaskListAdapter
import com.brivetia.mine.creationsfragments.collected.CollectedFragment
import com.brivetia.mine.creationsfragments.liked.LikedFragment
import com.brivetia.mine.creationsfragments.publish.PublishedFragment
import com.brivetia.mine.creationsfragments.publish.PublishedFragmentType
import com.brivetia.mine.creationsfragments.visitor.VisitorFragment
import com.brivetia.mine.databinding.FragmentMineTaskListBinding
import com.brivetia.mine.referencefragments.PublishedRefFragments
import com.brivetia.mine.ui.SubjectPagerTitleView
import com.brivetia.mine.vm.ProfileVmFragment
import com.brivetia.mine.vm.SharedViewModel
import com.brivetia.model.PlanType
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.attachIndicatorCallback
import kotlinx.coroutines.launch
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class MineTaskListFragment : BaseBindingFragment<FragmentMineTaskListBinding>() {
    /**
     * Full title set. It is lazy because getString needs the fragment attached, and it is filtered
     * into taskTypes in onCreate.
     */
    private val tabTitleArray by lazy {
        arrayOf(
            getString(StringResources.mine_my_all),
            getString(StringResources.mine_my_submit_material),
            getString(StringResources.mine_my_submit_inspiration),
        )
    }

    /**
     * Null means the own-profile mode. A value switches every page to VisitorFragment for that
     * user.
     */
    private var userId: String? = null
    /**
     * One of TAB_SUBMIT, TAB_LIKES or TAB_COLLECT. It defaults to 0 (TAB_SUBMIT) when the argument
     * is missing.
     */
    var taskTypeId: Int = 0
    /**
     * Titles actually shown. The tab strip, the adapter and dropdown lookups all index into this
     * list, so it must be set before initView.
     */
    var taskTypes = listOf<String>()
    /**
     * Changed only by SwitchDropdownOption events. Tab clicks move the pager without updating it.
     */
    var currentTypeIndex = 0

    /**
     * The search starts at this fragment and walks up parentFragment. The first ProfileVmFragment
     * found owns the view model, so sibling fragments under it see the same events; with none
     * found, the activity is the owner.
     */
    val sharedViewModel: SharedViewModel by viewModels(
        ownerProducer = {
            generateSequence(this@MineTaskListFragment as Fragment) { it.parentFragment }
                .filterIsInstance<ProfileVmFragment<*>>()
                .firstOrNull()
                ?: requireActivity()
        }
    )

    private fun commonNavigator() = CommonNavigator(mContext).apply {
        // Converts 12dp to whole pixels with the app context's display metrics, for example 36px
        // at density 3.
        leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getContext().resources.displayMetrics
        ).toInt()
        rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 12f, AppInfoHelper.getContext().resources.displayMetrics
        ).toInt()
        adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return taskTypes.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView? {
                return SubjectPagerTitleView(context).apply {
                    // The title text is taken from taskTypes by position, so tab index and page
                    // index always match.
                    setText(taskTypes[index])
                    setOnClickListener {
                        // Likes and submitted tabs report as "likes" and "published"; any other
                        // type reports an empty tab name.
                        reportElementClick(
                            when (taskTypeId) {
                                TAB_LIKES -> "likes"
                                TAB_SUBMIT -> "published"
                                else -> ""
                            },
                            index
                        )
                        // Passing false jumps to the page without a scroll animation.
                        mBinding.vp2MineViewPager.setCurrentItem(index, false)
                    }
                }
            }

            // Returning null leaves the strip without an indicator, and the weight of 1 below
            // gives every title an equal share of width.
            override fun getIndicator(context: Context): IPagerIndicator? {
                return null
            }

            override fun getTitleWeight(context: Context, index: Int): Float {
                return 1f
            }
        }

        // The strip is wired up only here, so it stays empty unless commonNavigator runs.
        mBinding.tablayout.navigator = this
        mBinding.vp2MineViewPager.attachIndicatorCallback(mBinding.tablayout)
    }

    /**
     * This uses viewLifecycleOwner, so it is valid only while the view exists, as in initView.
     */
    private fun createListAdapter(
        newFragment: (tag: String, userId: String?) -> Fragment, userId: String? = null,
    ) = TaskListAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, taskTypes, newFragment, userId)

    private fun createPublishedFragment(tag: String) = try {
        // Tags are matched against localized titles, so the tag must be exactly the string from
        // tabTitleArray. An unknown tag falls back to the ALL list.
        val fragment: Fragment = when (tag) {
            getString(StringResources.mine_my_all) -> PublishedFragment.newInstance(PublishedFragmentType.ALL)
            getString(StringResources.mine_my_submit_inspiration) -> PublishedFragment.newInstance(PublishedFragmentType.INSP)
            getString(StringResources.mine_my_submit_material) -> PublishedRefFragments()
            else -> PublishedFragment.newInstance(PublishedFragmentType.ALL)
        }
        // Existing arguments from newInstance are kept and "tagType" is added to them.
        val args = fragment.arguments ?: Bundle()
        args.putString("tagType", tag)
        fragment.arguments = args

        fragment
    } catch (e: Exception) {
        e.printStackTrace()
        Fragment()
    }

    private fun createTaskListAdapter(): TaskListAdapter {
        // Visitor mode takes priority over taskTypeId; each page is built with the visited user's
        // id.
        return if (userId != null) {
            createListAdapter({ tag, visitedUserId -> VisitorFragment.createFragment(tag, visitedUserId.toString()) }, userId)
        } else {
            when (taskTypeId) {
                TAB_SUBMIT -> createListAdapter({ tag, _ -> createPublishedFragment(tag) })
                TAB_LIKES -> createListAdapter({ tag, _ -> LikedFragment.createFragment(tag) })
                TAB_COLLECT -> createListAdapter({ tag, _ -> CollectedFragment.createFragment(tag) })
                else -> createListAdapter({ tag, _ -> LikedFragment.createFragment(tag) })
            }
        }
    }

    private val pageTitle: String
        get() = when (taskTypeId) {
            TAB_SUBMIT -> {
                if (currentTypeIndex == 0) "me_page" else "my_favourites_page"
            }

            else -> ""
        }

    fun reportElementClick(tabEnName: String, tagIndex: Int) {
        // Index 0 reports "all" and 2 reports "inspiration". Any other index is reported as its
        // number, for example 1 becomes "1".
        val tabId = when (tagIndex) {
            0 -> "all"
            2 -> "inspiration"
            else -> "$tagIndex" // 处理其他情况
        }
        MeElementEvents.trackMeElementClick(tabEnName, tabId)
    }

    override fun initObserver() {
        super.initObserver()
        // repeatOnLifecycle cancels the collection when the view stops and restarts it on start,
        // so events are handled only while the pager is visible.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                sharedViewModel.events.collect { it ->
                    when (it) {
                        is SharedViewModel.UiEvent.ElementClick -> {
                            val stateId = it.elementName // 使用状态 id
                            // The reported index is the last dropdown choice, not the tab clicked
                            // in the strip.
                            reportElementClick(stateId, currentTypeIndex)
                        }

                        is SharedViewModel.UiEvent.SwitchDropdownOption -> {
                            val stateId = it.optionText
                            // 查找按钮 id 的索引（位置）
                            val index = taskTypes.indexOf(stateId)
                            if (index in taskTypes.indices) {
                                currentTypeIndex = index
                                mBinding.vp2MineViewPager.setCurrentItem(index, false)
                                val tabEnName = when (taskTypeId) {
                                    TAB_LIKES -> "likes"

                                    TAB_SUBMIT -> "published"

                                    else -> ""
                                }
                                reportElementClick(tabEnName, index)
                            } else {
                                // 可以记录日志或上报异常
                                VLog.w(TAG, "SwitchDropdownOption: option not found: $stateId, available: ${taskTypes.toString()}",)
                            }
                        }

                        else -> {
                            VLog.w(TAG, "Unknown event $it")
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        // This must run after onCreate so that taskTypes is already filtered.
        mBinding.vp2MineViewPager.adapter = createTaskListAdapter()
        // Swiping is off, so pages change only through tab clicks or dropdown events.
        mBinding.vp2MineViewPager.isUserInputEnabled = false
        // The limit is the full title count (3), which is at least taskTypes.size, so every page
        // stays created once visited.
        mBinding.vp2MineViewPager.offscreenPageLimit = tabTitleArray.size

        // Without a user id the strip is hidden, and page switching relies on the shared view
        // model's dropdown events.
        if (userId == null) {
            mBinding.tablayout.isVisible = false
        } else {
            commonNavigator()
        }
    }

    companion object {
        const val TAG = "MineTaskList_TAG"
        const val TAB_SUBMIT = 0
        const val TAB_LIKES = 1
        const val TAB_COLLECT = 2
        private const val ARG_TASK_TYPES = "arg_task_types"
        private const val ARG_USER_ID = "arg_user_id"

        fun newInstance(taskTypeId: Int, userId: String?): MineTaskListFragment {
            val frame = Bundle()
            frame.putInt(ARG_TASK_TYPES, taskTypeId)
            // The id is stored only when present, so a null id reads back as null in onCreate.
            if (userId != null) {
                frame.putString(ARG_USER_ID, userId)
            }
            return MineTaskListFragment().apply { arguments = frame }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read first because the tutorial check below depends on it.
        userId = arguments?.getString(ARG_USER_ID)
        arguments?.let {
            taskTypeId = it.getInt(ARG_TASK_TYPES)
            val tutorialsEntrance = resources.getString(StringResources.mine_my_submit_tutorial)
            // Session info is checked only for the user's own submitted list. In any other case,
            // userInfo is null and the tutorial title is allowed.
            val userInfo = if (userId == null && taskTypeId == 0) UserSessionStore.userInfo  else null
            // 是否可以显示「发表教程」
            val hasTutorialsEntrance = userInfo == null ||
                    userInfo.tags.contains("createTutorial") || listOf(
                        PlanType.PREMIUM,
                        PlanType.ULTIMATE
                    ).contains(userInfo.subsPlan)
            // The tutorial title is removed only when it is not allowed. With null arguments,
            // taskTypes stays empty.
            taskTypes = tabTitleArray.toList().filterNot { it == tutorialsEntrance && !hasTutorialsEntrance }
        }
    }

    override fun onDestroyView() {
        // Clearing the adapter before super drops the pager's link to an adapter holding
        // childFragmentManager and the view lifecycle that is ending.
        mBinding.vp2MineViewPager.adapter = null
        super.onDestroyView()
    }
}
