package app.router

import android.content.Context

/**
 * Settings and personal-page routes, provided through ServiceLoader by the setting module
 * ([com.brivetia.setting.SettingNavigatorImpl]).
 */
interface SettingNavigator {
    fun openSettings(context: Context)

    fun openBackgroundPreview(context: Context)

    fun openPersonalProfile(context: Context)

    /** Opens the credits detail page. */
    fun openPage(context: Context)
}
