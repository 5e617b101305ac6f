/*
 * Looks up the first ActivityLauncher that ServiceLoader finds, once and only when first used, and
 * passes it the top activity. If none is registered, each access throws IllegalStateException.
 */
package com.brivetia.base.ui

import com.brivetia.utils.AppActivityStack
import java.util.ServiceLoader

object ActivityRouter {
    // 懒加载：通过 ServiceLoader 查找路由实现
    private val router: ActivityLauncher by lazy {
        ServiceLoader.load(ActivityLauncher::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现")
    }

    // 对外提供路由实例
    fun getRouterInstance(): ActivityLauncher {
        return router
    }
    
    // 将当前栈顶Activity交给路由处理
    fun dispatchToCurrentActivity() {
        // Does nothing when the stack has no top activity.
        AppActivityStack.getTopActivity()?.let { activity ->
            router.launch(activity)
        }
    }
}
