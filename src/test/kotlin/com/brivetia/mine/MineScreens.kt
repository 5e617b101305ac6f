package com.brivetia.mine

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brivetia.network.LocalBackend
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import router.ProfileRouter

/** What the mine and settings tests share: a profile opened through the app's profile router, the views under a view, the toast shown. */
object MineScreens {
    /** A user's profile as the app opens it (feed avatar, RN `UserProfile`): the own one is the Mine screen. */
    fun openProfile(userId: String): UserProfileActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProfileRouter.openUserProfile(host, userId)
        return Robolectric.buildActivity(UserProfileActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    fun openMine(phone: String): UserProfileActivity = openProfile(LocalBackend.login(phone).user.id)

    fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun text(a: Activity, id: Int): String = a.findViewById<TextView>(id)?.text?.toString().orEmpty()

    fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.let { v -> views(v).filterIsInstance<TextView>().map { it.text.toString() }.firstOrNull { it.isNotEmpty() } } ?: ShadowToast.getTextOfLatestToast()
    }
}
