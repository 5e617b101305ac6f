/*
 * Passes avatar-page and template requests on to an AvatarNavigator. The navigator is the first
 * one ServiceLoader finds and is loaded on first use. While none is registered, any call here
 * throws IllegalStateException.
 */
package com.brivetia.base.ui

import android.content.Context
import com.brivetia.model.LiveAvatar
import java.util.ServiceLoader

/**
 * 分身页面路由，通过 ServiceLoader 加载实现
 */
object AvatarRouter {

    private val router: AvatarNavigator by lazy {
        ServiceLoader.load(AvatarNavigator::class.java).firstOrNull()
            ?: throw IllegalStateException("未找到路由实现")
    }

    fun getRouterInstance(): AvatarNavigator {
        return router
    }

    fun openAvatarPage(context: Context, avatar: LiveAvatar) {
        router.onAvatarSelected(context, avatar)
    }

    fun openTemplate(context: Context, templateScene : String) {
        router.onAvatarAction(context, templateScene)
    }
}
