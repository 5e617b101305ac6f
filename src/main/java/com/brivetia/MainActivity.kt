/*
 * Hosts the app's bottom-tab shell, swapping four root fragments into one content frame, with the
 * assets and me tabs gated behind login and the create actions starting an agent task. initView
 * wires the tab clicks, the upgrade check, a foreground listener and the task-count stream, then
 * picks the starting tab by simulating a click. initObserver and initData subscribe to
 * FlowEventBus events that refresh user data, switch tabs, hide the tab bar in select mode and
 * reset the UI on logout. Callbacks registered on global holders (AppActivityStack,
 * ErrorInterceptor, TaskCountSSEHolder) are removed in onDestroy, and deep links are handled on
 * every start and on new intents.
 */
package com.brivetia

import android.content.Intent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import com.brivetia.assets.new1.AssetsCreationRootFragment
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.activity.BlockedUserActivity
import com.brivetia.databinding.ActivityMainBinding
import com.brivetia.home.new1.New1HomeRootFragment
import com.brivetia.home.new1.YouthModeDialog
import com.brivetia.inspiration.square.SquareFragment
import com.brivetia.log.VLog
import com.brivetia.mine.MineRootFragment
import com.brivetia.mine.ui.GuideDialog
import com.brivetia.model.TaskCountResponse
import com.brivetia.model.UserLogin
import com.brivetia.navcomponent.MainDialogHolder
import com.brivetia.network.ErrorInterceptor
import com.brivetia.network.TaskCountSSEHolder
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.resource.activity.ExternalLinkWebViewActivity
import com.brivetia.upgrade.UpgradeChecker
import com.brivetia.upgrade.UpgradeLauncher
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.Debouncer
import com.brivetia.utils.postClipboardCheck
import com.brivetia.utils.handleIntent
import com.brivetia.utils.DeviceIdHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.fragment.FragmentUtils
import app.router.AgentRouterHelper
import analytics.Analytics
import com.brivetia.model.TaskType
import app.update.RemoteConfigManager
import app.update.ReviewGate

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity<ActivityMainBinding>() {

    /**
     * Index of the shown tab: 0 home, 1 square, 2 assets, 3 me. It is set only after a fragment is
     * actually shown, so a login-gated click that routes to login leaves it unchanged. Domestic
     * builds start at 1 because the home tab is hidden there.
     */
    private var position = 0

    /**
     * Each root fragment is built lazily the first time its tab is shown, and the same instance is
     * reused on every later switch.
     */
    private val mHomeRootFragment : New1HomeRootFragment by lazy { New1HomeRootFragment() }
    private val mSubjectRootFragment : SquareFragment by lazy { SquareFragment() }
    private val mThirdRootFragment : AssetsCreationRootFragment by lazy{ AssetsCreationRootFragment() }
    private val mMineRootFragment : MineRootFragment by lazy { MineRootFragment() }

    private val meGuideDialog by lazy { GuideDialog(this, 1) }
    private val plazaGuideDialog by lazy { GuideDialog(this, 0) }

    val mAppViewmodel by viewModels<AppViewmodel>()
    val mUserViewModel by viewModels<UserViewmodel>()

    /**
     * 应用前后台状态监听回调
     * @param isForeground true=应用进入前台, false=应用进入后台
     */
    private var appStateListener: ((Boolean) -> Unit)? = null

    companion object {
        const val TAG = "MainActivity_TAG"
    }

    override fun initView() {
        initBack()
        initTaskCount()
        initAuth()

        // Version check
        UpgradeChecker.check(UpgradeLauncher.create(this))

        // Register app state listener
        // 注册应用前后台状态监听，并执行相应日志配置操作
        appStateListener = { isFront ->
            if (!isFront) {
                VLog.v("应用进入后台")
            } else {
                // 应用切回前台，执行业务逻辑
                VLog.v("应用进入前台")
                VLog.syncConfig()  // 日志配置：从后台切回前台时，同步日志配置
                postClipboardCheck()
            }
        }
        // The listener is kept in a field so onDestroy can pass the same lambda instance to
        // removeCallback.
        AppActivityStack.addCallback(appStateListener!!)

        // Domestic builds hide the home tab and the bottom create tab, show the floating create
        // button in their place, and start on the square tab.
        if (AppInitializer.isDomestic()) {
            mBinding.tvMainTab0.visibility = View.GONE
            mBinding.tvMainTab2.visibility = View.GONE
            mBinding.fabCreate.visibility = View.VISIBLE
            position = 1
        }

        //首页
        mBinding.tvMainTab0.setClickListener{
            // Throttle clicks with an empty action
            Debouncer.debounce(300L) { }
            //只有点击的时候加载，显示指定的Fragment :去首页
            Analytics.trackEvent("home_element_click"){put("element_name","navigation_home")}
            // hide() clears the selected state of the four fragment tabs, so only the clicked tab
            // ends up highlighted.
            hide()
            mBinding.tvMainTab0.isSelected = true
            FragmentUtils.showFragment(this, mHomeRootFragment, ViewIds.flMainContent)
            position = 0
        }

        //广场Tab
        mBinding.tvMainTab1.setClickListener {
            //只有点击的时候加载，显示指定的Fragment
            Analytics.trackEvent("home_element_click"){put("element_name","navigation_events")}
            hide()
            mBinding.tvMainTab1.isSelected = true
            FragmentUtils.showFragment(this, mSubjectRootFragment, ViewIds.flMainContent)
            position = 1
        }

        // Shared by the bottom create tab and the floating button. Without a login it records a
        // login exposure and routes to login; otherwise it starts an AUTO2VIDEO agent task. In
        // neither case is a fragment switched or position changed.
        val onCreateClick: () -> Unit = {
            if (!UserSession.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure"){ put("refer_element", "navigation_create") }
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                Analytics.trackEvent("home_element_click"){ put("element_name", "navigation_create") }
                AgentRouterHelper.startAgentTask(this, TaskType.AUTO2VIDEO, source = "main_entry")
            }
        }

        // Create button click
        mBinding.tvMainTab2.setClickListener { onCreateClick() }
        mBinding.fabCreate.setClickListener { onCreateClick() }

        // Assets tab
        mBinding.flMainTab3.setClickListener {
            // Login gate: without a session the click routes to login, and the current tab and
            // position stay unchanged.
            if (!UserSession.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure"){ put("refer_element", "navigation_assets") }
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                Analytics.trackEvent("home_element_click"){ put("element_name", "navigation_assets") }
                hide()
                mBinding.flMainTab3.isSelected = true
                FragmentUtils.showFragment(this, mThirdRootFragment, ViewIds.flMainContent)
                position = 2
            }
        }

        // Mine tab
        mBinding.tvMainTab4.setClickListener {
            if (!UserSession.hasUserLogin()) {
                Analytics.trackEvent("login_page_exposure"){ put("refer_element", "navigation_me") }
                ActivityRouter.dispatchToCurrentActivity()
            } else {
                Analytics.trackEvent("home_element_click"){ put("element_name", "navigation_me") }
                hide()
                mBinding.tvMainTab4.isSelected = true
                FragmentUtils.showFragment(this, mMineRootFragment, ViewIds.flMainContent)
                position = 3
            }
        }
        // Selecting through setSelectPage reuses the click handlers, so the starting tab also goes
        // through tracking, fragment display and the login gate.
        setSelectPage(position)
    }

    override fun initObserver() {
        // Credits are re-queried on every creations emission.
        mAppViewmodel.creationsLiveData.observe(this){
            //有创作更新积分
            mUserViewModel.queryCredits()
        }
        FlowEventBus.subscribe("update_user_info",this){ _: Boolean ->
            mUserViewModel.getUserinfo()
            mUserViewModel.queryCredits()
        }
    }

    override fun initData() {
        // Other screens switch tabs by posting an index here, which goes through the same
        // click-based selection as the starting tab.
        FlowEventBus.subscribe("tab_switch", this) { targetIndex: Int ->
            setSelectPage(targetIndex)
        }
        FlowEventBus.subscribe("select_mode", this) { isSelectMode: Boolean ->
            if(isDestroyed || isFinishing) return@subscribe
            // In select mode the tab bar is hidden, and in domestic builds the floating create
            // button is toggled along with it.
            mBinding.tab.visibility = if (isSelectMode) View.GONE else View.VISIBLE
            if (AppInitializer.isDomestic()) {
                mBinding.fabCreate.visibility = if (isSelectMode) View.GONE else View.VISIBLE
            }
        }

        FlowEventBus.subscribe("logout_success",this){ _: Boolean ->
            if(isDestroyed || isFinishing) return@subscribe
            // Logout stops the task-count stream, then resets the assets badge to its idle icon
            // directly, because no further count updates arrive once the stream is stopped. The
            // tab is shown directly rather than through setSelectPage, and position is not updated
            // here.
            TaskCountSSEHolder.stop()
            hide()
            if(AppInitializer.isDomestic()){// 国内版
                mBinding.tvMainTab1.isSelected = true
                FragmentUtils.showFragment(this, mSubjectRootFragment, ViewIds.flMainContent)
            }else{// 国外版
                mBinding.tvMainTab0.isSelected = true
                FragmentUtils.showFragment(this, mHomeRootFragment, ViewIds.flMainContent)
            }
            mBinding.ivMainTab3.visibility = View.VISIBLE
            mBinding.pbMainTab3.visibility = View.GONE
            mBinding.tvMainTab3Num.visibility = View.GONE
        }
        // Both login and creation updates restart the task-count stream.
        FlowEventBus.subscribe("login_success",this){ _: UserLogin ->
            TaskCountSSEHolder.start()
        }

        // Creation updated; refresh sse
        FlowEventBus.subscribe("update_creation",this){ _: Boolean ->
            TaskCountSSEHolder.start()
        }

        // OPPO 审核中 检测青少年模式是否开启
        if (DeviceIdHelper.getBrand() == "OPPO" && AppInitializer.isDomestic()){
            if (ReviewGate.isUnderReview() && !UserSession.isYouthModeEnabled()){
                YouthModeDialog(this).show()
            }else {
                MainDialogHolder.register(this)
            }
        }else{
            MainDialogHolder.register(this)
        }
    }

    private fun initBack() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back never finishes this activity. Instead the whole task moves to the
                // background, so the tab state is kept for a later return.
                moveTaskToBack(true)
            }
        })
    }

    private fun initTaskCount(){
        // Observe task count
        val taskCountSSE = TaskCountSSEHolder
        // The stream starts right away, so counts can arrive before any login_success event.
        taskCountSSE.start()
        taskCountSSE.addTaskCountCallback(this){ it: TaskCountResponse ->
            if(isDestroyed || isFinishing) return@addTaskCountCallback
            // post defers the update to the view's queue, so the destroyed/finishing check is
            // repeated when the runnable runs. For example, a total of 3 hides the idle icon and
            // shows the progress bar with the text 3, while a total of 0 restores the icon.
            mBinding.tvMainTab3Num.post {
                if(isDestroyed || isFinishing) return@post
                if (it.total > 0){
                    mBinding.ivMainTab3.visibility = View.GONE
                    mBinding.pbMainTab3.visibility = View.VISIBLE
                    mBinding.tvMainTab3Num.visibility = View.VISIBLE
                    mBinding.tvMainTab3Num.text = it.total.toString()
                }else{
                    mBinding.ivMainTab3.visibility = View.VISIBLE
                    mBinding.pbMainTab3.visibility = View.GONE
                    mBinding.tvMainTab3Num.visibility = View.GONE
                }
            }
        }
    }

    private fun initAuth(){
        // These callbacks capture this activity and are cleared in onDestroy. On an unauthorized
        // response, the remote-config and analytics user ids are cleared before routing to login.
        ErrorInterceptor.setUnauthorizedCallback {
            RemoteConfigManager.setUserId(null)
            // Unauthorized: go to login
            Analytics.clearUserId()
            ActivityRouter.dispatchToCurrentActivity()
        }

        ErrorInterceptor.setUserBlockedCallback {
            BlockedUserActivity.start(this)
        }
    }

    override fun onDestroy() {
        // Unregister app state listener
        appStateListener?.let {
            // Global registrations are undone before super.onDestroy, so the holders stop calling
            // into a destroyed activity.
            AppActivityStack.removeCallback(it)
            appStateListener = null
        }
        ErrorInterceptor.clearUnauthorizedCallback()
        ErrorInterceptor.clearUserBlockedCallback()
        TaskCountSSEHolder.stop()
        super.onDestroy()
    }

    private fun hide() {
        // Only the four fragment tabs carry a selected state. The create tab and the floating
        // button are never marked selected.
        mBinding.tvMainTab0.isSelected = false
        mBinding.tvMainTab1.isSelected = false
        mBinding.flMainTab3.isSelected = false
        mBinding.tvMainTab4.isSelected = false
    }

    // Handle deep link intent
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent is handed straight to handleIntent.
        handleIntent(intent)
    }

    /**
     * Handle deep link
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, so the clipboard and the
        // activity's intent are checked each time the activity becomes visible.
        postClipboardCheck()  // clipboard check
        handleIntent(intent) // intent check
    }

    fun setSelectPage(targetIndex: Int) {
        // Maps a tab index to a simulated click. In domestic builds index 0 goes to the square tab
        // because home is hidden, and indexes outside 0–3 do nothing.
        when(targetIndex) {
            0 -> {
                if(AppInitializer.isDomestic()){
                    mBinding.tvMainTab1.performClick()
                } else {
                    mBinding.tvMainTab0.performClick()
                }
            }
            3 -> { mBinding.tvMainTab4.performClick() }
            1 -> { mBinding.tvMainTab1.performClick() }
            2 -> { mBinding.flMainTab3.performClick() }
        }
    }

    /** The web shell's page, shown in the content frame once LauncherFragment's privacy prompt is answered: the site whose JWT cookie WebViewFragment reads. */
    fun gotoWeb() = FragmentUtils.showFragment(this, WebViewFragment.newInstance("https://service.example"), ViewIds.flMainContent)

    /** An outside link from the web shell's page, opened in the endpoint web view as LauncherFragment's links are. */
    fun gotoExternalLinkWeb(url: String) = startActivity(Intent(this, ExternalLinkWebViewActivity::class.java).putExtra("endpoint", url))
}
