/*
 * Makes each StateLiveData callback fire only for a post made while that observer is registered,
 * and at most once per post. observe wraps the caller's loading, success and error callbacks with
 * a separate AtomicBoolean flag for each observer. Each post method raises the matching flags of
 * every registered observer before handing the value to the parent. A wrapper runs its callback
 * only if it can switch its flag from true to false. Flags are dropped when the owner reaches
 * ON_DESTROY or when removeObservers is called for that owner.
 */
package com.brivetia.utils.mvvm.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 只处理一次的状态 LiveData
 * 类似于 Event，事件被消费后就不再触发
 */
class SingleLiveData<T> : StateLiveData<T>() {
    // 使用并发安全的 Map 存储每个观察者的状态
    private val loadingPendingMap = ConcurrentHashMap<String, AtomicBoolean>()
    private val successPendingMap = ConcurrentHashMap<String, AtomicBoolean>()
    private val errorPendingMap = ConcurrentHashMap<String, AtomicBoolean>()

    override fun observe(
        owner: LifecycleOwner,
        onLoading: () -> Unit,
        onSuccess: Observer<in T>,
        onError: (StateLiveData.ErrorResponse) -> Unit
    ) {
        // 为每个观察者创建唯一 ID
        val observerId = "${owner.hashCode()}_${onSuccess.hashCode()}_${UUID.randomUUID()}"

        // 初始化每个观察者独立的状态
        val loadingPending = loadingPendingMap.getOrPut(observerId) {
            // The random UUID makes every key new, so getOrPut always creates a fresh flag that
            // starts false; a value already held when observe is called is therefore not delivered
            // to this observer.
            AtomicBoolean(false)
        }
        val successPending = successPendingMap.getOrPut(observerId) {
            AtomicBoolean(false)
        }
        val errorPending = errorPendingMap.getOrPut(observerId) {
            AtomicBoolean(false)
        }

        // 监听生命周期，在销毁时自动清理
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    loadingPendingMap.remove(observerId)
                    successPendingMap.remove(observerId)
                    errorPendingMap.remove(observerId)
                    // The lifecycle observer removes itself, so the cleanup runs once for each
                    // observe call.
                    owner.lifecycle.removeObserver(this)
                }
            }
        })

        // 使用 compareAndSet 确保每个状态只触发一次
        val loadingObserver: () -> Unit = {
            if (loadingPending.compareAndSet(true, false)) {
                onLoading.invoke()
            }
        }

        val successObserver = Observer<T> {
            // Only one delivery per post gets through; any later delivery of the same value finds
            // the flag already false and is skipped. clearState runs before the caller's callback.
            if (successPending.compareAndSet(true, false)) {
                clearState()
                onSuccess.onChanged(it)
            }
        }

        val errorObserver: (StateLiveData.ErrorResponse) -> Unit = {
            if (errorPending.compareAndSet(true, false)) {
                clearState()
                onError.invoke(it)
            }
        }

        super.observe(owner, loadingObserver, successObserver, errorObserver)
    }

    override fun postLoading() {
        // 触发所有观察者的 loading 状态
        loadingPendingMap.values.forEach { it.set(true) }
        // Flags are raised before the parent posts, so a wrapper triggered by this post already
        // sees true.
        super.postLoading()
    }

    override fun postSuccess(value: T?) {
        // 触发所有观察者的 success 状态
        successPendingMap.values.forEach { it.set(true) }
        super.postSuccess(value)
    }

    override fun postError(code: Int, msg: String?, data: Any?) {
        // 触发所有观察者的 error 状态
        errorPendingMap.values.forEach { it.set(true) }
        super.postError(code, msg, data)
    }

    override fun postError(error: StateLiveData.ErrorResponse) {
        // 触发所有观察者的 error 状态
        errorPendingMap.values.forEach { it.set(true) }
        super.postError(error)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        // 清理该观察者相关的所有状态
        val prefix = "${owner.hashCode()}_"
        // Keys begin with owner.hashCode() followed by an underscore, so for a hash of 12 the
        // prefix "12_" matches "12_…" keys but not "123_…" keys; another owner with an equal hash
        // code also matches.
        loadingPendingMap.keys.removeIf { it.startsWith(prefix) }
        successPendingMap.keys.removeIf { it.startsWith(prefix) }
        errorPendingMap.keys.removeIf { it.startsWith(prefix) }

        super.removeObservers(owner)
    }
}
