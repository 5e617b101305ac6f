/*
 * Reads screen and system-bar dimensions and sets activity orientation. Width and height come from
 * the window manager's maximum window metrics on Android 11 and later, and from the display's real
 * metrics before that. Both sources include the areas behind the system bars. Helpers that take a
 * context default to the application context, and the navigation-bar lookup defaults to the top
 * activity's decor view.
 */
package com.brivetia.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

object ScreenUtils {
    /**
     * Get screen width in pixels.
     *
     * @param context Context object, optional, defaults to application context
     * @return Screen width in pixels
     */
    fun getScreenWidth(
        context: Context = AppInfoHelper.instance.getApplication(),
    ): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        // Both branches measure the whole display rather than the app's current window, so a
        // split-screen app still gets full-screen numbers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.maximumWindowMetrics
            return windowMetrics.bounds.width()
        }

        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * Get screen height in pixels.
     *
     * @param context Context object, optional, defaults to application context
     * @return Screen height in pixels
     */
    fun getScreenHeight(
        context: Context = AppInfoHelper.instance.getApplication(),
    ): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.maximumWindowMetrics
            return windowMetrics.bounds.height()
        }

        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        windowManager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    /**
     * Changing the requested orientation can trigger a configuration change, which recreates the
     * activity unless it handles orientation itself.
     */
    fun setLandscape(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    fun setPortrait(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Returns false for both portrait and undefined orientation.
     */
    fun isLandscape(
        context: Context = AppInfoHelper.instance.getApplication(),
    ): Boolean {
        val resources = context.resources
        val configuration = resources.configuration
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    fun getStatusBarHeight(
        context: Context = AppInfoHelper.instance.getApplication(),
    ): Int {
        // Stays -1 when the platform has no status_bar_height dimen, because getIdentifier returns
        // 0 in that case; callers must handle the negative value.
        var statusBarHeight = -1
        val resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    fun getNavigationBarHeight(
        decorView: View? = AppActivityStack.getTopActivity()?.window?.decorView,
    ): Int {
        // Returns 0 when there is no decor view, when the view has no root insets yet, or when the
        // navigation bar is hidden. Otherwise it returns the bottom inset, which is also 0 when
        // the bar sits at a side.
        return decorView?.let {
            val insets = ViewCompat.getRootWindowInsets(it)
            insets?.takeIf { it.isVisible(WindowInsetsCompat.Type.navigationBars()) }
                ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom
        } ?: 0
    }
}
