/*
 * Keeps at most one non-cancelable loading dialog for the app in a single field. show and dismiss,
 * and the aliases that route to them, do their work on the main thread through runOnMain. show
 * takes an activity from the given context or from the top of AppActivityStack. It leaves a dialog
 * already showing on that activity alone, and otherwise closes the old one and builds a new one.
 */
package com.brivetia.base.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import com.brivetia.R
import com.brivetia.base.ui.databinding.DialogLoadingBinding
import com.brivetia.utils.AppActivityStack

/** 同一个全局加载框的其他名字 */
typealias LoadingDialogHelper = LoadingUtils
typealias LoadingDialog = LoadingUtils

/**
 * 全局加载框：同一时刻只显示一个，不可取消；未给出 Context 时显示在栈顶 Activity 上。
 * 可在任意线程调用，实际操作切到主线程。
 */
object LoadingUtils {

    /**
     * Used only to post work from threads other than the main one.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var dialog: Dialog? = null

    val instance: LoadingUtils get() = this

    fun show(context: Context? = null) = runOnMain {
        val activity = context?.findActivity() ?: AppActivityStack.getTopActivity() ?: return@runOnMain
        if (activity.isFinishing || activity.isDestroyed) return@runOnMain
        // Repeated show calls on one activity keep the current dialog, while a dialog on another
        // activity is closed first.
        if (dialog?.isShowing == true && dialog?.ownerActivity == activity) return@runOnMain
        dismissNow()
        val binding = DialogLoadingBinding.inflate(LayoutInflater.from(activity))
        dialog = Dialog(activity).apply {
            // Must run before setContentView, or Android rejects the feature request.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(binding.root)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // show compares this owner, and dismissNow checks it for destruction.
            setOwnerActivity(activity)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    fun showLoading() = show()

    /** 带标题的加载框 */
    fun showLoading(title: CharSequence) = runOnMain { show(); dialog?.findViewById<TextView>(R.id.tv_title)?.text = title }

    fun showGlobal() = show()

    fun showLoadingIn(activity: Activity) = show(activity)

    fun dismiss() = runOnMain { dismissNow() }

    fun dismissLoading() = dismiss()

    fun hide() = dismiss()

    fun hideLoading() = dismiss()

    fun release() = dismiss()

    /** 关闭加载框后再执行 [action] */
    fun dismissThen(action: () -> Unit) = runOnMain {
        dismissNow()
        action()
    }

    fun hideThen(action: () -> Unit) = dismissThen(action)

    fun hideAndRun(action: () -> Unit) = dismissThen(action)

    private fun dismissNow() {
        val current = dialog ?: return
        // Cleared first, so a dialog that can't be dismissed is still forgotten and the next show
        // starts fresh.
        dialog = null
        val owner = current.ownerActivity
        if (current.isShowing && owner != null && !owner.isDestroyed) {
            current.dismiss()
        }
    }

    private fun runOnMain(block: () -> Unit) {
        // Off the main thread the block is posted, so it runs after the caller returns.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    private tailrec fun Context.findActivity(): Activity? = when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.findActivity()
        else -> null
    }
}
