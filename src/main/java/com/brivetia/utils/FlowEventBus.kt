/*
 * Routes events through one hot shared flow per string key, created on first use by a poster or a
 * subscriber and kept in a concurrent map. Posting never waits, and a value posted while nobody
 * collects its key is lost, since the flows keep no replay. Lifecycle subscriptions hold each
 * event until the owner reaches the chosen state, while scope subscriptions deliver it at once.
 * When a subscriber coroutine ends, it removes the key's flow if no collectors remain, so a later
 * call starts with a fresh flow.
 */
package com.brivetia.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

object FlowEventBus {
    /** The object itself, for callers that reach it as an instance. */
    val instance: FlowEventBus get() = this


    /**
     * The value type is not checked, so every poster and subscriber of one key must agree on T.
     */
    private val flowMap = ConcurrentHashMap<String, MutableSharedFlow<Any?>>()

    fun <T> post(key: String, value: T): Boolean {
        // With DROP_OLDEST, tryEmit does not suspend: if 64 events are still unread, the oldest is
        // dropped to make room.
        return getFlow<T>(key).tryEmit(value)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getFlow(key: String): MutableSharedFlow<T> {
        return flowMap.getOrPut(key) {
            /**
             * 只处理最新的结果，避免多次订阅出现不良影响。
             *
             * onBufferOverflow = BufferOverflow.DROP_OLDEST 能在发射数据期间,
             * 如果消费者还没消化完,则遗弃最旧的事件缓存。
             * 这也是我们在 post 方法中选择tryEmit的原因：需要立即返回。
             *
             * */
            MutableSharedFlow(
                onBufferOverflow = BufferOverflow.DROP_OLDEST,
                extraBufferCapacity = 64
            )
        } as MutableSharedFlow<T>
    }

    fun <T> subscribe(
        key: String,
        lifecycleOwner: LifecycleOwner,
        minActiveState: Lifecycle.State = Lifecycle.State.RESUMED,
        onEvent: (T) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            val flow = getFlow<T>(key)
            try {
                flow.collect {
                    val dataFlow = flow { emit(it) }.flowWithLifecycle(
                        lifecycle = lifecycleOwner.lifecycle,
                        minActiveState = minActiveState
                    )
                    // first suspends until the lifecycle reaches minActiveState, and that also
                    // pauses the outer collect. Events posted in the meantime wait in the buffer,
                    // and beyond 64 the oldest are lost.
                    val event = dataFlow.first()

                    // Null events are skipped here, whereas subscribeInScope passes them on.
                    if (event != null) {
                        onEvent(event)
                    }
                }

                /**
                 * first 是个末端操作，取到第一个值后即结束 dataFlow 的收集，所以每个事件只会消费一次。
                 *
                 * collect 执行在 lifecycleOwner.lifecycleScope 中，宿主销毁，流被取消。不会出现宿主销毁再修改UI的情况发生。
                 * */

            } finally {
                //订阅者数量为0时，清除map中对应的eventKey
                if (flow.subscriptionCount.value == 0) {
                    flowMap.remove(key)
                }
            }
        }
    }

    // subscribe under the other names its callers use.
    fun <T> observe(key: String, owner: LifecycleOwner, minActiveState: Lifecycle.State = Lifecycle.State.RESUMED, onEvent: (T) -> Unit) =
        subscribe(key, owner, minActiveState, onEvent)

    fun <T> observeEvent(key: String, owner: LifecycleOwner, minActiveState: Lifecycle.State = Lifecycle.State.RESUMED, onEvent: (T) -> Unit) =
        subscribe(key, owner, minActiveState, onEvent)

    /**
     * Always waits for the RESUMED default, because no state can be given.
     */
    fun <T> on(key: String, owner: LifecycleOwner, onEvent: (T) -> Unit) = subscribe(key, owner, onEvent = onEvent)

    fun <T> register(event: String, owner: LifecycleOwner, onEvent: (T) -> Unit) = subscribe(event, owner, onEvent = onEvent)

    fun <T> subscribeInScope(key: String, scope: CoroutineScope, onEvent: (T) -> Unit) {
        scope.launch {
            val flow = getFlow<T>(key)
            try {
                // Calls onEvent as each event arrives, with no lifecycle wait, and runs until the
                // given scope is cancelled.
                flow.collect { event -> onEvent(event) }
            } finally {
                //订阅者数量为0时，清除map中对应的eventKey
                if (flow.subscriptionCount.value == 0) {
                    flowMap.remove(key)
                }
            }
        }
    }
}
