/*
 * Enumerates app types, written by kotlinx.serialization as the lowercase names set in each
 * SerialName.
 */
package com.brivetia.model.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AppTypeEnum {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("google")
    GOOGLE,

    @SerialName("apple")
    APPLE
}
