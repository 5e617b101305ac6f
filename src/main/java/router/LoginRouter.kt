package router

import android.content.Context
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.utils.UserSessionStore

/**
 * Entry to the login screens, through the ActivityLauncher that the login module registers.
 */
object LoginRouter {
    fun openLogin(context: Context) {
        ActivityRouter.getRouterInstance().launch(context)
    }

    /** Runs [onLoggedIn] at once for a signed-in user; anyone else is sent to the login screen. */
    fun requireLogin(context: Context, onLoggedIn: () -> Unit) {
        if (UserSessionStore.hasUserLogin()) onLoggedIn() else openLogin(context)
    }
}
