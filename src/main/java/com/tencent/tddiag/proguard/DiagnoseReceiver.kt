/*
 * Dispatches three diagnostic broadcast actions to DiagCore: a color level applied only outside
 * the host process, a log flush queued on DiagCore.executor in any process, and a JSON upload task
 * started only in the host process. BroadcastSender sends such intents within this package, gated
 * by a permission named after the package.
 */
package com.tencent.tddiag.proguard

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.RequestUtil

import java.util.concurrent.atomic.AtomicBoolean

internal class DiagnoseReceiver : BroadcastReceiver() {

  companion object {

    val sender = BroadcastSender()

    val isStarted = AtomicBoolean()
  }

  override fun onReceive(context: Context, intent: Intent) {
    when (intent.action) {
      "com.tencent.tddiag.ACTION_SET_COLOR_LEVEL" -> {
        if (!ProcessUtil.isHostProcess()) {
          val level = intent.getIntExtra("level", 0)
          LogUtil.i("tddiag.receiver", "onReceive setColorLevel $level")
          // A missing extra defaults to 0, which falls outside 1..7 and is ignored.
          if (level in 1..7) {
            DiagCore.setColorLevel(level, false)
          }
        }
      }
      "com.tencent.tddiag.ACTION_FLUSH_LOG" -> {
        LogUtil.i("tddiag.core", "flushLog")
        // Queued on the executor so the flush does not run inside onReceive on the main thread.
        DiagCore.executor.execute(LogFlushRunnable())
      }
      "com.tencent.tddiag.ACTION_UPLOAD_LOG" -> {
        if (ProcessUtil.isHostProcess()) {
          val taskJson = intent.getStringExtra("task")
          val saveSync = intent.getBooleanExtra("saveSync", false)
          LogUtil.i("tddiag.receiver", "onReceive uploadLog $taskJson")
          if (taskJson != null) {
            try {
              val task = RequestUtil.fromJson(taskJson, UploadTask::class.java)
              if (task != null) {
                DiagCore.uploadLogInternal(task, saveSync)
              }
            } catch (e: JsonSyntaxException) {
              LogUtil.e("tddiag.receiver", "parse task error", e)
            }
          }
        }
      }
    }
  }

  class BroadcastSender {
    fun sendDiagnoseBroadcast(context: Context, intent: Intent) {
      val pkg = context.packageName
      // Setting the package keeps the broadcast inside this app, and the permission narrows
      // receivers further.
      intent.setPackage(pkg)
      context.sendBroadcast(intent, "$pkg.permission.TDOS_DIAGNOSE_BROADCAST")
    }
  }
}
