package com.brivetia.creatortool.compose

/**
 * What the subject panel shows for a subject's voice: nothing chosen, the default voice, or a
 * voice that can be played.
 */
sealed class VoiceDisplayState {
    object None : VoiceDisplayState()

    object NotSelected : VoiceDisplayState()

    data class Playable(val name: String, val url: String, val avatar: String?) : VoiceDisplayState()
}
