/*
 * Implements SettingNavigator by forwarding each request to the start method of a settings screen,
 * except openPage, which routes to the credits detail page through RnRouterHelper.
 */
package com.brivetia.setting

import android.content.Context
import app.router.RnRouterHelper
import app.router.SettingNavigator

class SettingNavigatorImpl : SettingNavigator {
    override fun openSettings(context: Context) {
        SettingActivity.start(context)
    }

    override fun openBackgroundPreview(context: Context) {
        BackgroundPreviewActivity.start(context)
    }

    override fun openPersonalProfile(context: Context) {
        PersonalProfileActivity.start(context)
    }

    override fun openPage(context: Context) {
        RnRouterHelper
            .openCreditsDetail(context)
    }

}
