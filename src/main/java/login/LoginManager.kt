package login

import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.UserSessionStore
import router.LoginRouter

/** The login gate of screens that have no context at hand: the top activity opens the login screen. */
object LoginManager {
    /** Runs [onAllow] for a signed-in user; anyone else is sent to the login screen. */
    fun requireLogin(onAllow: () -> Unit) {
        if (UserSessionStore.hasUserLogin()) onAllow() else AppActivityStack.getTopActivity()?.let(LoginRouter::openLogin)
    }

    /** Hands [block] whether the user still has to log in. */
    fun checkLogin(block: (needLogin: Boolean) -> Unit) = block(!UserSessionStore.hasUserLogin())
}
