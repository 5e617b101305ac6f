/*
 * Provides a base view model that keeps values in an optional SavedStateHandle and starts
 * coroutines in viewModelScope. When no handle is passed, saveState does nothing and getState
 * returns null. Every launch helper ties its job to viewModelScope, so the job is cancelled when
 * the view model is cleared. The three dispatcher-specific helpers attach a handler that prints
 * uncaught exceptions by default.
 */
package com.brivetia.utils.mvvm.vm

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 *@describe 封装ViewModel，数据基类
 */
open class BaseFrameViewModel(private val state: SavedStateHandle? = null) : ViewModel() {
    //存
    fun saveState(key: String, value: Any?) {
        state?.set(key, value)
    }

    //取
    fun <T> getState(key: String): T? {
        // The cast to T is unchecked, so a wrong type fails where the value is used rather than
        // here.
        return state?.get<T>(key)
    }

    open fun launchDefault(
        exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        // The handler sits in this root coroutine's context, so an uncaught exception from block
        // goes to it and not to the thread's default handler.
        return viewModelScope.launch(Dispatchers.Default + exceptionHandler) {
            block()
        }
    }

    open fun launchIO(
        exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            block()
        }
    }

    open fun launchMain(
        exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
            throwable.printStackTrace()
        },
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return viewModelScope.launch(Dispatchers.Main + exceptionHandler) {
            block()
        }
    }

    /**
     * No dispatcher or handler is added here, so block runs on viewModelScope's Main.immediate
     * dispatcher and its failures reach the default exception handling.
     */
    open fun launch(block: suspend CoroutineScope.() -> Unit): Job {
        return viewModelScope.launch {
            block()
        }
    }
}
