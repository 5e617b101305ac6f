package com.brivetia.videoplayer.contents

/**
 * The player screen as its content fragments see it: loading, error and data states, and the
 * media to play (implemented by com.brivetia.videoplayer.VideoPlayerFragment).
 */
interface ContentVideoPlayer {
    fun showData()

    fun showError(title: String? = null, message: String? = null, buttonText: String? = null, retry: () -> Unit)

    fun showLoading(message: String? = null)

    fun setVideoSource(url: String?, id: String = "", isImage: Boolean = false)
}
