/*
 * Hosts a navigation graph whose start page depends on the "userId" extra. If that id matches the
 * signed-in user, the graph starts on the own-profile page; otherwise it starts on the public
 * profile. The id is passed to the start page as its "id" argument. A back press first pops the
 * navigation stack.
 */
package com.brivetia.feed.view

import androidx.activity.enableEdgeToEdge
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.R
import com.brivetia.base.ui.databinding.ActivityMainHostBinding
import com.brivetia.utils.UserInfoManager

class MainHostActivity : BaseFrameActivity<ActivityMainHostBinding>() {

    /**
     * Read once on first access; null when the extra is absent.
     */
    private val userId by lazy {
        intent.getStringExtra("userId")
    }

    private var navController: NavController? = null


    override fun initViewBinding(): ActivityMainHostBinding {
        return super.initViewBinding()
    }

    override fun initView() {
        installSplashScreen()
        enableEdgeToEdge()

        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
        }

        // The cast throws if nav_host2 is missing or is not a NavHostFragment.
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host2) as NavHostFragment
        navController = hostFragment.navController

        navController?.let {
            val navGraph =
                it.navInflater.inflate(R.xml.vidu_navigation)
            val bundle = bundleOf("id" to userId)

            // The signed-in user's own profile opens the "mine" page, anyone else's the public one
            navGraph.setStartDestination(
                if (UserInfoManager.getUserInfo()?.id == userId) {
                    // Also chosen when nobody is signed in and the extra is absent, since null ==
                    // null.
                    R.id.mineProfileFragment
                } else {
                    R.id.UserProfileFragment
                }
            )
            // Passing the bundle with the graph delivers "id" to whichever start page was picked.
            it.setGraph(navGraph, bundle)
        }
    }

    override fun onBackPressed() {
        val controller = navController
        // navigateUp returns false at the start page, so the activity's own back handling runs
        // then; with no controller the press is ignored.
        if (controller != null && !controller.navigateUp()) {
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "MainHostActivity_TAG"
    }
}
