/*
 * Login result holding a required token and a reassignable user, serializable and Parcelable via
 * @Parcelize.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class UserLogin(
    val token: String,
    var user: UserInfo
) : Parcelable
