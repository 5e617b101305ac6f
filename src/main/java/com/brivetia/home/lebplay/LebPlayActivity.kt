/*
 * Hosts a timed live video call: it plays a pulled stream through the live player into
 * playTxCloudView while a VoiceAssistViewModel websocket carries the voice side. initView resets
 * the view model's liveInitSuccess, opens the socket and asks for permissions, and only a granted
 * request reaches startPlay. Player callbacks drive the rest: a playing status calls
 * handleLoadingFinish, which swaps the loading layout for the call controls and starts the
 * countdown, while a stream-not-existed error schedules delayed retries on the main-thread
 * handler. The countdown ending and the MAX_RETRY_KEY bus event close the socket, release the
 * player and leave the call-ended layout on screen; a server hangup finishes the activity.
 */
package com.brivetia.home.lebplay

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.lifecycleScope
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.home.R
import com.brivetia.home.databinding.LebplayActivityLebPlayBinding
import com.brivetia.home.vm.VoiceAssistViewModel
import com.brivetia.log.VLog
import com.brivetia.utils.DimenUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.loadBackground
import com.brivetia.utils.extension.loadWithOptions
import kotlinx.coroutines.launch
import permission.JssExSpecialPermission
import app.event.tracking.AvatarEvents

class LebPlayActivity : BaseFrameActivity<LebplayActivityLebPlayBinding>() {
    /**
     * Read once on first use; a missing extra yields a default LebPlayParams, so later code must
     * cope with its empty fields (startPlay checks streamUrl).
     */
    private val params: LebPlayParams by lazy {
        IntentCompat.getParcelableExtra(intent, KEY_PARAMS, LebPlayParams::class.java) ?: LebPlayParams()
    }
    private var livePlayer: V2TXLivePlayer? = null
    /**
     * Set only when the player's startPlay returns 0; it lets releasePlayer call stopPlay and
     * makes startPlay skip a second start while no retry is underway.
     */
    private var playFlag = false

    private var countDownTimer: CountDownTimer? = null
    private val voiceAssistVm by viewModels<VoiceAssistViewModel>()

    // 流不存在时的重试相关
    private var retryCount = 0
    /**
     * Runs the delayed retries on the main thread; onDestroy and each new retry clear every
     * pending callback on it.
     */
    private val retryHandler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "LebPlayActivity"
        private const val KEY_PARAMS = "KEY_PARAMS"
        // Delay before each stream-not-existed retry; at most MAX_RETRY_COUNT retries are made
        // before a successful play resets the count.
        const val RETRY_DELAYMS = 2000L

        const val MAX_RETRY_COUNT = 5
        // Launches the activity only when params.isStreamValid() holds; otherwise it logs the
        // stream URL and id and returns without starting anything.
        fun start(context: Context, params: LebPlayParams) {
            // 参数校验
            if (!params.isStreamValid()) {
                VLog.e(TAG, "启动参数无效: streamUrl=${params.streamUrl}, streamId=${params.streamId}")
                return
            }
            val intent = Intent(context, LebPlayActivity::class.java)
            intent.putExtra(KEY_PARAMS, params)
            context.startActivity(intent)
        }
    }

    override fun initViewBinding(): LebplayActivityLebPlayBinding {
        return LebplayActivityLebPlayBinding.inflate(layoutInflater)
    }

    override fun initListener() {
        // Closes the socket before finishing; onDestroy closes it again.
        mBinding.liveCloseImg.setOnClickListener {
            AvatarEvents.trackCallPageClick(params.avatarId, "close")
            voiceAssistVm.closeSocket()
            finish()
        }
        mBinding.liveVoiceImg.setOnClickListener {
            //切换录音状态
            AvatarEvents.trackCallPageClick(params.avatarId, "mute")
            // Reads the current isRecordingState and asks for the opposite; the button is only
            // enabled while initSuccessState is true, as set in observeVoiceState.
            lifecycleScope.launch {
                if (voiceAssistVm.isRecordingState.value) {
                    voiceAssistVm.stopRecording()
                } else {
                    voiceAssistVm.startRecording()
                }
            }
        }
        mBinding.endCloseImg.setOnClickListener {
            //关闭链接
            AvatarEvents.trackCallPageClick(params.avatarId, "close")
            finish()
        }
        // The collectors run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        observeVoiceState()
    }

    override fun initView() {
        AvatarEvents.trackCallPageShow(params.avatarId)
        // The view model outlives a recreated activity, whose fresh views show loading again.
        voiceAssistVm.liveInitSuccess = false
        voiceAssistVm
            .initWebsocket(params.streamId.toString())
            .connectSocket()
        // Playback starts only from the permission callback, so a refused request leaves the
        // loading layout up with no player.
        this.requestPermission()
        showLoadingState()
    }

    override fun onDestroy() {
        mBinding.viewVoiceSpeak.release()
        voiceAssistVm.closeSocket()
        // 清除重试定时器
        retryHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
        releasePlayer()
        // Cancelling the countdown keeps onFinish from running after the activity is gone.
        countDownTimer?.cancel()
    }

    /**
     * 请求必要权限
     */
    private fun requestPermission() {
        // The callback's boolean decides everything: true starts playback, false only shows a
        // toast.
        JssExSpecialPermission.request { success ->
            if (success) {
                startPlay()
                VLog.d(TAG, "权限已授予")
            } else {
                Toast.makeText(this, "部分权限未授予，功能可能受限", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun setOperationBlurShape() {
        // Binds the tip's blur view to target with radius 10; called from handleLoadingFinish once
        // playback has begun.
        mBinding.blurImgTip
            .setupWith(mBinding.target)
            .setBlurRadius(10f)
    }

    private fun showLoadingState() {
        // Shows the loading avatar at 75 dp and the cover as a background blurred with radius 10
        // while the stream is connecting.
        mBinding.ivAvator.loadWithOptions(
            params.loadingAvatarUrl,
            size = DimenUtils.dpToPx(75f)
        )
        mBinding.coverImage.loadBackground(params.coverUrl, blurRadius = 10)
    }

    private fun startPlay() {
        // A running player is kept unless this call comes from a retry (retryCount above 0); the
        // retry runnable also clears playFlag before calling.
        if (playFlag && retryCount == 0) {
            VLog.w(TAG, "播放已启动，跳过重复调用")
            return
        }

        val url = params.streamUrl
        // A null or blank URL returns before any player is made, leaving livePlayer as it was.
        if (url.isNullOrBlank()) {
            VLog.e(TAG, "播放地址为空，无法开始播放")
            return
        }

        // Each call builds a new player and replaces livePlayer; the retry runnable stops the
        // previous one first.
        val player = V2TXLivePlayerImpl(this)
        // A failure to attach the render view is swallowed, so setup carries on without it.
        try {
            player.setRenderView(mBinding.playTxCloudView)
        } catch (_: Throwable) {
        }

        player.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill)
        // Passes the same value as minimum and maximum cache time.
        player.setCacheParams(1f, 1f)

        player.setObserver(object : V2TXLivePlayerObserver() {
            override fun onError(
                player: V2TXLivePlayer,
                code: Int,
                msg: String,
                extraInfo: Bundle
            ) {
                handlePlayerError(code, msg, extraInfo)
            }

            // LiteAV 9.1 reports loading and playing through the play status callback.
            override fun onVideoPlayStatusUpdate(
                player: V2TXLivePlayer,
                status: V2TXLiveDef.V2TXLivePlayStatus,
                reason: V2TXLiveDef.V2TXLiveStatusChangeReason,
                extraInfo: Bundle
            ) {
                // Only Loading and Playing statuses are passed on; firstPlay is true when the
                // reason is LocalStarted, and every other status is ignored.
                when (status) {
                    V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusLoading -> onVideoLoading(player, extraInfo)
                    V2TXLiveDef.V2TXLivePlayStatus.V2TXLivePlayStatusPlaying -> onVideoPlaying(
                        player, reason == V2TXLiveDef.V2TXLiveStatusChangeReason.V2TXLiveStatusChangeReasonLocalStarted, extraInfo
                    )
                    else -> Unit
                }
            }

            override fun onStatisticsUpdate(player: V2TXLivePlayer, statistics: V2TXLiveDef.V2TXLivePlayerStatistics) {
                // Statistics updates are used only to log the current width and height.
                onVideoResolutionChanged(player, statistics.width, statistics.height)
            }

            fun onVideoLoading(player: V2TXLivePlayer, extraInfo: Bundle) {
                VLog.i(TAG, "[Player] onVideoLoading: player=$player, extraInfo=$extraInfo")
            }

            fun onVideoPlaying(
                player: V2TXLivePlayer,
                firstPlay: Boolean,
                extraInfo: Bundle
            ) {
                VLog.i(
                    TAG,
                    "[Player] onVideoPlaying: player=$player, firstPlay=$firstPlay, info=$extraInfo"
                )
                // The count resets only once the stream plays, so a later stream loss gets the
                // full set of retries again; an accepted start whose stream never comes keeps it.
                retryCount = 0
                handleLoadingFinish()
            }

            fun onVideoResolutionChanged(player: V2TXLivePlayer, width: Int, height: Int) {
                VLog.i(TAG, "[Player] onVideoResolutionChanged: width=$width, height=$height")
            }

            override fun onWarning(
                player: V2TXLivePlayer,
                code: Int,
                msg: String,
                extraInfo: Bundle
            ) {
                VLog.w(TAG, "[Player] onWarning: code=$code, msg=$msg")
            }

            override fun onRenderVideoFrame(
                player: V2TXLivePlayer,
                videoFrame: V2TXLiveDef.V2TXLiveVideoFrame
            ) {
                super.onRenderVideoFrame(player, videoFrame)
            }
        })
        livePlayer = player

        VLog.d(TAG, "开始播放，URL: ${params.streamUrl}, 重试次数: $retryCount")
        // startPlay returns 0 on success; -1 stands in when no player is held.
        val res = livePlayer?.startPlay(params.streamUrl) ?: -1
        // Only a 0 result marks the player as started; a failed start logs the code, leaves
        // playFlag unchanged and schedules no retry from here.
        if (res == 0) {
            playFlag = true
            if (retryCount == 0) {
                VLog.i(TAG, "播放启动成功")
            } else {
                VLog.i(TAG, "播放重试成功（第 $retryCount 次）")
            }
        } else {
            VLog.e(TAG, "播放启动失败，错误码: $res")
        }
    }

    private fun handlePlayerError(code: Int, msg: String, extraInfo: Bundle) {
        VLog.e(TAG, "[Player] onError: code=$code, msg=$msg, info=$extraInfo")
        // The extras fall back to -1 and an empty string when the bundle lacks them.
        val disconnectedCode = extraInfo.getInt("disconnected_code", -1)
        val errorMsg = extraInfo.getString("disconnected_msg", "")
        // Handling runs on the UI thread, so retryCount and the retry scheduling change on the
        // same thread as retryHandler's callbacks.
        runOnUiThread {
            // Every code but -8 is only logged; -8 leads to a retry only when disconnected_code is
            // 1005 and the message contains "stream not existed".
            when (code) {
                -4 -> {
                    VLog.e("播放失败: License 未设置或无效")
                }

                -3 -> {
                    VLog.e("播放失败: 网络连接失败")
                }

                -2 -> {
                    VLog.e("播放失败: 播放地址无效")
                }

                -1 -> {
                    VLog.e("播放失败: 播放器初始化失败")
                }

                -8 -> {
                    if (disconnectedCode == 1005 && errorMsg!!.contains("stream not existed")) {
                        VLog.w(TAG, "流不存在，可能是推流端还未开始推流，尝试重试...")
                        handleStreamNotExisted()
                    } else {
                        VLog.e("播放失败: 网络断开，请检查网络连接")
                    }
                }

                else -> {
                    VLog.e("播放失败: $msg (错误码: $code)")
                }
            }
        }
    }

    /**
     * 处理流不存在的情况，进行延迟重试
     */
    private fun handleStreamNotExisted() {
        // retryCount counts retries already scheduled: with MAX_RETRY_COUNT 5, the first five such
        // errors schedule retries 1 to 5, and a sixth one with no successful play between shows
        // the toast and stops.
        if (retryCount >= MAX_RETRY_COUNT) {
            VLog.e(TAG, "已达到最大重试次数 ($MAX_RETRY_COUNT)，停止重试")
            ToastUtils.showText("流不存在，请确认推流端是否已开始推流")
            return
        }

        retryCount++
        VLog.i(TAG, "流不存在，${RETRY_DELAYMS / 1000}秒后进行第 $retryCount 次重试...")

        // 清除之前的重试任务
        retryHandler.removeCallbacksAndMessages(null)

        // 延迟后重试播放
        retryHandler.postDelayed({
            // The old player is stopped and playFlag cleared before startPlay, which then builds a
            // fresh player under the same retryCount.
            livePlayer?.stopPlay()
            playFlag = false
            VLog.d(TAG, "开始第 $retryCount 次重试播放")
            startPlay()
        }, RETRY_DELAYMS)
    }

    private fun handleLoadingFinish() {
        // onVideoPlaying can fire more than once; this flag makes the countdown and layout switch
        // run only once for each activity (initView clears it).
        if (voiceAssistVm.liveInitSuccess) {
            return
        }
        // The countdown starts when playback first shows, not when the activity opens, so the call
        // length is measured from the video.
        startCountDown(mBinding.tvCountDown)
        ToastUtils.showSuccess(resources.getString(R.string.home_ji_fen))
        voiceAssistVm.liveInitSuccess = true
        setOperationBlurShape()
        // Hides the loading ripple and pauses its animation, shows the call controls and end-call
        // text, and keeps the call-ended layout hidden.
        mBinding.clLottileLoading.visibility = View.GONE
        mBinding.lottieRippleLoading.pauseAnimation()
        mBinding.clOperation.visibility = View.VISIBLE
        mBinding.tvCallend.visibility = View.VISIBLE
        mBinding.callEndRl.visibility = View.GONE
        showViewFadeOut(mBinding.tipLl)
    }

    private fun handleRecordingStateChange(isRecording: Boolean) {
        VLog.i(TAG, "当前录音状态： $isRecording")
        // The mic button's selected state follows every change; the speaking view and status text
        // change only once liveInitSuccess is set, so early recording events leave the loading
        // layout alone.
        mBinding.liveVoiceImg.isSelected = isRecording
        if (voiceAssistVm.liveInitSuccess) {
            if (isRecording) {
                mBinding.viewVoiceSpeak.activate()
                mBinding.tvChatState.visibility = View.INVISIBLE
            } else {
                mBinding.viewVoiceSpeak.deactivate()
                mBinding.tvChatState.visibility = View.VISIBLE
                // The muted text is shown only while connected; when disconnected, the
                // connectState collector shows the connecting text instead.
                if (voiceAssistVm.connectState.value) {
                    mBinding.tvChatState.text =
                        resources.getString(R.string.microphone_muted)
                }
            }
        }
    }

    private fun releasePlayer() {
        // stopPlay is only called when startPlay had succeeded.
        if (livePlayer != null && playFlag) {
            livePlayer!!.stopPlay()
        }
        livePlayer = null
    }

    private fun observeVoiceState() {
        lifecycleScope.launch {
            // Each volume sample goes straight to the speaking view.
            voiceAssistVm.volumeDecibel.collect {
                mBinding.viewVoiceSpeak.submitVolume(it)
            }
        }
        lifecycleScope.launch {
            voiceAssistVm.isRecordingState.collect {
                handleRecordingStateChange(it)
            }
        }
        lifecycleScope.launch {
            voiceAssistVm.connectState.collect {
                // Connection changes are ignored until playback has started; only a drop sets text
                // here, and a true value changes nothing.
                if (!voiceAssistVm.liveInitSuccess) {
                    return@collect
                }
                if (!it) {
                    mBinding.tvChatState.visibility = View.VISIBLE
                    mBinding.tvChatState.text =
                        resources.getString(R.string.connecting)
                }
            }
        }
        lifecycleScope.launch {
            voiceAssistVm.hangupState.collect { hangup ->
                if (hangup) {
                    VLog.i(TAG, "收到服务端主动挂断信息，退出页面")
                    voiceAssistVm.closeSocket()
                    finish()
                }
            }
        }
        lifecycleScope.launch {
            voiceAssistVm.initSuccessState.collect { initSuccess ->
                mBinding.liveVoiceImg.isClickable = initSuccess
                mBinding.liveVoiceImg.isEnabled = initSuccess
                VLog.d(TAG, "WebSocket 初始化状态: $initSuccess, 按钮可点击: $initSuccess")
                if (initSuccess) {
                    mBinding.tvChatState.visibility = View.INVISIBLE
                }
            }
        }
        // The MAX_RETRY_KEY event ends the call the same way the countdown does, with end layout,
        // closed socket and released player; the activity stays open.
        FlowEventBus.subscribeInScope<Any?>("MAX_RETRY_KEY", lifecycleScope) {
            showBlurBg()
            voiceAssistVm.closeSocket()
            releasePlayer()
        }

    }

    fun showViewFadeOut(view: View) {
        // Nothing is shown when characterOpening is null or empty.
        if (TextUtils.isEmpty(params.characterOpening)) {
            return
        }
        mBinding.characterTv.text = params.characterOpening
        view.alpha = 1f
        view.visibility = View.VISIBLE
        // Stays fully visible for 5 s, then fades over 1 s; the end action hides the view and
        // restores alpha so a later showing starts opaque.
        view.animate()
            .alpha(0f)
            .setStartDelay(5000)
            .setDuration(1000)
            .withEndAction {
                view.visibility = View.GONE
                view.alpha = 1f
            }
            .start()
    }

    fun startCountDown(textView: TextView) {
        // liveDuration is taken as seconds, e.g. 90 gives 90000 ms, run below as a 91000 ms timer
        // that ticks each second.
        val millis = params.liveDuration * 1000L

        val colorOrange = Color.WHITE
        val colorList = ColorStateList.valueOf(colorOrange)
        // Cancelling first keeps a single timer if this is called again.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millis + 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Whole seconds floor the remaining time: 75400 ms gives 75, shown as "01:15" at
                // 32 sp.
                val secondsLeft = (millisUntilFinished / 1000).toInt()

                // The last ten seconds switch to a large 120 sp figure: 10 shows as "10", 9 down
                // to 0 as single digits, and the label above moves up by 23 dp instead of 5 dp.
                if (secondsLeft in 0..10) {
                    textView.text =
                        if (secondsLeft < 10) secondsLeft.toString() else String.format(
                            "%02d",
                            secondsLeft
                        )
                    textView.setTextColor(colorList)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 120f)
                    val lp = mBinding.tvCountdownText.layoutParams as? ViewGroup.MarginLayoutParams
                    if (lp != null) {
                        lp.topMargin = -DimenUtils.dpToPx(23f)
                        mBinding.tvCountdownText.layoutParams = lp
                    }
                } else {
                    val minutes = secondsLeft / 60
                    val remainSeconds = secondsLeft % 60
                    textView.text = String.format("%02d:%02d", minutes, remainSeconds)
                    textView.setTextColor(colorList)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
                    val lp = mBinding.tvCountdownText.layoutParams as? ViewGroup.MarginLayoutParams
                    if (lp != null) {
                        lp.topMargin = -DimenUtils.dpToPx(5f)
                        mBinding.tvCountdownText.layoutParams = lp
                    }
                }
            }

            // At the end the display reads "00" and the call is torn down like the MAX_RETRY_KEY
            // event, without finishing the activity.
            override fun onFinish() {
                textView.text = "00"
                textView.setTextColor(colorList)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
                showBlurBg()
                voiceAssistVm.closeSocket()
                releasePlayer()
            }
        }.start()
    }

    private fun showBlurBg() {
        // Hides the controls, speaking view, countdown and video, and shows the call-ended layout.
        mBinding.operateLl.visibility = View.GONE
        mBinding.viewVoiceSpeak.visibility = View.GONE
        mBinding.countdownLl.visibility = View.GONE
        mBinding.callEndRl.visibility = View.VISIBLE
        mBinding.playTxCloudView.visibility = View.GONE
    }

}
