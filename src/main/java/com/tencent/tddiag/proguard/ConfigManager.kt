/*
 * Keeps the SDK's colour log level and pull-log uploads in step with a remote log config, storing
 * progress in SharedPreferences. On construction, a background task restores the stored short-term
 * colour command and long-term colour state, then either applies the lower enabled level or
 * deletes both stored entries. requestUpdate throttles on a per-guid next-check time, then fetches
 * the config on the executor. On success onUpdateSuccess saves the version and next check,
 * recomputes both colour states, starts uploads for unseen pull commands and acknowledges them to
 * the server. On failure onUpdateFailed schedules a short retry; both outcomes post a 512 event.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ColorCmdDetail
import com.tencent.tddiag.protocol.ColorLogCmdInfo
import com.tencent.tddiag.protocol.ColorStateLongTerm
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.ReqUpdateLogConfigStatus
import com.tencent.tddiag.protocol.RspGetLogConfig
import com.tencent.tddiag.protocol.RspUpdateLogConfigStatus
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException
import java.util.concurrent.Executor

/**
 * The executor runs both the startup restore and every fetch, so everything that touches prefs and
 * shortTermColorState happens inside its tasks.
 */
class ConfigManager(
  private val context: Context,
  private val appId: String,
  private val appKey: String,
  private val executor: Executor
) {

  /**
   * Keys colorInfo and colorLong are shared by all clients, while version_, next_check_ and
   * logInfo_ keys are suffixed with the client guid.
   */
  private val prefs: SharedPreferences by lazy { context.getSharedPreferences("tddiag_config_record", Context.MODE_PRIVATE) }

  /**
   * Assigned only inside executor tasks, so reading it before the init task has run throws
   * UninitializedPropertyAccessException.
   */
  lateinit var shortTermColorState: ColorState

  init {
    executor.execute {
      try {
        LogUtil.i(TAG, "load color info")
        // A stored command whose endTimestamp is not later than the current server time counts as
        // absent and yields the disabled state.
        shortTermColorState = loadColorInfo()?.takeIf(validator::isCmdValid)?.let {
          ColorState(true, it.level)
        } ?: ColorState(false, 7)
        // ClassCastException covers a colorLong key that holds a non-string value, and the result
        // then falls back to the disabled state.
        val longTermState = try {
          prefs.getString("colorLong", null)?.let {
            RequestUtil.fromJson(it, ColorStateLongTerm::class.java)
          }
        } catch (e: ClassCastException) {
          LogUtil.e(TAG, "parse colorLong error", e)
          null
        } catch (e: JsonSyntaxException) {
          LogUtil.e(TAG, "parse colorLong error", e)
          null
        }?.let {
          // Long-term state has no expiry check, so only its enabled flag decides whether it is
          // restored.
          if (validator.isLongTermValid(it)) ColorState(true, it.level) else null
        } ?: ColorState(false, 7)
        if (shortTermColorState.enabled || longTermState.enabled) {
          // Disabled states carry level 7, so an enabled short-term level 3 with a disabled
          // long-term state gives min(3, 7) = 3.
          val minLevel = kotlin.math.min(shortTermColorState.level, longTermState.level)
          LogUtil.i(TAG, "set color level=${minLevel}")
          DiagCore.instance.setColorLevel(minLevel, false)
          if (ProcessUtil.isHostProcess()) {
            ErrorReporter.post(544, mapOf("status" to 1))
          }
        } else {
          LogUtil.i(TAG, "no valid color info")
          // Both keys are removed together, even if only one was stored or readable.
          prefs.edit().remove("colorInfo").remove("colorLong").apply()
        }
      } catch (e: Throwable) {
        // errors are only swallowed when debugging is explicitly off
        if (DebugConfig.isDebug != false) {
          throw e
        }
        e.printStackTrace()
      }
    }
  }

  /**
   * Returns null when colorInfo is absent, holds a non-string value or is not valid JSON for
   * ColorCmdDetail.
   */
  private fun loadColorInfo(): ColorCmdDetail? {
    return try {
      prefs.getString("colorInfo", null)?.let {
        RequestUtil.fromJson(it, ColorCmdDetail::class.java)
      }
    } catch (e: ClassCastException) {
      LogUtil.e(TAG, "parse colorInfo error", e)
      null
    } catch (e: JsonSyntaxException) {
      LogUtil.e(TAG, "parse colorInfo error", e)
      null
    }
  }

  /**
   * Returns false only when throttled, and true once a task is queued, whatever the fetch outcome.
   * force skips the interval check.
   */
  fun requestUpdate(clientInfo: ClientInfo, force: Boolean, source: Int): Boolean {
    if (!force) {
      val nextCheck = try {
        prefs.getLong("next_check_${clientInfo.guid}", 0L)
      } catch (e: ClassCastException) {
        0L
      }
      val serverTime = RequestUtil.getServerTime()
      // Skips only when nextCheck lies ahead of server time by at most 86400. With serverTime
      // 100000, nextCheck 100500 skips, nextCheck 200000 proceeds, and an unset 0 proceeds.
      if (nextCheck - 86400 <= serverTime && nextCheck > serverTime) {
        LogUtil.i(TAG, "skip update due to interval too short")
        return false
      }
    }
    // Taken before queuing, so the reported cost includes any time the task waits in the executor.
    val start = SystemClock.elapsedRealtime()
    executor.execute {
      try {
        if (!RequestUtil.isNetworkConnected(context)) {
          LogUtil.i(TAG, "skip update due to no network")
          return@execute
        }
        // "0" is sent when no version has been stored for this guid.
        val version = try {
          prefs.getString("version_${clientInfo.guid}", "0")!!
        } catch (e: ClassCastException) {
          "0"
        }
        LogUtil.i(TAG, "update version=$version")
        try {
          val rsp = LogConfigFetcher.instance.fetchLogConfig(appId, appKey, clientInfo, shortTermColorState.enabled, version)
          val cost = SystemClock.elapsedRealtime() - start
          // Error types: 1 for IOException, 2 for a non-zero response code, 3 for unparsable JSON.
          if (rsp.code == 0) {
            onUpdateSuccess(rsp, clientInfo, cost, source)
          } else {
            val msg = "${rsp.code} ${rsp.msg}"
            onUpdateFailed(2, clientInfo, cost, source, msg)
          }
        } catch (e: IOException) {
          LogUtil.e(TAG, "getLogConfig error", e)
          val cost = SystemClock.elapsedRealtime() - start
          onUpdateFailed(1, clientInfo, cost, source, e.toString())
        } catch (e: JsonSyntaxException) {
          LogUtil.e(TAG, "getLogConfig error", e)
          val cost = SystemClock.elapsedRealtime() - start
          onUpdateFailed(3, clientInfo, cost, source, e.toString())
        }
      } catch (e: Throwable) {
        if (DebugConfig.isDebug != false) {
          throw e
        }
        e.printStackTrace()
      }
    }
    return true
  }

  private fun onUpdateSuccess(rspConfig: RspGetLogConfig, clientInfo: ClientInfo, cost: Long, source: Int) {
    // The next check is server time plus interval, for example 1000 + 600 = 1600, and is written
    // before any colour or log handling.
    prefs.edit()
        .putString("version_${clientInfo.guid}", rspConfig.version)
        .putLong("next_check_${clientInfo.guid}", rspConfig.serverTime + rspConfig.reqInterval)
        .apply()

    var colorCmdInfo: ColorLogCmdInfo? = null
    // A reset takes precedence over a colorCmd. colorCmdInfo is set for both valid and expired
    // commands, so the server gets the taskId back either way.
    rspConfig.colorInfo?.let { colorInfo ->
      if (colorInfo.resetColorLevel) {
        LogUtil.i(TAG, "onUpdate reset color level")
        shortTermColorState = ColorState(false, 7)
        prefs.edit().remove("colorInfo").apply()
      } else if (colorInfo.colorCmd != null) {
        val colorCmd = colorInfo.colorCmd!!
        if (validator.isCmdValid(colorCmd)) {
          LogUtil.i(TAG, "onUpdate colorCmd level=${colorCmd.level}")
          shortTermColorState = ColorState(true, colorCmd.level)
          prefs.edit().putString("colorInfo", RequestUtil.toJson(colorCmd)).apply()
        } else {
          LogUtil.i(TAG, "onUpdate colorCmd expired")
          shortTermColorState = ColorState(false, 7)
          prefs.edit().remove("colorInfo").apply()
        }
        colorCmdInfo = ColorLogCmdInfo(colorCmd.taskId)
      }
    }

    // A missing or disabled long-term state removes colorLong and yields the disabled state.
    val longTermColor = rspConfig.colorInfo?.colorStateLongTerm?.takeIf {
      it.enabled
    }?.let { longTerm ->
      LogUtil.i(TAG, "onUpdate long term colored, level=${longTerm.level}")
      prefs.edit().putString("colorLong", RequestUtil.toJson(longTerm)).apply()
      ColorState(true, longTerm.level)
    } ?: ColorState(false, 7).apply {
      LogUtil.i(TAG, "onUpdate not long term colored")
      prefs.edit().remove("colorLong").apply()
    }

    // When both states are off the current color level is left as it is here, unless the response
    // asks for a reset.
    if (shortTermColorState.enabled || longTermColor.enabled) {
      val minLevel = kotlin.math.min(shortTermColorState.level, longTermColor.level)
      LogUtil.i(TAG, "set color level=${minLevel}")
      DiagCore.instance.setColorLevel(minLevel, true)
    } else if (rspConfig.colorInfo?.resetColorLevel == true) {
      LogUtil.i(TAG, "set color level=${shortTermColorState.level}")
      DiagCore.instance.setColorLevel(shortTermColorState.level, true)
    }

    var pullLogCmdInfos: ArrayList<PullLogCmdInfo>? = null
    rspConfig.pullLogInfo?.let { pullInfo ->
      pullInfo.cmdInfos?.takeIf { it.isNotEmpty() }?.let { logCmds ->
        LogUtil.i(TAG, "onUpdate logCmd size=${logCmds.size}")
        LogUtil.i(TAG, "load log infos")
        // IDs of pull tasks already handled for this guid, read from the last stored set.
        val handledIds = HashSet<String>()
        try {
          prefs.getStringSet("logInfo_${clientInfo.guid}", null)?.let { handledIds.addAll(it) }
        } catch (e: ClassCastException) {
          LogUtil.e(TAG, "parse logInfo error", e)
          prefs.edit().remove("logInfo_${clientInfo.guid}").apply()
        }
        val newIds = HashSet<String>()
        val updateIds = arrayListOf<PullLogCmdInfo>()
        logCmds.forEachIndexed { i, logCmd ->
          val id = logCmd.taskId.toString()
          // Only the first five commands are uploaded, but every command's id is still added to
          // newIds and updateIds below.
          if (i >= 5) {
            LogUtil.i(TAG, "out of limit id=$id")
          } else if (!handledIds.contains(id)) {
            LogUtil.i(TAG, "upload by pull id=$id")
            logCmd.endTimestamp += 3600  // use a fixed timeSpan
            val task = UploadTask().apply {
              uploadType = 1
              taskId = logCmd.taskId
              startTimestamp = logCmd.startTimestamp
              endTimestamp = logCmd.endTimestamp
              extraPathList = logCmd.pathList
              includeCache = true
            }
            DiagCore.instance.uploadLogInternal(task, false)
          } else {
            LogUtil.i(TAG, "skip handled id=$id")
          }
          newIds.add(id)
          updateIds.add(PullLogCmdInfo(logCmd.taskId))
        }
        // Replaces the stored set, so IDs missing from this response are forgotten.
        prefs.edit().putStringSet("logInfo_${clientInfo.guid}", newIds).apply()
        pullLogCmdInfos = updateIds
      }
    }

    LogUtil.i(TAG, "update success color=${colorCmdInfo != null} log=${pullLogCmdInfos != null}")
    // The acknowledgement is sent only when there is a colour or pull command to report. Its IO or
    // JSON errors are logged, and the 512 event with status 1 is posted regardless.
    if (colorCmdInfo != null || pullLogCmdInfos != null) {
      val appId = appId
      val appKey = appKey
      try {
        val req = ReqUpdateLogConfigStatus().apply {
          this.clientInfo = clientInfo
          seq = RequestUtil.generateSequence()
          // This still uses the previous server time, because setServerTime runs only at the end
          // of this method.
          timestamp = RequestUtil.getServerTime()
          this.colorLogCmdInfo = colorCmdInfo
          this.pullLogCmdInfos = pullLogCmdInfos
        }
        val json = RequestUtil.toJson(req)
        val headers = RequestUtil.generateSignature(appId, appKey, json)
        LogUtil.i("tddiag.config", "updateLogConfigStatus req=$json")
        val rspJson = RequestUtil.postRequest(
            "log_config/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogConfigStatus",
            headers,
            json
        )
        LogUtil.i("tddiag.config", "updateLogConfigStatus rsp=$rspJson")
        val rsp = RequestUtil.fromJson(rspJson, RspUpdateLogConfigStatus::class.java)
      } catch (e: IOException) {
        LogUtil.e("tddiag.config", "updateLogConfigStatus error", e)
      } catch (e: JsonSyntaxException) {
        LogUtil.e("tddiag.config", "updateLogConfigStatus error", e)
      }
      ErrorReporter.post(
          512,
          mapOf(
              "status" to 1,
              "cost" to cost,
              "source" to source,
              "extra1" to 0,
              "extra2" to if (colorCmdInfo == null) 0 else 1,
              "extra3" to (pullLogCmdInfos?.size ?: 0)
          )
      )
    }

    val serverTime = rspConfig.serverTime
    // A non-positive serverTime leaves the current server time unchanged.
    if (serverTime > 0) {
      LogUtil.i(TAG, "setServerTime ${serverTime}")
      RequestUtil.setServerTime(serverTime)
    }
  }

  /**
   * Sets the next check 360 past current server time, so non-forced requests inside that window
   * are skipped by the interval check.
   */
  private fun onUpdateFailed(errType: Int, clientInfo: ClientInfo, cost: Long, source: Int, errMsg: String) {
    LogUtil.i(TAG, "update fail")
    prefs.edit()
        .putLong("next_check_${clientInfo.guid}", RequestUtil.getServerTime() + 360)
        .apply()
    ErrorReporter.post(
        512,
        mapOf(
            "status" to 0,
            "cost" to cost,
            "source" to source,
            "extra1" to errType,
            "extra2" to 0,
            "extra3" to 0,
            "extra4" to RequestUtil.cutTo(errMsg, 500),
        )
    )
  }

  /**
   * The level is only meaningful when enabled is true, and disabled instances here always use 7.
   */
  class ColorState(val enabled: Boolean, @LogLevel val level: Int)

  companion object {
    private const val TAG = "tddiag.cfgMgr"
    /**
     * A single stateless validator is shared by every ConfigManager instance.
     */
    private val validator = ColorValidator()
  }

  class ColorValidator {
    fun isCmdValid(colorCmd: ColorCmdDetail?): Boolean {
      // A command is valid only while its endTimestamp is strictly after the current server time.
      return colorCmd != null && colorCmd.endTimestamp > RequestUtil.getServerTime()
    }

    fun isLongTermValid(colorInfo: ColorStateLongTerm?): Boolean {
      return colorInfo != null && colorInfo.enabled
    }
  }

}
