package com.brivetia.utils

import android.view.View
import java.lang.ref.WeakReference

/**
 * View 扩展方法：以弱引用持有 View 并 post 任务
 */
fun View.postSafely(action: () -> Unit) {
    // The view is held weakly so that the queued action does not keep it alive until it runs.
    post(AttachedViewRunnable(WeakReference(this), action))
}
