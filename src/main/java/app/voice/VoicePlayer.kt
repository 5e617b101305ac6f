/*
 * Plays one URL at a time on a looping MediaPlayer and reports whether it is playing through the
 * callback last passed to play. play acts as a toggle keyed on currentUrl: it pauses, resumes, or
 * stops and prepares a new player. currentUrl is set only when asynchronous preparation finishes,
 * and stop and the error listener release the player and clear it, so the next play builds a fresh
 * one.
 */
package app.voice

import android.media.AudioAttributes
import android.media.MediaPlayer
import app.callback.ValueCallback
import com.brivetia.log.VLog
import java.io.IOException

/**
 * 语音播放管理类
 * 支持 MediaPlayer 的 stop、play、pause、resume 方法
 */
class VoicePlayer {
    private var player: MediaPlayer? = null
    /**
     * Replaced on every play call, so pause, resume, stop and errors report only to the most
     * recent caller.
     */
    private var onStateChanged: ValueCallback<Boolean>? = null
    /**
     * Stays null while a URL is still preparing, so a second play of that URL goes through stop
     * and prepares again.
     */
    private var currentUrl: String? = null

    companion object

    /**
     * 开始播放（循环播放）
     * @param url 音频 URL
     * @param callback 状态变化回调，参数：是否正在播放
     */
    fun play(url: String?, callback: ValueCallback<Boolean>) {
        // 1. 保存回调
        onStateChanged = callback

        // 2. 参数校验
        if (url.isNullOrEmpty()) {
            VLog.e("VoicePlayer", "音频 URL 为空")
            // Returns without touching the player, so audio already playing keeps going.
            return
        }

        try {
            // 如果当前正在播放相同的音频，则暂停
            if (player?.isPlaying == true && currentUrl == url) {
                pause()
                return
            }

            // 如果当前是相同的音频且播放器存在，则恢复播放
            if (currentUrl == url && player != null) {
                // Reached when the same URL is prepared but not playing; resume does nothing if it
                // is already playing.
                resume()
                return
            }

            // 停止当前播放
            if (currentUrl != url) {
                // stop reports false to the callback just saved and leaves player null, so prepare
                // creates a new one.
                stop()
            }

            // 准备播放新音频
            prepare(url)

        } catch (e: Exception) {
            VLog.e("VoicePlayer", "播放音频失败", e)
            // Catches failures such as IllegalStateException from prepare, since prepare's own
            // catch handles only IOException.
            callback.invoke(false)
        }
    }

    /**
     * 准备播放音频
     * @param url 音频 URL（已校验非空）
     * 说明：使用 setLooping(true) 实现循环播放
     */
    private fun prepare(url: String) {
        // 1. 如果播放器不存在，创建并配置监听器
        if (player == null) {
            // Listeners are attached only here, when a new player is built; stop and errors null
            // the player, so each new player gets them.
            player = MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .build()
                )

                // 设置循环播放
                setLooping(true)
                // 准备完成后：开启播放
                setOnPreparedListener {

                    VLog.d("VoicePlayer", "音频准备完成，开始循环播放")

                    // 开始循环播放
                    it.setLooping(true)
                    it.start()

                    // 更新状态
                    currentUrl = url
                    // Reads the field when preparation completes, so a play call made meanwhile
                    // receives this report.
                    this@VoicePlayer.onStateChanged?.invoke(true)
                }

                // 播放错误监听
                setOnErrorListener { mp, what, extra ->

                    VLog.e("VoicePlayer", "播放错误: what=$what, extra=$extra")
                    onStateChanged?.invoke(false)

                    // release acts on this MediaPlayer, and clearing both fields makes the next
                    // play build a new player.
                    release()
                    player = null
                    currentUrl = null

                    true  // 返回 true 表示已处理错误
                }
            }
        }

        try {

            // 2. 重置播放器状态（允许重新设置数据源）
            player?.reset()

            // 3. 设置音频数据源
            player?.setDataSource(url)

            // 4. 设置循环（防止 reset 后循环状态丢失）
            player?.setLooping(true)

            // 5. 异步准备（避免阻塞主线程）
            player?.prepareAsync()

            VLog.d("VoicePlayer", "开始准备播放音频: $url")

        } catch (e: IOException) {

            VLog.e("VoicePlayer", "设置音频数据源失败", e)
            onStateChanged?.invoke(false)
        }
    }

    /**
     * 暂停播放
     */
    fun pause() {
        try {
            if (player?.isPlaying == true) {
                player?.pause()
                VLog.d("VoicePlayer", "暂停播放")
                onStateChanged?.invoke(false)
            }
        } catch (e: Exception) {
            VLog.e("VoicePlayer", "暂停播放失败", e)
        }
    }

    /**
     * 恢复循环播放
     */
    fun resume() {
        try {
            // With no player, isPlaying is null, not false, so nothing starts before the first
            // prepare.
            if (player?.isPlaying == false) {
                player?.setLooping(true)  // 确保循环模式
                player?.start()
                VLog.d("VoicePlayer", "恢复循环播放")
                onStateChanged?.invoke(true)
            }
        } catch (e: Exception) {
            VLog.e("VoicePlayer", "恢复播放失败", e)
        }
    }

    /**
     * 停止播放并释放资源
     */
    fun stop() {
        try {
            player?.apply {
                // MediaPlayer.stop is called only while playing; a paused or preparing player is
                // just released.
                if (isPlaying) {
                    stop()
                }
                release()
                VLog.d("VoicePlayer", "停止播放并释放资源")
            }
        } catch (e: Exception) {
            VLog.e("VoicePlayer", "停止播放失败", e)
        } finally {
            // The finally block clears state and reports false even if release threw.
            player = null
            currentUrl = null
            onStateChanged?.invoke(false)
        }
    }

    /**
     * 检查是否正在播放
     */
    fun isPlaying(): Boolean {
        return try {
            if (player?.isPlaying == true) {
                true
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 检查是否正在播放指定 URL
     */
    fun isPlayingUrl(url: String?): Boolean {
        // A paused or still-preparing URL gives false, because both checks must hold.
        return isPlaying() && currentUrl == url
    }
}
