/*
 * Sends tab switches and main-page requests to a Navigator. The Navigator is the first one
 * ServiceLoader finds and is loaded on first use. While none is registered, each call throws
 * IllegalStateException.
 */
package com.brivetia.base.ui

import android.content.Context
import java.util.ServiceLoader

/**
 * 跨模块页面路由，通过 ServiceLoader 加载实现
 */
object PageRouter {

    // 懒加载：通过 ServiceLoader 查找路由实现
    private val router: Navigator by lazy {
        ServiceLoader.load(Navigator::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现")
    }

    fun getRouterInstance(): Navigator {
        return router
    }

    // 业务方调用
    fun selectTab(index: Int) {
        // The index is passed on without any check.
        router.switchTab(index)
    }

    fun openMain(context: Context) {
        router.openMain(context)
    }
}
