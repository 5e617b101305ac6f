/*
 * Hosts a bottom tab bar that swaps four lazily built root pages into one container and records
 * the shown page in `position`. Tabs 0 and 1 switch at once, while tabs 3 and 4 switch only after
 * a login check. Tab 2 never switches the page: it opens the agent flow or the login screen.
 * `setSelectPage` replays a tab click, so restoring the page and switching through the event bus
 * both reuse the click handlers and their tracking. Bus events can also hide the tab bar and send
 * the user home on logout.
 */
package com.brivetia.navcomponent

import analytics.Analytics.Companion.trackEvent
import androidx.appcompat.app.AppCompatActivity
import app.router.AgentRouterHelper
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.assets.AssetsRootFragment
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.home.home1.Home1RootFragment
import com.brivetia.inspiration.InspirationRootFragment
import com.brivetia.log.VLog
import com.brivetia.mine.MineRootFragment
import com.brivetia.navcomponent.databinding.FragmentMainBinding
import com.brivetia.R
import com.brivetia.utils.Debouncer
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.setSafeClickListener
import fragmentext.replaceFragment
import router.LoginRouter
import org.json.JSONObject

/**
 * Opts out of the SDK's automatic page-view tracking; the "me" tab reports its own screen view by
 * hand.
 */
@SensorsDataIgnoreTrackAppViewScreen
class MainFragment : BaseBindingFragment<FragmentMainBinding>() {

    companion object {
        private const val TAG = "HomeFragment"
    }

    /**
     * Each root page is built on first use and the same instance is reused on later switches.
     */
    private val homeRootFragment by lazy { Home1RootFragment() }
    private val inspirationRootFragment by lazy { InspirationRootFragment() }
    private val assetsRootFragment by lazy { AssetsRootFragment() }
    private val mineRootFragment by lazy { MineRootFragment() }

    /**
     * Page index from 0 to 3, not a tab index: page 2 is `tvMainTab3` and page 3 is `tvMainTab4`,
     * because tab 2 never becomes a page.
     */
    private var position = 0

    override fun initView() {

        //首页
        mBinding.tvMainTab0.setSafeClickListener {
            // Runs on every tap of the home tab, even when home is already shown, with 300 passed
            // to `Debouncer`.
            Debouncer.debounce(300) {
                homeRootFragment.scrollToTop()
            }
            trackEvent("home_element_click") {
                put("element_name", "navigation_home")
            }
            // Clears the other tabs first, so only the tapped tab stays selected.
            hide()
            mBinding.tvMainTab0.isSelected = true
            replaceFragment(homeRootFragment, R.id.flMainContent)
            position = 0
        }

        //灵感发现页
        mBinding.tvMainTab1.setSafeClickListener {
            trackEvent("home_element_click") {
                put("element_name", "navigation_explore")
            }
            hide()
            mBinding.tvMainTab1.isSelected = true
            replaceFragment(inspirationRootFragment, R.id.flMainContent)
            position = 1
        }

        //创作页
        mBinding.tvMainTab2.setSafeClickListener {
            // Never changes `position` or the content; it only branches on the login state.
            if (UserSessionStore.hasUserLogin()) {
                trackEvent("home_element_click") {
                    put("element_name", "navigation_create")
                }
                AgentRouterHelper.dispatchAgentEvent(requireActivity(), null)
            } else {
                trackEvent("login_page_exposure") {
                    put("refer_element", "navigation_create")
                }
                LoginRouter.openLogin(requireActivity())
            }
        }

        //资产页
        mBinding.tvMainTab3.setSafeClickListener {
            if (UserSessionStore.hasUserLogin()) {
                trackEvent("home_element_click") {
                    put("element_name", "navigation_assets")
                }
                hide()
                mBinding.tvMainTab3.isSelected = true
                replaceFragment(assetsRootFragment, R.id.flMainContent)
                position = 2
            } else {
                trackEvent("login_page_exposure") {
                    put("refer_element", "navigation_assets")
                }
                LoginRouter.openLogin(requireActivity())
            }
        }

        //我的
        mBinding.tvMainTab4.setSafeClickListener {
            if (UserSessionStore.hasUserLogin()) {
                trackEvent("home_element_click") {
                    put("element_name", "navigation_me")
                }
                // Screen-view properties sent by hand, because the annotation above turns off
                // automatic page views.
                val properties = JSONObject().apply {
                    put("\$title", "me_page") // 页面自定义标题
                    put("\$screen_name", "com.brivetia.mine.MineTaskListFragment ")
                }
                SensorsDataAPI.sharedInstance().trackViewScreen(null, properties)
                hide()
                mBinding.tvMainTab4.isSelected = true
                replaceFragment(mineRootFragment, R.id.flMainContent)
                position = 3
            } else {
                trackEvent("login_page_exposure") {
                    put("refer_element", "navigation_me")
                }
                LoginRouter.openLogin(requireActivity())
            }
        }

        // Replays the click for the stored page, for example home on first creation. A recreated
        // view gets back its last tab unless that tab now needs a login.
        setSelectPage(position)
    }

    override fun initObserver() {}

    /**
     * Only four tabs are cleared: tab 2 is never marked selected.
     */
    private fun hide() {
        mBinding.tvMainTab0.isSelected = false
        mBinding.tvMainTab1.isSelected = false
        mBinding.tvMainTab3.isSelected = false
        mBinding.tvMainTab4.isSelected = false
    }

    override fun initData() {
        // Expects a page index from 0 to 3. For example, 2 taps `tvMainTab3`, and any other value
        // does nothing.
        FlowEventBus.observeEvent("tab_switch", this) { page: Int ->
            setSelectPage(page)
        }

        // Hides the whole tab bar on true and shows it again on false.
        FlowEventBus.observeEvent("select_mode", this) { shouldHide: Boolean ->
            mBinding.tab.visibility = if (shouldHide) View.GONE else View.VISIBLE
        }
        // Goes home directly, not through a click, so no click event is tracked and no scroll to
        // top is triggered.
        FlowEventBus.observeEvent("logout_success", this) { _: Boolean ->
            hide()
            mBinding.tvMainTab0.isSelected = true
            replaceFragment(homeRootFragment, R.id.flMainContent)
            position = 0
        }

        // The host must be an `AppCompatActivity`, or this cast throws.
        MainDialogHolder.register(requireActivity() as AppCompatActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        VLog.d(TAG,"onPause")
    }

    override fun onResume() {
        super.onResume()
        VLog.d(TAG,"onResume")
    }

    /**
     * Taps the view that matches the page. For example, 3 taps `tvMainTab4`, which shows "me" and
     * sets position 3 when logged in, or opens login otherwise.
     */
    fun setSelectPage(pagePosition: Int){
        when(pagePosition){
            0 ->{
                mBinding.tvMainTab0.performClick()
            }
            1->{
                mBinding.tvMainTab1.performClick()
            }
            2->{
                mBinding.tvMainTab3.performClick()
            }
            3->{
                mBinding.tvMainTab4.performClick()
            }
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads only the left and right edges for the system bars, so the top and bottom stay
        // flush. The insets are returned unchanged, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(
                systemBarsInsets.left, 0,
                systemBarsInsets.right, 0
            )
            insets
        }
    }
}
