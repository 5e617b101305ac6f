package com.brivetia.utils

import android.app.Activity
import java.util.Stack

/**
 * Activities are kept in push order, with the last element on top. Callers must push and remove
 * entries themselves.
 */
object AppActivityStack {

    val activityStack by lazy { createActivityStack() }
    private val callbacks by lazy { createCallbacks() }

    var enabled = false

    fun isEnabled(): Boolean = enabled

    private fun createCallbacks(): MutableList<(Boolean) -> Unit> = mutableListOf()

    private fun createActivityStack(): Stack<Activity> = Stack()

    val topActivity: Activity? @JvmName("topActivityValue") get() = getTopActivity()

    fun getTopActivity(): Activity? {
        return if (!activityStack.empty()) {
            activityStack.lastElement()
        } else {
            null
        }
    }

    fun removeActivity(activity: Activity) {
        if (!activityStack.empty()) {
            // Breaking right after remove stops iteration over the modified stack. Only the first
            // matching entry is removed.
            for (stackedActivity in activityStack) {
                if (stackedActivity == activity) {
                    activityStack.remove(activity)
                    break
                }
            }
        }
    }

    fun clearToTop(): Activity? {
        if (activityStack.isEmpty()) {
            return null
        }
        // Finishes and pops all but the bottom activity, then returns it. A stack of 4 pops 3.
        for (i in activityStack.size - 1 downTo 1) {
            val activity = activityStack.pop()
            activity.finish()
        }
        return activityStack.lastElement()
    }

    fun removeCallback(callBack: (Boolean) -> Unit) {
        if (callbacks.contains(callBack)) {
            callbacks.remove(callBack)
        }
    }

    fun addCallback(callBack: (Boolean) -> Unit) {
        // Duplicate listeners are ignored.
        if (!callbacks.contains(callBack)) {
            callbacks.add(callBack)
        }
    }

    fun finishUntil(activityClass: Class<*>, include: Boolean) {
        // 从栈顶向下依次关闭，直到目标 Activity（include 为 true 时一并关闭）
        val activities = activityStack.toList().reversed()
        // Exact class match only, so subclasses don't count. With no match, nothing is finished.
        activities.firstOrNull { it.javaClass == activityClass } ?: return
        for (activity in activities) {
            when {
                activity.javaClass == activityClass -> {
                    if (include) {
                        activityStack.pop()
                        activity.finish()
                    }
                    return
                }

                else -> {
                    activityStack.pop()
                    activity.finish()
                }
            }
        }
    }

    fun pushActivity(activity: Activity) {
        activityStack.push(activity)
    }

    /** Tells every listener whether the app came to the front (true) or went to the back. */
    fun dispatchAppState(isFront: Boolean) {
        enabled = isFront
        callbacks.toList().forEach { it(isFront) }
    }

    fun finishActivities(vararg cls: Class<*>) {
        // Only calls finish() and leaves entries in the stack. Activities already finishing are
        // skipped.
        for (activity in activityStack.toList().reversed()) {
            for (clazz in cls) {
                if (activity.javaClass == clazz && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }
}
