/*
 * Wraps an OkHttp server-sent-events stream and forwards open, event, failure and close callbacks
 * to a Listener. connect() opens an EventSource unless one is already connected. On failure, the
 * current source schedules a reconnect after 5 seconds on the client's dispatcher executor.
 * disconnect() clears the current source before cancelling it, so the failure that follows does
 * not start a reconnect. The connected flag and call reference are shared between caller threads
 * and OkHttp callback threads.
 */
package com.brivetia.network

import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * SSE 客户端
 */
class SseClient private constructor(
    private val request: Request,
    private val listener: Listener
) {
    
    interface Listener {
        fun onEvent(type: String, data: String, id: String?)
        fun onConnected()
        fun onError(t: Throwable)
        fun onClosed()
    }
    
    /**
     * Subclasses only have to implement onEvent; the other callbacks default to doing nothing.
     */
    abstract class ListenerAdapter : Listener {
        override fun onConnected() {}
        override fun onError(t: Throwable) {}
        override fun onClosed() {}
    }
    
    companion object {
        fun create(request: Request, callback: Listener): SseClient {
            return SseClient(request, callback)
        }
    }
    
    /**
     * A read timeout of 0 turns off read timeouts, so an idle stream stays open. The connect
     * timeout is 10 seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10000, TimeUnit.MILLISECONDS)
        .readTimeout(0, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(AuthInterceptor(RetrofitClient.headers))
        .build()
    
    @Volatile
    private var call: EventSource? = null
    private val connected = AtomicBoolean(false)
    private val reconnectDelayMs = 5000L
    
    private val eventListener = object : EventSourceListener() {
        override fun onOpen(eventSource: EventSource, response: Response) {
            connected.set(true)
            listener.onConnected()
        }
        
        override fun onEvent(
            eventSource: EventSource,
            id: String?,
            type: String?,
            data: String
        ) {
            // A missing event type is reported as "message", the default type in SSE.
            listener.onEvent(type ?: "message", data, id)
        }
        
        override fun onFailure(
            eventSource: EventSource,
            t: Throwable?,
            response: Response?
        ) {
            connected.set(false)
            // When OkHttp reports no throwable, a generic IOException is passed to the listener
            // instead.
            val error = t ?: IOException("Unknown SSE failure")
            listener.onError(error)
            android.util.Log.e("SSEClient", "SSE error: ${error.message}")
            // Only the current source reconnects; a source ended by disconnect() does not.
            if (eventSource === call) {
                scheduleReconnect()
            }
        }
        
        override fun onClosed(eventSource: EventSource) {
            connected.set(false)
            listener.onClosed()
        }
    }
    
    fun connect() {
        // This check passes only after onOpen has fired. While a connection is still opening,
        // connected is false.
        if (connected.get()) return
        call = EventSources.createFactory(client).newEventSource(request, eventListener)
    }
    
    fun disconnect() {
        val source = call
        // The source is cleared before it is cancelled, so a failure raised by the cancel sees
        // eventSource !== call and does not reconnect.
        call = null
        source?.cancel()
        // getAndSet makes disconnect report onClosed at most once, and only if the stream was
        // connected.
        if (connected.getAndSet(false)) {
            listener.onClosed()
        }
    }

    private fun scheduleReconnect() {
        // The reconnect reopens the stream only if, after the delay, nothing is connected and no
        // disconnect or newer connect has replaced this source.
        val source = call
        client.dispatcher.executorService.execute {
            try {
                Thread.sleep(reconnectDelayMs)
                if (!connected.get() && call === source) {
                    connect()
                }
            } catch (e: InterruptedException) {
                android.util.Log.e("SSEClient", "Reconnect interrupted", e)
            }
        }
    }
}
