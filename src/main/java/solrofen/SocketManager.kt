/*
 * Keeps one shared WebSocketClient, opens it with the logged-in user's token, sends text and audio
 * frames through it, and turns the client's numeric event codes into calls to the registered
 * callbacks. The flags isConnecting, opened and reconnecting are shared by openSocket, reconnect,
 * close and the event handlers. reconnect throws away the old client and opens a new one flagged
 * as a reconnect, while close tears everything down.
 */
package solrofen

import android.app.Application
import app.id.IdGenerator
import appstate.AppStateListener
import com.brivetia.log.VLog
import com.brivetia.utils.UserSession
import com.brivetia.websocket.core.WebSocketClient
import okio.ByteString

object SocketManager {
    /**
     * Set when the client reports code 0, and subtracted in onOpen to report how long the
     * connection took.
     */
    private var startTime:Long = 0
    /**
     * Lets openSocket retry past a stuck isConnecting once more than 5000 ms have passed. For
     * example, an attempt at t=0 still connecting blocks calls until t=5000 and allows one at
     * t=6000.
     */
    private var lastConnectTime:Long = 0
    /**
     * Set only by reconnect, passed to statusCallback on the next open, then cleared there.
     */
    private var reconnecting:Boolean = false
    private var app:Application? = null
    private var webSocketClient: WebSocketClient? = null
    @Volatile
    private var isConnecting = false
    /**
     * Becomes true when a connect is attempted, not when the socket actually opens, and only close
     * clears it. isOpen reports this flag, not the live connection.
     */
    @Volatile
    private var opened = false
    
    // Callbacks
    private var messageCallback: (String) -> Unit = {}
    private var timingCallback: (String) -> Unit = {}
    private var statusCallback: (Boolean, String) -> Unit = { _, _ -> }
    private var errorCallback: (Int, String) -> Unit = { _, _ -> }
    private var closeCallback: (Int, String) -> Unit = { _, _ -> }

    /**
     * 未支持
     */
    fun onUnhandled(code: Int, message: String){

    }

    // Dispatches client events by their type code
    private fun onSocketData(
        typeCode: Int,
        data: String,
    ) {
        // Codes 0 to 3 each map to their own handler, while 4 and any unknown code are both
        // treated as a close.
        when (typeCode) {
            0 -> recordStartTime(data)
            1 -> onOpen(data)
            2 -> onError(typeCode, data)
            3 -> onUnhandled(typeCode, data)
            4 -> onClosed(typeCode, data)
            else -> onClosed(typeCode, data)
        }
    }

    fun onClosed(typeCode: Int, data: String) {
        // Clearing the flag lets the next openSocket start a new client without waiting out the
        // five-second window.
        isConnecting = false
        closeCallback.invoke(typeCode,data)
    }
    fun onError(typeCode: Int, data: String) {
        isConnecting = false
        errorCallback.invoke(typeCode,data)
    }
    fun recordStartTime(url:String){
        startTime = (System.currentTimeMillis())
        timingCallback.invoke("startTime:${startTime}, urls:${url}")
    }

    fun onOpen(url:String){
        isConnecting = false
        val time = System.currentTimeMillis() - startTime
        statusCallback.invoke(reconnecting,"time:$time url:$url")
        // Cleared after the status callback so a later ordinary open reports false.
        reconnecting = false
        // Runs on every successful open, reconnects included.
        AppStateListener.onCreate()
    }

    fun initialize(app: Application,appHost:String,liveId:String) {
        this.app = app
        packageName = app.packageName
        IdGenerator.sessionId = "wss://$appHost/live/ws/live/connect?live_id=$liveId"
    }

    fun isOpen() = opened
    fun openSocket() {
        VLog.d("appSocket", "SocketManager.connect isConnecting:$isConnecting")
        val between = System.currentTimeMillis() - lastConnectTime
        // Skips the call if the client is already connected or a connect started less than five
        // seconds ago.
        if (isSocketConnected().not() && (!isConnecting || between > 1000 * 5)) {
            lastConnectTime = (System.currentTimeMillis())
            this.isConnecting = true
            opened = true
            // The token is passed through even when no user is logged in and it is null.
            webSocketClient = WebSocketClient(UserSession.getUserLogin()?.token).apply {
                setCallback { typeCode, data ->
                    onSocketData(typeCode, data)
                }
            }
            webSocketClient?.connect()
        } else {
            VLog.w("appSocket", "SocketManager.connect isConnecting return")
        }
    }

    fun isSocketConnected(): Boolean {
        return webSocketClient?.connected ?: false
    }

    fun sendText(text:String){
        // Sending does nothing when no client exists.
        webSocketClient?.send(text)
    }
    fun sendAudio(bytes:ByteArray){
        webSocketClient?.sendBinary(ByteString.Companion.of(*bytes))
    }

    fun dispatchMessage(content: String) {
        messageCallback.invoke(content)
    }

    fun reconnect(){
        VLog.d("appSocket", "SocketManager.reconnect")
        // A live connection is left as it is.
        if (isSocketConnected()) return
        // Detaching first keeps events the old client emits while closing from reaching
        // onSocketData.
        webSocketClient?.setCallback(null)
        webSocketClient?.close()
        webSocketClient = null
        isConnecting = false
        reconnecting = true
        openSocket()
    }

    fun close() {
        VLog.w("appSocket", "SocketManager.close")
        isConnecting = false
        reconnecting = false
        opened = false
        AppStateListener.onDestroy()
        webSocketClient?.close()
        webSocketClient = null
    }

    /**
     * Puts all five callbacks back to no-ops that ignore their arguments.
     */
    fun setDefaultCallbacks() {
        // Reset to defaults
         messageCallback = {}
         timingCallback = {}
         statusCallback = { _, _ -> }
         errorCallback = { _, _ -> }
         closeCallback = { _, _ -> }
    }

    fun setMessageCallback(callback: (String) -> Unit) {
        messageCallback = callback
    }
    fun setStatusCallback(callback: (Boolean, String) -> Unit) {
        statusCallback = callback
    }
    fun setErrorCallback(callback: (Int, String) -> Unit) {
        errorCallback = callback
    }
    fun setCloseCallback(callback: (Int, String) -> Unit) {
        closeCallback = callback
    }

    private  var packageName = ""
}
