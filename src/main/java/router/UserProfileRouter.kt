package router

import android.content.Context

/**
 * Opens a user's profile page; provided through ServiceLoader by the mine module
 * ([com.brivetia.mine.UserProfileNavigator]).
 */
interface UserProfileRouter {
    fun start(context: Context, id: String?)
}
