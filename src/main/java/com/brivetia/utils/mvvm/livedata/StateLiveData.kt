/*
 * A MutableLiveData that carries a second, private LiveData of UI state (idle, loading, success,
 * error) alongside its value. Each post method writes with setValue on the main thread and with
 * postValue elsewhere, so callers may use it from any thread. The combined observe listens to
 * both: state changes trigger the loading and error callbacks, while each delivered value first
 * resets the state to Idle and then reaches onSuccess.
 */
package com.brivetia.utils.mvvm.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.brivetia.utils.MainThreadHelper

/**
 * 继承livedata，增加了自定义分析，比如成功、失败
 */
open class StateLiveData<T>() : MutableLiveData<T>() {
    /**
     * Starts as Idle, so an observer attached before any post gets neither a loading nor an error
     * callback.
     */
    private val state = MutableLiveData<UiState>().apply {
        value = UiState.Idle
    }

    sealed class UiState {
        data class Error(val errorResponse: ErrorResponse) : UiState()
        data object Idle : UiState()
        data object Success : UiState()
        data object Loading : UiState()
    }

    data class ErrorResponse(val code: Int, val msg: String?, val data: Any?) {
        val statusCode: Int get() = code
    }

    fun clearState() {
        if (MainThreadHelper.isMainThread()) {
            state.value = UiState.Idle
        } else {
            state.postValue(UiState.Idle)
        }
    }

    open fun postLoading() {
        if (MainThreadHelper.isMainThread()) {
            state.value = UiState.Loading
        } else {
            state.postValue(UiState.Loading)
        }
    }

    /**
     * Sets the data value first and then marks the state as Success.
     */
    open fun postSuccess(value: T?) {
        if (MainThreadHelper.isMainThread()) {
            super.setValue(value)
            state.value = UiState.Success
        } else {
            super.postValue(value)
            state.postValue(UiState.Success)
        }
    }

    /**
     * When the caller gives no details, the error gets code -1, an empty message and null data.
     */
    open fun postError(code: Int = -1, msg: String? = "", data: Any? = null) {
        if (MainThreadHelper.isMainThread()) {
            state.value = UiState.Error(ErrorResponse(code, msg, data))
        } else {
            state.postValue(UiState.Error(ErrorResponse(code, msg, data)))
        }
    }

    open fun postError(error: ErrorResponse) {
        if (MainThreadHelper.isMainThread()) {
            state.value = UiState.Error(error)
        } else {
            state.postValue(UiState.Error(error))
        }
    }

    /**
     * 同时监听状态和数据：加载中回调 onLoading，出错回调 onError，收到数据时先清空状态再回调 onSuccess
     */
    open fun observe(
        owner: LifecycleOwner,
        onLoading: () -> Unit = {},
        onSuccess: Observer<in T>,
        onError: (ErrorResponse) -> Unit = {}
    ) {
        state.observe(
            owner, Observer { uiState ->
                when (uiState) {
                    is UiState.Loading -> onLoading.invoke()
                    // Success needs no callback here because the data reaches onSuccess through
                    // the value observer below.
                    UiState.Success -> {}
                    is UiState.Error -> onError.invoke(uiState.errorResponse)
                    else -> {}
                }
            }
        )

        // This resolves to the inherited observe(owner, Observer) overload, not to this method.
        // Resetting the state first means a later subscriber does not see a stale Loading or Error
        // replayed.
        observe(owner, Observer<T> {
            clearState()
            onSuccess.onChanged(it)
        })
    }
}
