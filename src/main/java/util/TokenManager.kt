package util

import com.brivetia.utils.UserSessionStore

/**
 * The web shell's token store, as WebViewFragment calls it: the session store keeps the token in the
 * user's login, which AuthInterceptor sends; the token taken from the web page replaces it there.
 */
object TokenManager {
    fun saveToken(token: String) {
        UserSessionStore.getUserLogin()?.let { UserSessionStore.setUserLogin(it.copy(token = token)) }
    }
}
