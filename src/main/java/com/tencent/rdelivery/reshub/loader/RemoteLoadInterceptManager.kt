/*
 * Lets an optional interceptor decide whether a preload goes ahead: with none set, or when it
 * declines, checkIntercept runs the normal flow at once; otherwise the interceptor gets one
 * runnable for that flow and one that fails the callback with the shared error code 12001.
 */
package com.tencent.rdelivery.reshub.loader

import app.callback.VoidCallback

import com.tencent.rdelivery.reshub.api.IRemoteLoadInterceptor
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.report.ErrorInfo
import com.tencent.rdelivery.reshub.util.invokeCallback

/**
 * 预拉取拦截管理器，主要用于业务方的预拉流程控制
 */
class RemoteLoadInterceptManager {
    private var interceptor: IRemoteLoadInterceptor? = null
    private val errorInfo = ErrorInfo().apply {
        errorCode = 12001
    }

    /**
     * 设置拦截器
     */
    fun setInterceptor(interceptor: IRemoteLoadInterceptor) {
        this.interceptor = interceptor
    }

    /**
     * 清除拦截器
     */
    fun clearInterceptor() {
        this.interceptor = null
    }

    /**
     * 检查是否需要拦截预拉取
     * @param resId 资源ID
     * @param callback 回调
     * @param thenDo 正常流程
     */
    fun checkIntercept(resId: String, callback: IResCallback?, thenDo: VoidCallback) {
        // The field is copied to a local so the null check and the later calls all use the same
        // instance even if the field changes meanwhile.
        val currentInterceptor = interceptor
        if (currentInterceptor == null) {
            thenDo()
            return
        }

        if (!currentInterceptor.shouldInterceptPreload(resId)) {
            thenDo()
            return
        }

        // 需要拦截预拉取
        val preloadAction = Runnable { thenDo() }
        // The interceptor decides whether, when and which runnable runs; the reject path reports
        // failure with no result and does nothing when callback is null.
        currentInterceptor.onInterceptPreload(resId, preloadAction, Runnable {
            callback?.invokeCallback(false, null, errorInfo)
        })
    }

    /**
     * 检查远程服务器是否繁忙
     * @return 如果服务器繁忙返回true，否则或未设置业务方拦截器返回false
     */
    fun isServerBusy(): Boolean {
        return interceptor?.isRemoteServerBusy() ?: false
    }
}
