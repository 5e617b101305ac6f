/*
 * Routes to the phone login screen, either by starting it from a given context or by unwinding the
 * activity stack back to it.
 */
package com.brivetia.login

import android.content.Context
import com.brivetia.base.ui.ActivityLauncher
import com.brivetia.utils.AppActivityStack

class LoginNavigator : ActivityLauncher {
    override fun launch(context: Context) {
        PhoneLoginActivity.start(context)
    }

    companion object {

        fun openPhoneLogin() {
            AppActivityStack.finishUntil(PhoneLoginActivity::class.java, true)
        }
    }

}
