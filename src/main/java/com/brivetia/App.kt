/*
 * Sets up the process-wide application state. Construction registers SmartRefreshLayout default
 * header, footer and initializer factories, which the library consults for each layout it builds,
 * so they exist before any screen inflates one. The React Native host combines the generated
 * package list with AppReactPackage and chooses a JS bundle by build type. onCreate then runs
 * native loading, the React Native entry point, layout sizing, app helpers, toasts and live SDK
 * config in a fixed order.
 */
package com.brivetia

import android.content.Context
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.soloader.SoLoader
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.brivetia.base.ui.VIDURefreshHeader
import com.brivetia.home.lebplay.LiveSdkConfig
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.WindowSizeHolder
import dagger.hilt.android.HiltAndroidApp
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.rn.RnBundleFetcher
import rnmodules.AppReactPackage

@HiltAndroidApp
class App : Hilt_App(), ReactApplication {

    /**
     * Runs while the Application object is constructed, before onCreate and before any activity
     * can create a refresh layout.
     */
    init {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, layout ->
            createRefreshHeader(context, layout)
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, layout ->
            createRefreshFooter(context, layout)
        }

        // 添加全局默认刷新初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
            ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.refresh_footer_refresh)
            ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.refresh_footer_nothing)
            // The string lookups above run when a layout is built, not during init.
            layout.setEnableAutoLoadMore(true)
        }
    }

    /**
     * Autolinked packages from PackageList come first and AppReactPackage is appended last.
     * Developer support and the new architecture are off, and Hermes is on.
     */
    override val reactNativeHost: ReactNativeHost = object : DefaultReactNativeHost(this) {
        override fun getPackages(): MutableList<ReactPackage> =
            PackageList(this@App).packages.toMutableList().apply {
                add(AppReactPackage())
            }

        override fun getUseDeveloperSupport(): Boolean =
            false

        override val isNewArchEnabled: Boolean =
            false
        override val isHermesEnabled: Boolean = true

        override fun getJSMainModuleName(): String = "index"

        // Debuggable builds fall back to the default bundle
        override fun getJSBundleFile(): String? {
            // Returning null makes React Native load its default bundle from the APK assets.
            // Non-debuggable builds use the path RnBundleFetcher returns.
            return if (AppInfoHelper.isDebuggable()) {
                null
            } else {
                RnBundleFetcher.getBundlePath()
            }
        }

    }

    /**
     * Recomputed from reactNativeHost through DefaultReactHost on every read.
     */
    override val reactHost: ReactHost
        get() = DefaultReactHost.getDefaultReactHost(applicationContext, reactNativeHost)

    fun setupMainLayout() {
        // The same resource is passed for all three arguments, so every window size maps to
        // activity_main.
        WindowSizeHolder.setSizes(
            R.layout.activity_main,
            R.layout.activity_main,
            R.layout.activity_main
        )
    }

    override fun onCreate() {
        // Hilt injects the application inside super.onCreate, so this call must stay first.
        super.onCreate()

        VLog.d("App", "App onCreate")

        // Native library loading is set up before the React Native entry point below, which
        // depends on it.
        SoLoader.init(this, OpenSourceMergedSoMapping)

        // Load the React Native entry point with the new architecture turned off
        DefaultNewArchitectureEntryPoint.load(false, false, false)
        setupMainLayout()

        AppInitializer.init(this)
        ToastUtils.init(this)

        LiveSdkConfig.init(this)
    }

    companion object {
        // 创建自定义的刷新头部
        fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            // Runs once per created header, so every layout gets these primary colors.
            layout.setPrimaryColorsId(
                R.color.c_background, R.color.white
            ) // 全局设置主题颜色
            return VIDURefreshHeader(context) // 设置头部
        }

        // 创建自定义的刷新尾部
        fun createRefreshFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            // A finish duration of 0 removes the footer's finished state as soon as loading ends.
            return ClassicsFooter(context).apply {
                setTextSizeTitle(12f)
                setFinishDuration(0)
            }
        }
    }
}
