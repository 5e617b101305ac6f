/*
 * Shared ViewModel for page-to-page signals. Action results, creation updates and score updates
 * travel as LiveData. Member-info changes and logout are posted instead as FlowEventBus events
 * under fixed string keys.
 */
package com.brivetia.base.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.utils.FlowEventBus

/**
 * Activity 级共享 ViewModel：页面之间通知动作结果、创作与积分变化
 */
class AppViewmodel : ViewModel() {

    /** 点赞、收藏、投稿、主体等动作成功 */
    val actionSuccessLiveData = MutableLiveData<ActionNotice>()

    /** 创作有更新（新建、删除） */
    val creationsLiveData = MutableLiveData<Boolean>()

    /** 积分有变化 */
    val scoreLiveData = MutableLiveData<Boolean>()

    /**
     * LiveData.setValue must be called on the main thread. A second notice before observers run
     * replaces the first.
     */
    fun actionSuccess(notice: ActionNotice) {
        actionSuccessLiveData.value = notice
    }

    fun creationsUpdated() {
        // The value is always true, so observers react to the emission itself, not to its content.
        creationsLiveData.value = true
    }

    fun scoreUpdated() {
        scoreLiveData.value = true
    }

    /** 用户资料变化，订阅 "update_user_info" 的页面重新拉取 */
    fun memberInfoUpdated() {
        FlowEventBus.post("update_user_info", true)
    }

    /** 本地退出登录后通知其他页面 */
    fun logout() {
        FlowEventBus.post("logout_success", true)
    }
}
