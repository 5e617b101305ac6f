package com.brivetia.rn.bridge.event

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.brivetia.rn.bridge.BaseRnModule
import com.facebook.react.module.annotations.ReactModule

/**
 * RN 桥接类 - 业务事件发射器
 *
 * 用于发送业务相关事件
 *
 * 支持的事件：
 * - CreditBalanceChanged: 余额变化通知
 * - UserFollowStatusChanged: 用户关注状态变化通知
 * - TaskStatusChanged: 任务状态变化通知
 * - RewardEarned: 激励广告奖励已发放
 */
@ReactModule(name = "SSBusinessEventEmitter")
class SSBusinessEventEmitter(reactContext: ReactApplicationContext) : BaseRnModule(reactContext) {

    // 伴生对象
    companion object {
        private const val NAME = "SSBusinessEventEmitter"

        // 事件名称常量
        private const val EVENT_CREDIT_BALANCE_CHANGED = "CreditBalanceChanged"
        private const val EVENT_USER_FOLLOW_STATUS_CHANGED = "UserFollowStatusChanged"
        private const val EVENT_TASK_STATUS_CHANGED = "TaskStatusChanged"
        private const val EVENT_REWARD_EARNED = "RewardEarned"

        // 全局实例引用（用于静态方法发送事件）
        @JvmStatic
        private var instance: SSBusinessEventEmitter? = null

        /**
         * 通知余额变化
         *
         * 发送 CreditBalanceChanged 事件，无参数
         */
        fun notifyCreditBalanceChanged() {
            // This does nothing when no module has been created yet. The event is dropped, not
            // queued.
            instance?.sendEvent(EVENT_CREDIT_BALANCE_CHANGED)
        }

        /**
         * 通知用户关注状态变化
         *
         * 发送 UserFollowStatusChanged 事件
         *
         * @param userId 被关注用户的 ID
         * @param isFollowing 是否已关注
         *
         * 回调参数为 { userId: string, isFollowing: boolean }
         */
        fun notifyUserFollowStatusChanged(userId: String, isFollowing: Boolean) {
            // instance is read separately here and again in the send below. With no module, both
            // steps are skipped and params stays null. If instance were replaced in between, a map
            // built by one module would be sent through another.
            val params = instance?.run { mutableMapOf<String, Any?>(
                "userId" to userId,
                "isFollowing" to isFollowing
            ).toWritableMap() }
            instance?.sendEvent(EVENT_USER_FOLLOW_STATUS_CHANGED, params)
        }

        /**
         * 通知任务状态变化
         *
         * 发送 TaskStatusChanged 事件，无参数
         */
        fun notifyTaskStatusChanged() {
            instance?.sendEvent(EVENT_TASK_STATUS_CHANGED)
        }

        /**
         * 通知激励广告奖励已发放（SSRouterModule 的 WatchAdVideo 弹窗）
         *
         * 发送 RewardEarned 事件，无参数
         */
        fun emitRewardEarned() {
            instance?.sendEvent(EVENT_REWARD_EARNED)
        }
    }

    /**
     * Each new module replaces the shared instance, so every static notify call targets the most
     * recently created one.
     */
    init {
        // 初始化时保存实例
        instance = this
        logDebug(" 实例已初始化")
    }

    /**
     * 获取模块名称
     */
    override fun getName(): String {
        return NAME
    }

    /**
     * 添加事件监听器
     */
    @ReactMethod
    fun addListener(eventName: String) {
        // RN 要求的方法，Android 需要实现
        // Keep: Required for RN built-in Event Emitter Calls.
        //原生发送事件,不会触发此方法
        logDebug("addListener: $eventName")
    }

    /**
     * 移除事件监听器
     */
    @ReactMethod
    fun removeListeners(count: Int) {
        // RN 要求的方法，Android 需要实现
        // Keep: Required for RN built-in Event Emitter Calls.
        //原生发送事件,不会触发此方法
        logDebug("removeListeners: $count")
    }
}
