/*
 * Wraps window flags and WindowInsetsControllerCompat calls that control how the status and
 * navigation bars look. makeStatusBarTransparent lets content draw under a clear status bar. The
 * light-bar methods pick dark or light icons, and adaptStatusBarIcons chooses between them from
 * the luminance of the current bar color. showSystemBars and hideSystemBars toggle the bars while
 * leaving them revealable by swipe.
 */
package com.brivetia.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * desc   : 状态栏的使用工具类
 */
object StatusBarUtils {
    /**
     * 让Activity的状态栏透明（全面屏适配）
     */
    fun makeActivityStatusBarTransparent(activity: Activity) {
        val window = activity.window
        makeStatusBarTransparent(window)
    }

    /**
     * 让Window的状态栏透明（全面屏适配）
     */
    fun makeStatusBarTransparent(window: Window) {
        // 清除半透明状态栏标志（确保设置透明前未被其他标志限制）
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // 添加标志以允许系统绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 设置系统UI可见性：
        // - SYSTEM_UI_FLAG_LAYOUT_STABLE: 布局保持稳定，避免因系统UI变化导致布局跳动
        // - SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN: 内容延伸到状态栏区域（全屏布局）
        val visibility = window.decorView.systemUiVisibility
        // The new flags are ORed into the current value, so flags already set on the decor view
        // are kept.
        window.decorView.systemUiVisibility =
            visibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // 设置状态栏颜色为完全透明
        window.statusBarColor = Color.TRANSPARENT
    }

    /**
     * 设置状态栏图标颜色
     */
    fun setLightStatusBars(window: Window, light: Boolean) {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Passing true asks for dark icons, which suit a light bar background.
        insetsController.isAppearanceLightStatusBars = light
    }

    /**
     * 设置状态栏和底部导航栏的浅色模式（深色图标）
     */
    fun setLightStatusAndNavBars(activity: Activity, light: Boolean) {
        val window = activity.window
        val decorView = window.decorView
        // Builds a fresh controller each call; the flags are set on the window, not held by the
        // controller.
        val controller = WindowInsetsControllerCompat(window, decorView)

        // 设置浅色状态栏（深色图标）
        controller.isAppearanceLightStatusBars = light
        // 设置浅色导航栏（深色图标）
        controller.isAppearanceLightNavigationBars = light
    }

    /**
     * 获取状态栏颜色
     */
    fun getStatusBarColor(window: Window): Int {
        return window.statusBarColor
    }

    /**
     * 根据颜色亮度自动调整状态栏图标颜色
     */
    fun adaptStatusBarIcons(window: Window) {
        val statusBarColor = getStatusBarColor(window)
        val isDarkBackground = isDarkColor(statusBarColor)
        // For example, white has luminance 1.0, so it is not dark and gets dark icons, while
        // mid-gray 0xFF808080 has luminance of about 0.22, so it counts as dark and gets light
        // icons.
        setLightStatusBars(window, !isDarkBackground)
    }

    fun isDarkColor(color: Int): Boolean {
        // Luminance runs from 0 to 1, so the cut sits halfway on perceived brightness rather than
        // at a channel value of 128.
        return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5
    }

    /**
     * 显示系统状态栏
     */
    fun showSystemBars(activity: Activity) {
        // If the activity has no window, nothing happens.
        activity.window?.let { window ->
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // Hidden bars can still be brought back for a moment by a swipe from the screen edge.
            controller.systemBarsBehavior =  WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            // systemBars covers both the status bar and the navigation bar.
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * 隐藏系统状态栏
     */
    fun hideSystemBars(activity: Activity) {
        activity.window?.let { window ->
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /**
     * 判断状态栏是否设置为浅色模式（即状态栏图标是深色图标）
     */
    fun isLightStatusBars(activity: Activity): Boolean {
        val window = activity.window
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Reads the current window flag, so the result reflects whatever call last set it.
        return controller.isAppearanceLightStatusBars
    }
}
