/*
 * Fulfils the profile route by forwarding the context and id to UserProfileActivity.start.
 */
package com.brivetia.mine

import android.content.Context
import router.UserProfileRouter

class UserProfileNavigator : UserProfileRouter {
    override fun start(context: Context, id: String?) {
        UserProfileActivity.start(context, id)
    }
}
