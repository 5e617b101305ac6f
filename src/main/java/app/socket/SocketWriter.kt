/*
 * Sends outgoing text over a WebSocketClient from one daemon writer thread, which is fed by a
 * bounded queue of 512 entries. putContent adds to the queue without blocking and returns false
 * when closed or full. stopWriter sets closed once, then interrupts the thread and joins it for up
 * to two seconds. The loop sends whatever is still queued before it ends. sendBinary skips the
 * queue and sends on the caller's thread, so binary frames are not ordered relative to queued
 * text.
 */
package app.socket

import app.id.IdGenerator
import com.brivetia.log.VLog
import com.brivetia.websocket.core.WebSocketClient
import app.text.CharacterUtils
import okio.ByteString
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SocketWriter(private val socket:WebSocketClient) {
    // 使用有界队列，避免无界内存增长
    private val queue: BlockingQueue<Any> = ArrayBlockingQueue(512, true)

    // 统一 poll 超时（毫秒）
    private val pollTimeout = 100L

    // 线程安全的关闭标志
    private val closed = AtomicBoolean(false)

    /**
     * The writer thread is started once, in init. Nothing here restarts it if it exits.
     */
    var thread:Thread? = null
    init {
        thread = Thread{
            runWriter()
        }
        thread?.let {
            it.name = "socket-writer-${IdGenerator.nextId()}"
            it.isDaemon = true
            it.start()
        }
    }

    private fun runWriter(){
        VLog.d("viduSocket", "SocketWriter.startWriter 开始")
        try {
            while(!closed.get()) {
                try {
                    val json = queue.poll(pollTimeout, TimeUnit.MILLISECONDS) as String?
                    if (json != null) {
                        sendContent(json)
                    }
                } catch (e: InterruptedException) {
                    if (closed.get()) {
                        VLog.d("viduSocket", "SocketWriter 线程被中断，准备退出")
                        break
                    } else {
                        Thread.currentThread().interrupt()
                        VLog.w("viduSocket", "SocketWriter 线程被意外中断", e)
                    }
                } catch (e: Exception) {
                    VLog.e("viduSocket", "SocketWriter 处理数据时异常", e)
                }
            }

            // 处理剩余数据，确保所有数据都被发送
            while (queue.isNotEmpty()) {
                // Once closed, the remaining entries are polled without waiting and sent, so
                // content queued before the stop is still attempted.
                val remaining = queue.poll() as String?
                if (remaining != null) {
                    sendContent(remaining)
                }
            }

            VLog.d("viduSocket", "SocketWriter.startWriter 结束")
        } catch (e: Exception) {
            VLog.e("viduSocket", "SocketWriter.startWriter 发生未捕获异常", e)
        }
    }

    fun stopWriter(){
        // 使用原子操作确保只执行一次停止逻辑
        if (closed.compareAndSet(false, true)) {
            // The interrupt wakes a poll that is waiting. Because closed is already true, the loop
            // breaks and moves on to the drain.
            thread?.interrupt()
            try {
                // 等待线程结束，但设置超时避免死锁
                thread?.join(2000) // 2秒超时
                if (thread?.isAlive == true) {
                    VLog.w("viduSocket", "SocketWriter 线程未能在 2 秒内结束")
                }
            } catch (e: InterruptedException) {
                VLog.w("viduSocket", "等待 SocketWriter 线程结束时被中断", e)
                Thread.currentThread().interrupt()
            }
        }
    }

    fun putContent(value:String) : Boolean {
        if (closed.get()) {
            VLog.w("viduSocket", "SocketWriter 已关闭，无法添加数据")
            return false
        }
        // offer never blocks. When the queue already holds 512 items, the value is logged and
        // dropped.
        return try {
            val result = queue.offer(value)
            if (!result) {
                VLog.w("viduSocket", "SocketWriter 队列已满，丢弃数据: ${CharacterUtils.truncate(value, 100)}")
            }
            result
        } catch (e: Exception) {
            VLog.e("viduSocket", "SocketWriter.putContent 异常", e)
            false
        }
    }

    private fun sendContent(content:String){
        try {
            // Content is dropped, not re-queued, when the socket is not connected or the send
            // fails. A null webSocket counts as a failed send, because only a true result counts.
            if(socket.connected) {
                val sent = socket.webSocket?.send(content) == true
                if (sent) {
                    VLog.v("viduSocket", "发送内容成功: ${CharacterUtils.truncate(content, 200)}")
                } else {
                    VLog.w("viduSocket", "发送内容失败，连接可能已断开: ${CharacterUtils.truncate(content, 100)}")
                }
            } else {
                VLog.w("viduSocket", "Socket 未连接，无法发送: ${CharacterUtils.truncate(content, 100)}")
            }
        } catch (e: Exception) {
            VLog.e("viduSocket", "发送数据包时发生异常: ${CharacterUtils.truncate(content, 100)}", e)
        }
    }
    /**
     * Skips the queue and the connection logging. When the socket is not connected, the bytes are
     * silently discarded.
     */
    fun sendBinary(bytes: ByteString) {
        try {
            if(socket.connected) {
                socket.webSocket?.send(bytes)
            }
        } catch (e: Exception) {
            VLog.e("viduSocket", "发送二进制数据包时发生异常，大小: ${bytes.size} bytes", e)
        }
    }
}
