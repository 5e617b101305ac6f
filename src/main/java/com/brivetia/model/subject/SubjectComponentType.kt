/*
 * Lists the kinds of subject component. Each constant is serialized as the lowercase name in its
 * SerialName.
 */
package com.brivetia.model.subject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class SubjectComponentType {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("main")
    MAIN,

    @SerialName("auxiliary")
    AUXILIARY,
}
