package router

import android.content.Context
import java.util.ServiceLoader

/**
 * Opens user profiles from modules that cannot see the mine module.
 */
object ProfileRouter {

    // The first provider found wins; with none registered every call throws.
    private val router: UserProfileRouter by lazy {
        ServiceLoader.load(UserProfileRouter::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现: UserProfileRouter")
    }

    fun openUserProfile(context: Context, userId: String?) {
        router.start(context, userId)
    }
}
