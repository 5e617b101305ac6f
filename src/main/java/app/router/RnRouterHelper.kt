/*
 * Opens React Native pages through an RnRouter implementation found at runtime via ServiceLoader,
 * each page named by a route string plus an optional Bundle of arguments. Most open methods funnel
 * into openRnPage, while openCreditsTask goes through openRnPageForResult so that its callback is
 * handed to the router along with the route.
 */
package app.router

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.callback.VoidCallback
import analytics.Analytics
import java.util.ServiceLoader
import router.LoginRouter

object RnRouterHelper {

    val rnRouter: RnRouter by lazy { loadRnRouter() }

    private fun loadRnRouter(): RnRouter {
        return ServiceLoader.load(RnRouter::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现: RnRouter")
    }

    fun initRn() {
        // Reading rnRouter here forces the lookup, so a missing provider surfaces at warm-up
        // rather than on the first navigation.
        rnRouter.warmUp()
    }

    fun openLaoLuo(context: Context) {
        openRnPage(context, "/lao-luo")
    }

    fun openRnPageForResult(activity: AppCompatActivity, initRnRouter: String, data: Bundle?, onReturn: VoidCallback<Unit>) {
        rnRouter.launchWithResult(activity, initRnRouter, data, onReturn)
    }

    fun openRnPage(context: Context, initRnRouter: String, data: Bundle? = null) {
        rnRouter.startFromContext(context, initRnRouter, data)
    }

    fun openTopic(context: Context, id: String?, fromPage: String?) {
        // Both values may be null and are put into the bundle as they are.
        openRnPage(context, "/topic",bundleOf("id" to id, "fromPage" to fromPage))
    }

    fun openMembershipBenefits(context: Context) {
        openRnPage(context, "/membership-benefits")
    }

    fun openFansList(context: Context) {
        // Same route as openFollowList; index 1 here versus 0 there selects which list the page
        // shows.
        RnRouterHelper.openRnPage(context, "/follow-fans", bundleOf("index" to 1))
    }

    fun openCreditsTask(activity: AppCompatActivity, onReturn: VoidCallback<Unit>) {
        openRnPageForResult(activity, "/credits-task", null, onReturn)
    }

    fun openCreditsDetail(context: Context) {
        // The event is logged before navigation, so it is recorded even if the router lookup then
        // throws.
        Analytics.trackEvent("credits_detail")
        openRnPage(context, "/credits-detail")
    }

    /** Credits records: the RN credits detail page took the place of the native records screen. */
    fun openCreditsRecords(context: Context) {
        openCreditsDetail(context)
    }

    /** Runs [block] for a signed-in user; anyone else is sent to the login screen. */
    fun runWithLogin(context: Context, block: () -> Unit) {
        LoginRouter.requireLogin(context, block)
    }

    fun openFollowList(context: Context) {
        openRnPage(context, "/follow-fans", bundleOf("index" to 0))
    }

}
