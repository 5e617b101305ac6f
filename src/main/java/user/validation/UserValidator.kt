/*
 * Singleton object exposing one validate entry point that takes a UserInfo.
 */
package user.validation

import com.brivetia.model.UserInfo

object UserValidator {
    fun validate(user: UserInfo) {

    }
}
