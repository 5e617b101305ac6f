/*
 * Runs a voice session over a WebSocket and feeds its state to the UI through flows. initWebsocket
 * stores the live id and registers SocketManager callbacks; when the socket opens, a
 * connection-init signal is sent, and a successful init-ack reply is saved and starts recording,
 * with each audio chunk passed to SocketManager.sendAudio while connected. Every outgoing signal
 * takes the next shared sequence number and reuses userId and connId from the saved ack.
 * Force-hangup, socket errors and close stop recording and update the state flows. closeSocket
 * sends a hangup signal, releases the recorder, waits one second, then closes the socket.
 */
package com.brivetia.home.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.log.VLog
import com.brivetia.model.HangupPayload
import com.brivetia.model.Payload
import com.brivetia.model.SignalType
import com.brivetia.model.WsSignal
import com.brivetia.network.RetrofitClient
import com.brivetia.recordmanager.AudioRecordManager
import com.brivetia.recordmanager.RecordingState
import com.brivetia.utils.DEFAULT_JSON
import com.brivetia.utils.isJsonLike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import solrofen.SocketManager

class VoiceAssistViewModel(application: Application) : AndroidViewModel(application) {
    private val context: Application
        get() = getApplication()

    private var audioRecordManager: AudioRecordManager? = null
    /**
     * No replay and a buffer of 10, so a new collector sees no earlier readings, and emit suspends
     * only when 10 values are waiting on a slow collector.
     */
    private val _volumeDecibel = MutableSharedFlow<Double>(0, 10)
    val volumeDecibel = _volumeDecibel

    /**
     * Volatile for visibility; increments go through the synchronized curSeqId, so callers on
     * different threads get distinct numbers.
     */
    @Volatile
    private var seqId = 0

    //当前连接id
    private var liveId: String = ""

    //初始化成功回调信令，保存的信息用于后续发送信令
    var initSuccessSignal: WsSignal? = null

    //是否接收到live成功信号
    var liveInitSuccess: Boolean = false

    //录音状态流
    @Volatile
    var isRecordingState = MutableStateFlow(false)

    //连接状态流
    var connectState = MutableStateFlow(false)

    //挂断状态流
    var hangupState = MutableStateFlow(false)

    //接收到server握手成功的状态
    val initSuccessState = MutableStateFlow(false)

    val apiHost by lazy {
        (RetrofitClient.baseUrl ?: "")
            .removePrefix("https://")
            .removePrefix("http://")
    }

    companion object {
        private const val TAG = "VoiceAssit"
    }

    init {
        //初始化录音管理器
        initAudioManager()
    }

    //初始化录音控制管理器
    private fun initAudioManager() {
        audioRecordManager = AudioRecordManager(
            onAudioData = { audioData ->
                if (SocketManager.isSocketConnected()) {
                    // Chunks that arrive while the socket is down are logged and dropped, not
                    // queued.
                    SocketManager.sendAudio(audioData)
                } else {
                    VLog.w(TAG, "WebSocket 未连接，跳过发送，数据大小: ${audioData.size} bytes")
                }
            },
            onStateChanged = { state ->
                VLog.i(TAG, "当前录音状态： $state")
                viewModelScope.launch {
                    isRecordingState.emit(state == RecordingState.RECORDING)
                }
            },
            onError = { error, e ->
                VLog.i(TAG, "当前录音出错： $error")
            },
            onStats = { status ->
            },
            onVolume = { decibel ->
                viewModelScope.launch {
                    _volumeDecibel.emit(decibel)
                }
            }
        )
    }

    //接收到上位机回调信令解析
    private fun onParseMessage(message: String) {
        // Non-JSON text is ignored; a decode failure throws up to the try/catch in the message
        // callback set by initWebsocket.
        if (message.isJsonLike()) {
            val jsonMsg = DEFAULT_JSON.decodeFromString<WsSignal>(message)
            when (jsonMsg.type) {
                SignalType.SIGNAL_TYPE_CONN_INIT_ACK.type -> {
                    //接收到连接成功信令
                    val success = jsonMsg.payload?.conn_init_ack?.success ?: false
                    if (success) {
                        // Saved before startRecording so the audio-start signal already carries
                        // this ack's userId and connId.
                        initSuccessSignal = jsonMsg
                        VLog.i(TAG, "收到socket初始化成功信令")
                        viewModelScope.launch {
                            initSuccessState.emit(true)  // 发送初始化成功状态
                        }
                        // Runs right away without waiting for the launched emit above.
                        startRecording()
                    } else {
                        VLog.i(TAG, "收到socket初始化失败信令")
                    }
                }

                SignalType.SIGNAL_TYPE_FORCE_HANGUP.type -> {
                    //接收到服务器上位机强制挂断信号
                    VLog.i(TAG, "收到socket强制挂断信令")
                    viewModelScope.launch {
                        hangupState.emit(true)
                    }
                    stopRecording()
                }
            }
        }
    }

    //发送信令连接请求
    private fun sendConnectMsg() {
        val connectMsg = SignalType.SIGNAL_TYPE_CONN_INIT.type
        sendSignalMessage(connectMsg)
    }

    //通知服务器开启挂断请求
    private fun sendHangUpMsg() {
        val hangupMsg = SignalType.SIGNAL_TYPE_CALL_HANGUP.type
        sendSignalMessage(hangupMsg, Payload(hangup = HangupPayload("The user ended the call proactively")))
    }

    /**
     * Before an ack is saved, userId and connId are null, so the connection-init request goes out
     * without them.
     */
    private fun sendSignalMessage(messageType: Int, payload: Payload? = null) {
        val wsSignalMessage = WsSignal(
            seqId = curSeqId(),
            type = messageType,
            userId = initSuccessSignal?.userId,
            connId = initSuccessSignal?.connId,
            liveId = liveId,
            payload = payload,
        )
        SocketManager.sendText(DEFAULT_JSON.encodeToString(wsSignalMessage))
    }

    //发送开始录音信令
    private fun sendStartRecordMsg() {
        val startRecordMessage = SignalType.SIGNAL_TYPE_AUDIO_START.type
        sendSignalMessage(startRecordMessage)
    }

    //发送停止录音信令
    private fun sendStopRecordMsg() {
        val stopRecordMessage = SignalType.SIGNAL_TYPE_AUDIO_STOP.type
        sendSignalMessage(stopRecordMessage)
    }

    //关闭socket
    fun closeSocket() {
        // A standalone IO scope instead of viewModelScope, because onCleared calls this and
        // viewModelScope is cancelled once the view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            sendHangUpMsg()
            audioRecordManager?.releaseAll()
            // Gives the hangup signal a second to be sent before the socket is closed.
            delay(1000)
            SocketManager.close()
            SocketManager.setDefaultCallbacks()
        }
    }

    //连接socket
    fun connectSocket() {
        SocketManager.openSocket()
    }

    //获取socket连接唯一序列号
    @Synchronized
    fun curSeqId(): Int {
        // Returns the value and then increments it: the first call gives 0, the next 1.
        return seqId++
    }

    //初始化连接socket
    fun initWebsocket(liveId: String): VoiceAssistViewModel {
        this.liveId = liveId
        initSuccessSignal = null
        SocketManager.initialize(app = context, appHost = apiHost, liveId = liveId)
        // Any exception from parsing is caught and printed, so one bad message does not break the
        // callback.
        SocketManager.setMessageCallback { msg ->
            VLog.i(TAG, "接收到Ws数据： $msg")
            try {
                onParseMessage(msg)
            } catch (e: Throwable) {
                println(e.message)
            }
        }
        // On open, the UI is told the socket is connected and the server gets the connection-init
        // request.
        SocketManager.setStatusCallback { _, response ->
            VLog.i(TAG, "setOnConnectSuccessCallback 连接成功")
            viewModelScope.launch {
                connectState.emit(true)
            }
            sendConnectMsg()     //通知服务器连接
        }

        SocketManager.setErrorCallback { _, response ->
            VLog.i(TAG, "setOnConnectFailureCallback 连接失败")
            viewModelScope.launch {
                connectState.emit(false)
                initSuccessState.emit(false)
            }
            // stopRecording also tries to send an audio-stop signal, even though the connection
            // has failed.
            stopRecording()
        }

        SocketManager.setCloseCallback { code, reason ->
            viewModelScope.launch {
                connectState.emit(false)
                initSuccessState.emit(false)
            }
            // Later signals go out without ids until a new successful ack arrives.
            initSuccessSignal = null
            VLog.i(TAG, "Socket 关闭成功")
            stopRecording()
        }
        return this
    }

    public override fun onCleared() {
        // Hangup and teardown are started before the base class is cleared.
        closeSocket()
        super.onCleared()
        VLog.d(TAG, "VoiceAssistViewModel onCleared")
    }

    //开始录音
    fun startRecording() {
        audioRecordManager?.startRecording()
        // The recorder starts before the server is told, so the first chunks may be sent ahead of
        // the audio-start signal.
        sendStartRecordMsg()
    }

    //停止录音
    fun stopRecording() {
        audioRecordManager?.stopRecording()
        sendStopRecordMsg()
        VLog.d(TAG, "停止录音")
    }
}
