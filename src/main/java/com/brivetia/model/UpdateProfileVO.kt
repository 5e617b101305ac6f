/*
 * Serializable profile-update payload whose Profile fields and mask all default to null, so any
 * subset can be sent.
 */
package com.brivetia.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateProfileVO(
    val profile: Profile?=null,
    val mask: String?=null
) {
    @Serializable
    data class Profile(
        val avatar: String?=null,
        val background: Background?=null,
        val biography: String?=null,
        val nickname: String?=null
    )

    @Serializable
    enum class MaskEnum(val mask: String){
        NICKNAME("nickname"),
        AVATAR("avatar"),
        BIOGRAPHY("biography"),
        BACKGROUND("background"),
    }
}
