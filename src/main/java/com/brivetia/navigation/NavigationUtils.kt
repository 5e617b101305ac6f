package com.brivetia.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brivetia.base.ui.PageRouter
import com.brivetia.base.ui.activity.NavigationActivity
import router.LoginRouter
import subscription.SubscriptionLauncher

/**
 * What a screen fragment asks of the page that hosts it: go back, hand a result to the page
 * that waits for it, or open the next page. The fragments are hosted by activities, so going
 * back ends the host activity, and results are kept by key until the waiting page removes them.
 */
class Navigator internal constructor(private val fragment: Fragment) {

    fun navigateBack(result: Any? = null) {
        fragment.activity?.finish()
    }

    fun back() {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun getResultLiveData(key: String): LiveData<Any?> = results.getOrPut(key) { MutableLiveData() }

    fun putResult(key: String, value: Any?) {
        results.getOrPut(key) { MutableLiveData() }.postValue(value)
    }

    fun removeResult(key: String) {
        results[key]?.value = null
    }

    fun navigateToUpgrade() {
        SubscriptionLauncher.launch(fragment.requireContext())
    }

    fun toSubscription() = navigateToUpgrade()

    fun navigateToHome() {
        PageRouter.openMain(fragment.requireContext())
    }

    fun navigateToLogin() {
        LoginRouter.openLogin(fragment.requireContext())
    }

    /** Opens the player page of a creation; [action] names the route the page is reached by. */
    fun navigate(
        args: Bundle?,
        creationId: String,
        page: String,
        creation: Parcelable?,
        task: Parcelable?,
        action: Int,
    ) {
        NavigationActivity.startAssetsDetails(
            fragment.requireContext(), null, creationId, page, false, creation, task, args
        )
    }

    private companion object {
        /** Results by key, shared by all pages of the process (a result outlives its sender). */
        val results = HashMap<String, MutableLiveData<Any?>>()
    }
}

object NavigationUtils {
    /** The navigator of [fragment], or null once it is detached from its host. */
    @JvmStatic
    fun getNavigator(fragment: Fragment?): Navigator? =
        fragment?.takeIf { it.activity != null }?.let { Navigator(it) }

    @JvmStatic
    fun findNavigator(fragment: Fragment?): Navigator? = getNavigator(fragment)

    @JvmStatic
    fun navigatorFor(fragment: Fragment?): Navigator? = getNavigator(fragment)
}

// The same navigator under the names that the screens call it by.
typealias NavigationHelper = NavigationUtils
typealias NavigationUtil = NavigationUtils

@JvmName("findNavigatorOf")
fun findNavigator(fragment: Fragment?): Navigator? = NavigationUtils.getNavigator(fragment)

fun Fragment.findNavigator(): Navigator? = NavigationUtils.getNavigator(this)
fun Fragment.getNavigator(): Navigator? = findNavigator()
fun Fragment.navigator(): Navigator? = findNavigator()
val Fragment.navigator: Navigator? @JvmName("navigatorValue") get() = findNavigator()
fun Fragment.navigatorFor(): Navigator? = findNavigator()
fun Fragment.appNavigator(): Navigator? = findNavigator()
