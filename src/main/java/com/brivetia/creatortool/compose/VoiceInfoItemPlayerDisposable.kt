/*
 * Returned from a DisposableEffect, it shuts down a MediaPlayer when the effect ends, then passes
 * false into the playing and loading states.
 */
package com.brivetia.creatortool.compose

import android.media.MediaPlayer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.brivetia.log.VLog

/**
 * 播放器清理的 DisposableEffect
 */
class VoiceInfoItemPlayerDisposable(
    private val mediaPlayer: MediaPlayer,
    private val playingState: androidx.compose.runtime.MutableState<Boolean>,
    private val loadingState: androidx.compose.runtime.MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        try {
            // stop() runs only while playing. If any step throws an Exception, it is logged and
            // the remaining steps, including the state updates, are skipped.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.reset()
            mediaPlayer.release()
            playingState.value = false
            loadingState.value = false
        } catch (e: Exception) {
            VLog.e("VoiceInfoItem", "释放 MediaPlayer 失败", e)
        }
    }
}
