/*
 * Runs one daemon thread that takes incoming strings from a bounded, fair queue and passes each to
 * SocketManager.dispatchMessage. putData enqueues without blocking, and it first restarts the
 * thread if it is missing, dead or interrupted. An uncaught-exception handler also restarts a
 * thread that crashes, unless the reader is closed. stopThread sets the atomic closed flag once,
 * then interrupts and joins the thread. The loop then sends any queued data on before it exits.
 * The thread field is read and replaced only while holding this instance's monitor.
 */
package app.socket

import app.id.IdGenerator
import com.brivetia.log.VLog
import app.text.CharacterUtils
import solrofen.SocketManager
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class SocketReader {


    /**
     * Holds at most 512 entries. The queue is fair, so waiting threads are served in order.
     * putData uses offer, so a full queue rejects data rather than blocking the caller.
     */
    private val queue:BlockingQueue<Any> = ArrayBlockingQueue(512, true)

    // 线程安全的关闭标志
    private val closed = AtomicBoolean(false)
    @Volatile
    var thread:Thread? = null

    // 统一 poll 超时（毫秒）
    private val pollTimeout:Long = 100

    init {
        // 使用安全的线程创建和启动
        startThread()
    }

    private fun startThread() {
        synchronized(this) {
            // A new thread is created only when there is none, the old one has died, or its
            // interrupt flag is set. Otherwise the live thread is kept.
            if(thread == null || !thread!!.isAlive || thread!!.isInterrupted) {
                // Inside apply, this refers to the Thread, so the reader instance is captured here
                // for the handler and the body.
                val self = this
                thread = Thread {
                    self.runReader()
                }.apply {
                    setUncaughtExceptionHandler { t, e ->
                        VLog.e("viduSocket", "SocketReader 未捕获异常: ${e.message}", e)
                        if (!self.closed.get()) {
                            VLog.w("viduSocket", "SocketReader 线程异常退出，尝试重启")
                            synchronized(self) {
                                // Restarts only if the crashed thread is still the current one, so
                                // a stale thread cannot replace a newer one. The nested
                                // synchronized call into startThread works because JVM monitors
                                // are reentrant.
                                if (self.thread === t && !self.closed.get()) {
                                    self.thread = null
                                    self.startThread()
                                }
                            }
                        }
                    }
                    name = "socket-reader-${IdGenerator.nextId()}"
                    isDaemon = true
                    start()
                }
            } else {
                VLog.w("viduSocket", "SocketReader 线程已在运行，跳过重复创建")
            }
        }
    }

    fun stopThread() {
        // compareAndSet makes the shutdown run only once. Later calls do nothing, and putData
        // refuses data from then on.
        if (closed.compareAndSet(false, true)) {
            synchronized(this) {
                thread?.interrupt()
                try {
                    // 等待线程结束，但设置超时避免死锁
                    thread?.join(2000) // 2秒超时
                    if (thread?.isAlive == true) {
                        VLog.w("viduSocket", "SocketReader 线程未能在 2 秒内结束")
                    }
                } catch (e: InterruptedException) {
                    VLog.w("viduSocket", "等待 SocketReader 线程结束时被中断", e)
                    Thread.currentThread().interrupt()
                }
                // The field is cleared even if the thread is still alive after the timeout.
                thread = null
            }
        }
    }

    private fun runReader(){
        VLog.d("viduSocket", "SocketReader.startReader 开始")
        try {
            while(!closed.get()) {
                try {
                    // The cast relies on putData being the only producer, and it only adds
                    // strings.
                    val data = queue.poll(pollTimeout, TimeUnit.MILLISECONDS) as String?
                    if (data != null) {
                        parseData(data)
                    }
                }
                catch (e:InterruptedException) {
                    // An interrupt during shutdown ends the loop at once. Any other interrupt is
                    // logged, and polling continues.
                    if (closed.get()) {
                        break
                    }
                    VLog.w("viduSocket", "SocketReader 线程被意外中断", e)
                }
                catch (ex:Exception) {
                    VLog.e("viduSocket", "SocketReader 处理数据时异常", ex)
                }
            }

            // 处理剩余数据，确保所有数据都被处理
            while (queue.isNotEmpty()) {
                // After closing, the remaining entries are drained with a non-blocking poll, so
                // queued messages are still dispatched.
                val remainingData = queue.poll() as String?
                if (remainingData != null) {
                    parseData(remainingData)
                }
            }
        } catch (e:Exception) {
            VLog.e("viduSocket", "SocketReader.startReader 发生未捕获异常", e)
        }
    }

    /**
     * Dispatch exceptions are logged with the first 100 characters of the message and then
     * swallowed, so one bad message does not stop the loop.
     */
    private fun parseData(json:String){
        try {
            solrofen.SocketManager.dispatchMessage(json)
        } catch(e:Exception){
            VLog.e("viduSocket", "SocketReader 解析数据时异常: ${CharacterUtils.truncate(json, 100)}", e)
        }
    }


    /**
     * Returns true only when the string was accepted into the queue. It returns false if the
     * reader is closed, the queue is full, or offer throws.
     */
    fun putData(data:String):Boolean {
        if (closed.get()) {
            VLog.w("viduSocket", "SocketReader 已关闭，无法添加数据")
            return false
        }

        // 确保线程正在运行
        synchronized(this) {
            if (thread == null || !thread!!.isAlive) {
                VLog.w("viduSocket", "SocketReader 线程未运行，尝试重启")
                startThread()
            } else if (thread!!.isInterrupted) {
                VLog.w("viduSocket", "SocketReader 线程未运行，尝试重启")
                startThread()
            }
        }
        try {
            val result = queue.offer(data)
            if (!result) {
                VLog.w("viduSocket", "SocketReader 队列已满，丢弃数据: ${CharacterUtils.truncate(data, 100)}")
            }
            return result
        } catch (e: Exception) {
            VLog.e("viduSocket", "SocketReader.putData 异常", e)
            return false
        }
    }

}
