/*
 * Builds the home screen: a header with credits, user level, three generate entries and an
 * activity carousel, above a tab strip and a pager that holds one template list per category. Data
 * comes from the fragment-scoped template, home and user view models and the activity-scoped app
 * view model. initData and refresh start the requests, and the observers in initObserver write the
 * results into the views and into the shared mCategoryData and bannerData lists. mCategoryData
 * feeds both the tab navigator adapter and the pager adapter, so both are notified together after
 * each change. Pager item ids are category hash codes, which refresh and scrollToTop turn into
 * fragment tags, and the carousel position is saved when the view is destroyed and restored when
 * it is built again.
 */
package com.brivetia.home

import Ou3007ou3007o.LoginNavigator
import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.appbar.AppBarLayout
import com.lihang.ShadowLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.view.HomePagerTitleView
import com.brivetia.base.ui.view.RectangleScaleIndicator
import com.brivetia.main.R
import com.brivetia.main.databinding.FragmentHomeRootBinding
import com.brivetia.model.HomeActivities
import com.brivetia.model.TemplateCategories
import com.brivetia.navigation.NavigationUtil
import com.brivetia.network.viewmodel.HomeViewmodel
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.AppContext
import com.brivetia.utils.ColorHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UserManager
import com.brivetia.utils.extension.applyTextGradient
import com.brivetia.utils.extension.bindViewPager
import com.brivetia.utils.extension.loadImage
import com.brivetia.utils.extension.onDebounceClick
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import o8u3007.SensorsTracker
import u3007u3007u3007ou3007880u3007.TaskManager

@SensorsDataFragmentTitle(title = "home")
class HomeRootFragment : BaseBindingFragment<FragmentHomeRootBinding>() {

    private val mTemplateViewmodel: TemplateViewmodel by viewModels()
    private val mHomeViewModel: HomeViewmodel by viewModels()
    private val mUserViewModel: UserViewmodel by viewModels()
    private val mAppViewmodel: AppViewmodel by activityViewModels()
    private var mActivitiesBannerImageAdapter: HomeBannerAdapter? = null
    /**
     * Ids of activities whose exposure event was already sent. As a fragment field it outlives
     * view recreation, so a rebuilt carousel does not report the same activity again. A null id is
     * stored once like any other value.
     */
    private val bannerTrackEventList: MutableList<String?> by lazy {
        mutableListOf()
    }
    private var mCommonNavigator: CommonNavigator? = null
    /**
     * Tab and page source shared by both adapters. Index 0 is always the all-templates entry with
     * a null id, and createFragment passes that id to the list fragment.
     */
    private val mCategoryData: ArrayList<TemplateCategories.Category> by lazy {
        arrayListOf(TemplateCategories.Category(null, getString(R.string.template_all)))
    }
    /**
     * Latest activities, starting empty and replaced as a whole by the activities observer.
     * showCompleteView reads it, so if categories load first the activity section is hidden until
     * the activities observer shows it again.
     */
    private var bannerData: List<HomeActivities.Activity> = mutableListOf()
    private var mViewPager2Adapter: ViewPager2Adapter? = null

    override fun initViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): FragmentHomeRootBinding {
        return FragmentHomeRootBinding.inflate(inflater, container, false)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun initObserver() {
        // Rebuilds the category list from scratch on each success; for example, three server
        // categories give four tabs with "all" first. On failure the previous list is kept and the
        // error view replaces the header and pager.
        mTemplateViewmodel.templateCategoriesLiveData.observe(
            viewLifecycleOwner,
            {},
            onSuccess = {
                showCompleteView()
                mCategoryData.clear()
                mCategoryData.add(
                    TemplateCategories.Category(
                        null,
                        getString(R.string.template_all)
                    )
                )
                mCategoryData.addAll(it.categories)
                mCommonNavigator?.notifyDataSetChanged()
                mViewPager2Adapter?.notifyDataSetChanged()
            },
            onError = {
                showErrorView()
                ToastUtils.showError(it.message)
            })

        // Errors are ignored here, so the last shown credit count stays.
        mUserViewModel.queryCreditsLiveData.observe(
            viewLifecycleOwner,
            {},
            onSuccess = {
                // 设置“获取积分”控件文本颜色
                mBinding.tvIntegral.text = it.credits.toString()
                mBinding.tvIntegral.applyTextGradient(
                    ColorHelper.getColor(R.color.c_gradient_blue_start),
                    ColorHelper.getColor(R.color.c_gradient_blue_end)
                )
            },
            onError = {
            }
        )
        // A score change only sends a new credits request; the result comes back through the
        // credits observer above.
        mAppViewmodel.scoreLiveData.observe(viewLifecycleOwner) {
            // 评分数据变化时，重新请求积分信息
            mUserViewModel.queryCredits()
        }
        // An empty list hides the activity title and card and returns before the carousel is
        // touched. A non-empty list is handed to the banner, which is started with it.
        mHomeViewModel.homeActivitiesLiveData.observe(
            viewLifecycleOwner,
            {},
            onSuccess = {
                this@HomeRootFragment.bannerData = it.activities
                if (it.activities.isEmpty()) {
                    mBinding.tvActivityTitle.visibility = View.GONE
                    mBinding.slActivity.visibility = View.GONE
                    return@observe
                }
                mBinding.tvActivityTitle.visibility = View.VISIBLE
                mBinding.slActivity.visibility = View.VISIBLE
                mBinding.brActivity.setDatas(this@HomeRootFragment.bannerData).start()
            },
            onError = {
                ToastUtils.showError(it.message)
            }
        )
        // The level text is resolved from a string resource id on the user info; errors leave the
        // previous text.
        mUserViewModel.userinfoLiveData.observe(
            viewLifecycleOwner,
            {},
            onSuccess = { userInfo ->
                // 设置“等级”控件文本颜色
                mBinding.tvLevel.text = ContextCompat.getString(requireContext(), userInfo.userLevelNameRes)
                mBinding.tvLevel.applyTextGradient(
                    ColorHelper.getColor(R.color.c_gradient_blue_start),
                    ColorHelper.getColor(R.color.c_gradient_blue_end)
                )
            },
            onError = {
            }
        )
    }

    /**
     * Creates the tab navigator over mCategoryData and also installs it on the indicator view and
     * links that view to the pager, so calling it has side effects beyond the returned object.
     */
    private fun commonNavigator(): CommonNavigator {
        val commonNavigator = CommonNavigator(mContext)
        // scrollPivotX(0 ~ 1)指示器x坐标占tab总宽度的比例
        commonNavigator.scrollPivotX = 0.85f
        // 10 dp is converted to pixels with the app display metrics, for example 30 px at density
        // 3.
        commonNavigator.leftPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, AppContext.get().resources.displayMetrics
        ).toInt()
        commonNavigator.rightPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, AppContext.get().resources.displayMetrics
        ).toInt()
        // The count and titles are read from mCategoryData whenever the navigator is notified, so
        // they follow the latest category result.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mCategoryData.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = HomePagerTitleView(context)
                simplePagerTitleView.text = mCategoryData[index].name
                simplePagerTitleView.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Jumps without animation. Since swiping is disabled in initView,
                            // title clicks are the only way pages change here.
                            mBinding.vpTemplateList.setCurrentItem(index, false)
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                        }
                    })
                return simplePagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // 不使用指示器
                return null
            }
        }
        mBinding.tbTemplateTobIndicator.navigator = commonNavigator
        mBinding.vpTemplateList.bindViewPager(mBinding.tbTemplateTobIndicator)
        return commonNavigator
    }

    override fun initListener() {
        // Retry on the category error view runs the same full refresh as pull-to-refresh.
        mBinding.cvTemplateError.setOnRetryListener {
            refresh()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // 刷新模板分类、活动列表
        mBinding.srlRefreshRoot.setOnRefreshListener {
            refresh()
        }
        // 获取积分
        mBinding.rlIntegral.onDebounceClick {
            // The credits entry records a click, notifies TaskManager and then opens the credits
            // screen.
            SensorsTracker.trackEvent("home_element_click") { this.put("element_name", "credits") }
            TaskManager.get().onCreditsClick()
            NavigationUtil.findNavigator(this)?.openCredits()
        }
        // 人物转视频
        mBinding.slReferenceVideoGenerate.onDebounceClick {
            // The three generate entries share one pattern. When logged out, each records a
            // login-page exposure with its element name and opens login without navigating. When
            // logged in, each records a click and opens the generate screen with mode 0, 1 or 2.
            if (!UserManager.isLogin()) {
                SensorsTracker.trackEvent("login_page_exposure") {
                    this.put(
                        "refer_element",
                        "home_character2video"
                    )
                }
                LoginNavigator.startLogin(this)
                return@onDebounceClick
            }
            SensorsTracker.trackEvent("home_element_click") {
                this.put(
                    "element_name",
                    "home_character2video"
                )
            }

            NavigationUtil.findNavigator(this)?.openGenerate(0)
        }
        // 图片转视频
        mBinding.slReferenceImageGenerate.onDebounceClick {
            if (!UserManager.isLogin()) {
                SensorsTracker.trackEvent("login_page_exposure") {
                    this.put(
                        "refer_element",
                        "home_img2video"
                    )
                }
                LoginNavigator.startLogin(this)
                return@onDebounceClick
            }
            SensorsTracker.trackEvent("home_element_click") { this.put("element_name", "home_img2video") }

            NavigationUtil.findNavigator(this)?.openGenerate(1)
        }
        // 文本转视频
        mBinding.slReferenceTextGenerate.onDebounceClick {
            if (!UserManager.isLogin()) {
                SensorsTracker.trackEvent("login_page_exposure") {
                    this.put(
                        "refer_element",
                        "home_text2video"
                    )
                }
                LoginNavigator.startLogin(this)
                return@onDebounceClick
            }
            SensorsTracker.trackEvent("home_element_click") { this.put("element_name", "home_text2video") }

            NavigationUtil.findNavigator(this)?.openGenerate(2)
        }

        // 活动
        mActivitiesBannerImageAdapter?.setOnBannerListener { data, position ->
            if (data == null || data.id.isEmpty()) return@setOnBannerListener
            // The listener is attached only if initView has already created the banner adapter.
            // Clicks on entries with a null or empty id are dropped before any tracking.
            SensorsTracker.trackEvent("home_element_click") {
                this.put(
                    "element_name",
                    "activity_" + data.title
                )
            }
            NavigationUtil.findNavigator(this)?.openActivity(data.id)
        }
    }

    /**
     * Lets the header scroll away and stay collapsed until the list is back at its top, and shows
     * the template section. The activity section follows bannerData.
     */
    private fun showCompleteView() {
        val params =
            mBinding.appBar.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        // Writing the params back requests a new layout so the changed flags apply.
        mBinding.appBar.getChildAt(0).layoutParams = params
        mBinding.tvActivityTitle.visibility = if (bannerData.isEmpty()) View.GONE else View.VISIBLE
        mBinding.slActivity.visibility = if (bannerData.isEmpty()) View.GONE else View.VISIBLE
        mBinding.tvTemplateTitle.visibility = View.VISIBLE
        mBinding.tbTemplateTobIndicator.visibility = View.VISIBLE
        mBinding.vpTemplateList.visibility = View.VISIBLE
        mBinding.cvTemplateError.visibility = View.GONE
    }

    /**
     * Pins the header by clearing all scroll flags and leaves only the retry view visible below
     * it.
     */
    private fun showErrorView() {
        val params =
            mBinding.appBar.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
        params.scrollFlags = 0
        mBinding.appBar.getChildAt(0).layoutParams = params
        mBinding.tvActivityTitle.visibility = View.GONE
        mBinding.slActivity.visibility = View.GONE
        mBinding.tvTemplateTitle.visibility = View.GONE
        mBinding.tbTemplateTobIndicator.visibility = View.GONE
        mBinding.vpTemplateList.visibility = View.GONE
        mBinding.cvTemplateError.visibility = View.VISIBLE
    }

    /**
     * Binds activities to carousel pages. Each bind may send a one-time exposure event and wires
     * both the image and its shadow container to the same click listener.
     */
    inner class HomeBannerAdapter(data: List<HomeActivities.Activity>) :
        BannerAdapter<HomeActivities.Activity, HomeBannerAdapter.BannerViewHolder?>(data) {

        /**
         * setOnBannerListener is overridden to store the listener here, and onBindView calls it
         * from its own debounced click handlers.
         */
        private var mOnBannerListener: OnBannerListener<HomeActivities.Activity?>? = null
        override fun onBindView(
            holder: BannerViewHolder?,
            data: HomeActivities.Activity?,
            position: Int,
            size: Int
        ) {
            // 上报活动曝光
            if (!bannerTrackEventList.contains(
                    data?.id
                )
            ) {
                // The id is recorded before the event is sent, so later binds of the same
                // activity, for example when the carousel comes around again, skip the event.
                bannerTrackEventList.add(data?.id)
                SensorsTracker.trackEvent("home_element_exposure") {
                    //自定义参数
                    this.put(
                        "element_name",
                        "activity_" + data?.title
                    )
                }
            }
            // Each field may be null; the safe calls leave the views untouched when the holder is
            // null.
            holder?.imageView?.loadImage(data?.coverUri)
            holder?.tvActivityContentTitle?.text = data?.title
            holder?.imageView?.onDebounceClick {
                // The position passed is the one given at bind time.
                mOnBannerListener?.OnBannerClick(data, position)
            }
            holder?.shadowLayout?.onDebounceClick {
                mOnBannerListener?.OnBannerClick(data, position)
            }
        }

        override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
            return BannerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_activity_banner, parent, false)
            )
        }

        override fun setOnBannerListener(listener: OnBannerListener<HomeActivities.Activity?>?) {
            mOnBannerListener = listener
        }

        /**
         * Child views are looked up on first access and then kept per holder.
         */
        inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: ImageView by lazy { view.findViewById(R.id.ivHomeImage) }
            val tvActivityContentTitle: TextView by lazy {
                view.findViewById(R.id.tvActivityContentTitle)
            }
            val shadowLayout: ShadowLayout by lazy { view.findViewById(R.id.shadowLayout) }
        }
    }

    /**
     * Sends one category request and one activity request; user data is fetched in onResume
     * instead.
     */
    override fun initData() {
        //拉取一次tabs数据
        mTemplateViewmodel.getTemplateCategories()
        // 拉取一次活动数据
        mHomeViewModel.homeActivities()
    }

    override fun initView() {
        // 设置页面留白
        setScreenPadding(isTrans = true, needNav = false)
        // Uses the carousel position saved in onDestroyView, or 1 when nothing was saved.
        val startPosition = mUserViewModel.getState<Int>("BannerCurrentItem") ?: 1
        mActivitiesBannerImageAdapter = HomeBannerAdapter(bannerData)
        // Starts with bannerData, which here is usually still empty; the activities observer later
        // supplies the real list through setDatas.
        mBinding.brActivity
            .addBannerLifecycleObserver(viewLifecycleOwner)
            .setIndicator(RectangleScaleIndicator(mContext))
            .setStartPosition(startPosition)
            .setAdapter(mActivitiesBannerImageAdapter)
            .setIntercept(false)
        // 禁用上拉加载更多
        mBinding.srlRefreshRoot.setEnableLoadMore(false)
        // 是否登录，决定显示状态
        mBinding.rlIntegral.visibility = if (UserManager.isLogin()) View.VISIBLE else View.GONE
        // Both adapters read mCategoryData, which at this point holds only the "all" entry until
        // categories load.
        mViewPager2Adapter = ViewPager2Adapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        mCommonNavigator = commonNavigator()
        mBinding.vpTemplateList.adapter = mViewPager2Adapter
        // 设置 viewPager 无法滑动
        mBinding.vpTemplateList.isUserInputEnabled = false
    }

    /**
     * The current carousel item is read before destroy(), so it can be used as the start position
     * when the view is created again.
     */
    override fun onDestroyView() {
        // 保存活动轮播指针
        mUserViewModel.saveState("BannerCurrentItem", mBinding.brActivity.currentItem)
        // 释放活动轮播、以及清空相关数据
        mBinding.brActivity.destroy()
        this.mActivitiesBannerImageAdapter = null
        // 置为没有更多数据
        mHomeViewModel.saveState("NoMoreData", true)
        super.onDestroyView()
    }

    /**
     * Runs on each return to the screen, so the credits entry follows the login state and
     * logged-in users get fresh level and credit values.
     */
    override fun onResume() {
        super.onResume()
        mBinding.rlIntegral.visibility = if (UserManager.isLogin()) View.VISIBLE else View.GONE
        if (UserManager.isLogin()) {  // 更新用户信息、积分数据
            mUserViewModel.getUserinfo()
            mUserViewModel.queryCredits()
        }
    }

    /**
     * Reloads user data when logged in, then categories and activities, and asks only the visible
     * template list to refresh.
     */
    fun refresh() {
        if (UserManager.isLogin()) {
            mUserViewModel.getUserinfo()
            mUserViewModel.queryCredits()
        }
        mTemplateViewmodel.getTemplateCategories()
        mHomeViewModel.homeActivities()
        // 找到当前的模板列表 Fragment 执行刷新（FragmentStateAdapter 以 "f" + itemId 作为 tag）
        try {
            // The tag is built from the same hash the pager uses as item id; with page 2 selected
            // it is "f" plus mCategoryData[2].hashCode(). Any exception, such as an index past the
            // end of the list, is logged and ends the pull-to-refresh animation.
            val len = mCategoryData[mBinding.vpTemplateList.currentItem].hashCode()
                .toLong()
            val name = "f$len"
            val frag = childFragmentManager.findFragmentByTag(name)
            (frag as? HomeTemplateListFragment)?.refresh()
        } catch (ex: Exception) {
            ex.printStackTrace()
            stopRefresh()
        }
    }

    // 展开顶部栏并让各模板列表回到顶部
    fun scrollToTop() {
        // Expands the header with animation. Every list fragment that already exists, found by the
        // same tag rule as refresh, is scrolled to its top, and pages not yet created are skipped.
        mBinding.appBar.setExpanded(true, true)
        mCategoryData.forEachIndexed { index, item ->
            val name = "f" + mCategoryData[index].hashCode().toLong()
            val frag = childFragmentManager.findFragmentByTag(name)
            if (frag != null) {
                (frag as HomeTemplateListFragment).scrollToTop()
            }
        }
    }

    /**
     * Ends the pull-to-refresh indicator.
     */
    fun stopRefresh() {
        mBinding.srlRefreshRoot.finishRefresh()
    }

    /**
     * Holds one template list page per category. Item ids are category hash codes, so pages can be
     * matched to categories after the list is rebuilt.
     */
    @Suppress("DEPRECATION")
    inner class ViewPager2Adapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return HomeTemplateListFragment.newInstance(mCategoryData[position].id)
        }

        override fun getItemCount(): Int {
            return mCategoryData.size
        }

        /**
         * Must agree with getItemId. After notifyDataSetChanged the base adapter drops kept
         * fragments whose ids this returns false for, so a category missing from the new list
         * loses its page.
         */
        override fun containsItem(itemId: Long): Boolean {
            if (mCategoryData.isEmpty()) return false
            for ((i, v) in mCategoryData.withIndex()) {
                if (v.hashCode().toLong() == itemId) return true
            }
            return false
        }

        override fun getItemId(position: Int): Long {
            // The same value is used to build the fragment tag that refresh and scrollToTop look
            // up.
            return mCategoryData[position].hashCode().toLong()
        }
    }
}
