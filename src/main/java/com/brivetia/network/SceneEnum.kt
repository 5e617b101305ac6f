package com.brivetia.network

/**
 * The upload scene sent when an upload is created; the backend files each upload under it.
 */
enum class SceneEnum(val value: String) {
    SCENE_VI_DU("vidu"),
    SCENE_AVATAR("avatar"),
    SCENE_FLUX("flux")
}
