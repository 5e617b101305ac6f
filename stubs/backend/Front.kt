/*
 * Stand-in backend (see Backend.kt): its TLS front on the backend's port. The JDK's HTTP server can't hand a
 * connection over to the WebSocket protocol, so the front reads each connection's request head: a WebSocket
 * upgrade on a path that `Backend.socket(...)` registered is taken here (the RFC 6455 handshake and frames),
 * and any other connection goes on, head and rest, to the JDK server on a loopback port of its own.
 */
package backend

import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.Executors
import javax.net.ssl.SSLContext

/** One WebSocket connection: the request it came with, frames out, and handlers for the frames in. */
class WebSocket internal constructor(private val s: Socket, private val inp: InputStream, val path: String,
                                     val query: Map<String, String>, val headers: Map<String, String>) {
    var onText: (String) -> Unit = {}
    var onBinary: (ByteArray) -> Unit = {}
    var onClose: () -> Unit = {}
    val token get() = headers["authorization"]?.removePrefix("Bearer ").orEmpty()
    val id = Backend.newId()
    internal var seq = 0
    private var closeSent = false

    fun send(text: String) = frame(1, text.toByteArray())
    fun send(bytes: ByteArray) = frame(2, bytes)
    fun close(code: Int = 1000, reason: String = "") = frame(8, byteArrayOf((code shr 8).toByte(), code.toByte()) + reason.toByteArray())

    @Synchronized private fun frame(op: Int, b: ByteArray) = runCatching {
        if (op == 8) closeSent = true
        val h = ByteArrayOutputStream().apply {
            write(0x80 or op)
            when {
                b.size < 126 -> write(b.size)
                b.size < 65536 -> { write(126); write(b.size shr 8); write(b.size) }
                else -> { write(127); for (i in 7 downTo 0) write((b.size.toLong() shr (8 * i)).toInt()) }
            }
        }
        s.getOutputStream().apply { write(h.toByteArray() + b); flush() }
    }.isSuccess

    /**
     * Reads the client's frames until it closes: messages go to the handlers, a ping is answered, a close returned
     * (unless the server closed first). The connection ends when the client drops it after the close handshake
     * (at most 5 s later), so `onClose` comes after the client has taken the close.
     */
    internal fun read() {
        val msg = ByteArrayOutputStream(); var msgOp = 0
        try {
            while (true) {
                val b0 = inp.read(); val b1 = inp.read()
                if (b0 < 0 || b1 < 0) break
                var n = (b1 and 0x7F).toLong()
                if (n == 126L) n = inp.readNBytes(2).fold(0L) { a, x -> a shl 8 or (x.toLong() and 0xFF) }
                if (n == 127L) n = inp.readNBytes(8).fold(0L) { a, x -> a shl 8 or (x.toLong() and 0xFF) }
                val mask = if (b1 and 0x80 != 0) inp.readNBytes(4) else null
                val p = inp.readNBytes(n.toInt()).also { p -> mask?.let { m -> for (i in p.indices) p[i] = (p[i].toInt() xor m[i % 4].toInt()).toByte() } }
                when (val op = b0 and 0x0F) {
                    8 -> { if (!closeSent) frame(8, p); s.soTimeout = 5000 }
                    9 -> frame(10, p)
                    0, 1, 2 -> {
                        if (op != 0) msgOp = op
                        msg.write(p)
                        if (b0 and 0x80 != 0) { if (msgOp == 1) onText(msg.toString(Charsets.UTF_8)) else onBinary(msg.toByteArray()); msg.reset() }
                    }
                }
            }
        } catch (_: IOException) {
        } finally {
            runCatching { s.close() }
            onClose()
        }
    }
}

internal class Front(private val backend: Backend, ctx: SSLContext, port: Int, private val inner: Int) {
    private val server: ServerSocket = ctx.serverSocketFactory.createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"))
    private val pool = Executors.newCachedThreadPool { Thread(it, "backend-front").apply { isDaemon = true } }
    val port get() = server.localPort

    init {
        pool.execute { while (!server.isClosed) runCatching { server.accept() }.getOrNull()?.let { s -> pool.execute { serve(s) } } }
    }

    fun close() = server.close()

    private fun serve(s: Socket) {
        try {
            val inp = BufferedInputStream(s.getInputStream())
            val head = ByteArrayOutputStream()
            var last = 0
            while (last != 0x0D0A0D0A) inp.read().takeIf { it >= 0 }?.let { head.write(it); last = last shl 8 or it } ?: return s.close()
            val lines = head.toString(Charsets.ISO_8859_1).trim().split("\r\n")
            val target = lines[0].split(" ").getOrElse(1) { "/" }
            val headers = lines.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val path = target.substringBefore('?')
            val handler = backend.sockets.firstOrNull { it.first == path }?.second
            if (handler != null && lines[0].startsWith("GET ") && headers["upgrade"].equals("websocket", true)) {
                val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((headers["sec-websocket-key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
                s.getOutputStream().apply {
                    write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray()); flush()
                }
                val query = target.substringAfter('?', "").split('&').filter { '=' in it }
                    .associate { Backend.dec(it.substringBefore('=')) to Backend.dec(it.substringAfter('=')) }
                WebSocket(s, inp, path, query, headers).also(handler).read()
            } else {
                val up = Socket(InetAddress.getLoopbackAddress(), inner)
                up.getOutputStream().write(head.toByteArray())
                pool.execute { runCatching { inp.transferTo(up.getOutputStream()) }; runCatching { up.close(); s.close() } }
                runCatching { up.getInputStream().transferTo(s.getOutputStream()) }
                runCatching { up.close() }
                s.close()
            }
        } catch (_: IOException) {
            runCatching { s.close() }
        }
    }
}
