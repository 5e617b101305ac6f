package app.router

import android.content.Context
import java.util.ServiceLoader

/**
 * Personal-page routes for modules that cannot see the setting module; the [SettingNavigator]
 * implementation is loaded through ServiceLoader, the RN pages go through [RnRouterHelper].
 */
object PersonalPageRouter {

    private val navigator: SettingNavigator by lazy {
        ServiceLoader.load(SettingNavigator::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现: SettingNavigator")
    }

    fun open(context: Context) {
        navigator.openPersonalProfile(context)
    }

    fun openEditProfile(context: Context) {
        navigator.openPersonalProfile(context)
    }

    fun openSettings(context: Context) {
        navigator.openSettings(context)
    }

    fun openCredits(context: Context) {
        navigator.openPage(context)
    }

    fun navigate(context: Context) {
        navigator.openPage(context)
    }

    fun openFansList(context: Context) {
        RnRouterHelper.openFansList(context)
    }

    /** Mine's gear (MineRootFragment.toSetting): the settings screen. */
    fun openMembershipBenefits(context: Context) {
        navigator.openSettings(context)
    }
}
