/*
 * Keeps one OkHttp WebSocket connection open with a bearer token, passes incoming text frames to a
 * SocketReader and outgoing content to a SocketWriter. connect() creates the reader and writer,
 * then initSocket launches an open request on an IO coroutine. The shared listener sends OkHttp
 * events to onSocketOpen, onSocketFailure and onSocketClosed. These update connected, webSocket
 * and connectCount, which OkHttp threads and callers share. The callback gets a status code with a
 * string: 0 for opening, 1 for open, 2 for failure, 3 for closing and 4 for closed.
 */
package com.brivetia.websocket.core

import com.brivetia.log.VLog
import app.id.IdGenerator
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import app.socket.SocketReader
import app.socket.SocketWriter
import appstate.AppStateListener

class WebSocketClient(private val token: String?) {

    // 关键变量
    private var reader: SocketReader? = null
    /**
     * send and sendBinary do nothing while this is null, which is before connect and after
     * release.
     */
    private var writer: SocketWriter? = null
    @Volatile
    var connected: Boolean = false
        private set
    @Volatile
    var webSocket: WebSocket? = null
        private set
    /**
     * The Int is one of the status codes 0 to 4 listed above. It is invoked on whichever thread
     * reports the event: the caller's, the coroutine's or OkHttp's.
     */
    private var callback: ((Int, String) -> Unit)? = null
    @Volatile
    private var connectCount = 0 // 记录连续请求连接的次数 发起连接时加上1 onFailure/onClosed减去1

    // 协程作用域
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 懒加载 OkHttpClient，确保只有在使用时才创建
    private val client: OkHttpClient by lazy {
        // The first access happens inside the coroutine in initSocket, so the client is built on
        // an IO thread.
        createHttpClient()
    }

    /**
     * The reader must exist before the socket opens, because onMessage forwards text to it.
     */
    fun connect() {
        VLog.d("viduSocket", "Socket.connect")
        // 创建读取线程
        reader = SocketReader()
        // 创建写入线程
        writer = SocketWriter(this)
        // 进行连接
        initSocket()
    }

    // 构建Socket的请求header
    private fun createRequest(url: String): Request {
        VLog.d("viduSocket", "createRequest url:$url")
        if (token.isNullOrEmpty()) {
            VLog.e("viduSocket", "createRequest: token is null or empty, user may not be logged in")
        }
        // A null token is still interpolated, giving the header value "Bearer null". The log line
        // above is the only other effect.
        return Request.Builder()
            .url(url)
            .header("Authorization", "Bearer $token")
            .build()

    }

    // 发起Socket的请求
    private fun openSocket(client: OkHttpClient, url: String) {
        try {
            // The count goes up before newWebSocket. A failure or close reported later then always
            // decrements a count that already includes this attempt.
            synchronized(this) { connectCount++ }
            client.newWebSocket(createRequest(url), listener)
        } catch (e: Exception) {
            VLog.e("viduSocket", "发起 WebSocket 连接失败: ${e.message}", e)
            // 通知回调连接失败（在外层 scope 中回调）
            callback?.invoke(2, "连接失败: ${e.message}")
        }
    }

    // Socket监听器
    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            VLog.d("viduSocket", "连接成功")
            onSocketOpen(webSocket)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            VLog.d("viduSocket", "收到Ws内容 ${text.take(200)}") // 可选：打印消息用于调试
            reader?.putData(text) // 把消息给读取解析器
        }

        // Binary frames are only logged and never reach the reader.
        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            VLog.d("viduSocket", "收到Ws二进制内容 $bytes") // 可选：打印消息用于调试
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            // Code 3 is reported here without any other state change. Teardown waits for onClosed
            // or onFailure.
            VLog.w("viduSocket", "连接关闭中 $code $reason")
            // 在外层 scope 中回调
            callback?.invoke(3, "链接关闭中... code:$code, reason:$reason")
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            onSocketClosed(webSocket, code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            VLog.w("viduSocket", "连接断开")
            onSocketFailure(webSocket, t, response)
        }

    }

    fun release() {
        connected = false

        reader?.stopThread()
        reader = null

        writer?.stopWriter()
        writer = null
    }

    // 初始化Socket
    private fun initSocket() {
        // An empty value reports code 2 right away on the caller's thread, and no coroutine is
        // launched.
        val url = IdGenerator.sessionId

        // 检查URL是否有效
        if (url.isEmpty()) {
            VLog.e("viduSocket", "WebSocket URL 为空，无法建立连接")
            callback?.invoke(2, "WebSocket URL is empty")
            return
        }

        scope.launch {
            try {
                // Code 0 carries the URL before the open attempt. An exception from openSocket's
                // setup reaches the catch below as code 2.
                callback?.invoke(0, url)
                openSocket(client, url)
            } catch (e: Exception) {
                VLog.e("viduSocket", "初始化 WebSocket 连接失败: ${e.message}", e)
                // 通知回调连接失败
                callback?.invoke(2, "连接初始化失败: ${e.message}")
            }
        }
    }

    fun setCallback(callback: ((Int, String) -> Unit)?) {
        this.callback = callback
    }

    // 发送消息
    fun send(content: String) {
        writer?.putContent(content)
    }

    fun sendBinary(bytes: ByteString) {
        writer?.sendBinary(bytes)
    }

    private fun onSocketFailure(
        webSocket: WebSocket,
        throwable: Throwable,
        response: Response?
    ) {
        // The decrement and its result come from one locked step, so two failures at once each see
        // a distinct remaining count.
        val remaining = synchronized(this) { --connectCount }
        VLog.w(
            "viduSocket", "Socket.onSocketFailure connectCount:$connectCount" +
                    " throwable:$throwable response:$response url:${webSocket.request().url}"
        )

        // && binds tighter than ||, so the test reads (current socket failed) OR (no attempts
        // left). For example, with two attempts pending the count is 2. A non-current first
        // failure leaves 1 and is only logged. The second failure leaves 0, which triggers release
        // and code 2.
        if (this.webSocket != null && this.webSocket == webSocket || remaining == 0) {
            AppStateListener.onDestroy()
            release()
            callback?.invoke(2, webSocket.request().url.toString())
        } else {
            VLog.w(
                "viduSocket", "Socket.onSocketFailure not need invoke callback! " +
                        "connectCount:$connectCount throwable:$throwable response:$response url:${webSocket.request().url}"
            )
        }

    }

    private fun onSocketOpen(webSocket: WebSocket) {
        VLog.i(
            "viduSocket",
            "Socket.onSocketOpen connectCount:$connectCount url:${webSocket.request().url}"
        )
        // When a socket is already connected, a newly opened one is closed with 1000 and the
        // existing one is kept. In that case AppStateListener and the callback are not touched.
        if (this.webSocket != null && connected) {
            VLog.i(
                "viduSocket", "Socket.onSocketOpen not need invoke callback! " +
                        "connectCount:$connectCount url:${webSocket.request().url}"
            )
            webSocket.close(1000, "more client open, close other socket")
        } else {
            this.webSocket = webSocket
            connected = true
            // This path also stores the socket and sets connected before code 1 is reported.
            AppStateListener.onCreate()
            callback?.invoke(1, webSocket.request().url.toString())
        }
    }

    fun close() {
        VLog.e("viduSocket", "连接关闭")
        release()
        // When the socket accepts the close, code 4 arrives later through onSocketClosed. Otherwise
        // it is reported here, and the callback is dropped so nothing fires afterwards.
        if (webSocket?.close(1000, "client close socket") != true) {
            callback?.invoke(4, "链接关闭 code:1000, reason:client direct callback close socket!")
            callback = null
        }
    }

    private fun onSocketClosed(webSocket: WebSocket, code: Int, reason: String) {
        // The close is counted for every socket, current or not, and release and code 4 then
        // follow unconditionally.
        synchronized(this) { connectCount-- }
        VLog.e(
            "viduSocket",
            "Socket.onSocketClosed connectCount:$connectCount code:$code reason:$reason url:${webSocket.request().url}"
        )
        release()
        callback?.invoke(4, "onSocketClosed code:$code, reason:$reason")
    }

    companion object {
        // 主机名校验
        private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
            VLog.d("viduSocket", "hostname: $hostname")
            // Delegates entirely to the platform's default verifier. The wrapper only adds
            // logging.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
        }
    }

    private fun createHttpClient(): OkHttpClient {
        return try {
            // 配置OkHttpClient
            val trustManagerFactory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm()
            )
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init(null as KeyStore?)

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(
                null,
                trustManagerFactory.trustManagers,
                SecureRandom()
            )

            val hostnameVerifier = HostnameVerifier { hostname, session ->
                verifyHostname(hostname, session)
            }

            // Keeps at most one idle connection, for up to 60 minutes.
            val connectionPool = ConnectionPool(1, 60, TimeUnit.MINUTES)

            OkHttpClient.Builder()
                .sslSocketFactory(sslContext.socketFactory, trustManagerFactory.trustManagers[0] as X509TrustManager)
                .connectionPool(connectionPool)
                .hostnameVerifier(hostnameVerifier)
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .pingInterval(5000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build()
        } catch (e: Exception) {
            // The fallback client keeps the same timeouts and ping interval. It leaves TLS,
            // hostname checks and pooling at OkHttp's defaults.
            VLog.e("viduSocket", "创建 OkHttpClient 失败: ${e.message}", e)
            // 如果创建失败，返回一个基础的 OkHttpClient
            OkHttpClient.Builder()
                .connectTimeout(20000, TimeUnit.MILLISECONDS)
                .readTimeout(20000, TimeUnit.MILLISECONDS)
                .writeTimeout(20000, TimeUnit.MILLISECONDS)
                .pingInterval(5000, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .build()
        }
    }


}
