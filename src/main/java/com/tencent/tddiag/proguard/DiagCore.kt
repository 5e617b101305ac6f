/*
 * Holds the SDK's process-wide state and routes its public calls. init must run first: it stores
 * the context and adapters, creates a single-thread executor and the ConfigManager, registers one
 * DiagReceiver per process for diagnose broadcasts, and in the host process builds the
 * UploadManager and schedules BuglyInitTask. setGuid builds the ClientInfo that sync, onPush and
 * uploads need, and those calls throw outside the host process. upload and setColorLevel instead
 * forward work between processes by broadcast.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LogLevel
import com.tencent.tddiag.protocol.LoggerAdapter
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.ProcessUtil
import com.tencent.tddiag.util.RequestUtil
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object DiagCore {
    private var context: Context? = null
    internal var appVersion: String? = null
    internal lateinit var loggerAdapter: LoggerAdapter
    internal var clientInfo: ClientInfo? = null
    internal lateinit var deviceInfoAdapter: DeviceInfoAdapter
    lateinit var configManager: ConfigManager
    private lateinit var executor: Executor
    /**
     * Assigned only in the host process, so the upload paths that read it must stay there.
     */
    internal lateinit var uploadManager: UploadManager
    /**
     * Created on first use and bound to the main looper; it carries the delayed and listener
     * posts.
     */
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    fun init(app: Context, config: TDDiagConfig, isHostProcess: Boolean) {
        LogUtil.setLoggerAdapter(config.loggerAdapter)
        LogUtil.i("tddiag.core", "init host=$isHostProcess")
        context = app
        ProcessUtil.isHostProcess = isHostProcess
        RequestUtil.environment = config.environment
        appVersion = config.appVersion
        loggerAdapter = config.loggerAdapter
        deviceInfoAdapter = config.deviceInfoAdapter
        executor = Executors.newSingleThreadScheduledExecutor()
        configManager = ConfigManager(app, config.appId, config.appKey, executor)
        // compareAndSet lets only the first init in a process register the receiver, even if init
        // runs again.
        if (DiagReceiver.isStarted.compareAndSet(false, true)) {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.tencent.tddiag.ACTION_FLUSH_LOG")
            // The host accepts upload requests from other processes, non-host processes accept
            // color-level changes, and every process accepts flush requests.
            if (isHostProcess) {
                intentFilter.addAction("com.tencent.tddiag.ACTION_UPLOAD_LOG")
            } else {
                intentFilter.addAction("com.tencent.tddiag.ACTION_SET_COLOR_LEVEL")
            }
            // Broadcasters must hold this app-scoped permission for the receiver to get their
            // intents.
            val receiverPermission = app.packageName + ".permission.TDOS_DIAGNOSE_BROADCAST"
            // API 33 and above takes an explicit export flag, so the receiver is registered as not
            // exported there.
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(
                    DiagReceiver(),
                    intentFilter,
                    receiverPermission,
                    null, Context.RECEIVER_NOT_EXPORTED
                )
            } else {
                app.registerReceiver(
                    DiagReceiver(),
                    intentFilter,
                    receiverPermission,
                    null
                )
            }
        }
        if (isHostProcess) {
            uploadManager = UploadManager(app, config)
            // After 10 000 ms on the main thread, the Bugly task is handed to the executor so its
            // preference work runs off the main thread.
            mainHandler.postDelayed(DelayedActionRunnable {
                executor.execute(
                    BuglyInitTask(
                        appContext
                    )
                )
            }, 10_000)
        }
    }

    /**
     * Throws until init has stored a context.
     */
    val appContext: Context
        get() {
            return context
                ?: throw IllegalStateException("must call TDDiag.initialize() first")
        }

    fun setGuid(guid: String) {
        LogUtil.i("tddiag.core", "setGuid $guid")
        if (!ProcessUtil.isHostProcess) {
            throw IllegalStateException("call on host process only")
        }
        // Repeating the same guid does nothing, while a new one rebuilds ClientInfo and, if
        // non-empty, requests a config update. An empty guid still replaces clientInfo, which then
        // blocks sync, onPush and any upload whose type is not 3.
        if (clientInfo?.guid != guid) {
            ErrorReporter.guid = guid
            val clientInfo =
                ClientInfo(appContext, guid, DeviceUuid.get(appContext), deviceInfoAdapter, appVersion)
            this.clientInfo = clientInfo
            if (guid.isNotEmpty()) {
                configManager.requestUpdate(clientInfo, false, 0)
            }
        }
    }

    fun uploadLogInternal(task: UploadTask, saveSync: Boolean) {
        LogUtil.i("tddiag.core", "uploadLogInternal sync=$saveSync")
        if (!ProcessUtil.isHostProcess) {
            throw IllegalStateException("call on host process only")
        }
        // upload type 3 may go without a guid
        if (task.uploadType != 3 &&
            (clientInfo == null || clientInfo!!.guid.isNullOrEmpty())
        ) {
            LogUtil.e(
                "tddiag.core",
                "can not upload, call TDDiag.setUserId() first",
                IllegalStateException("guid not set")
            )
            return
        }
        // Only a type-3 upload can reach here with no clientInfo; it gets one with an empty guid.
        if (clientInfo == null) {
            clientInfo = ClientInfo(appContext, "", DeviceUuid.get(appContext), deviceInfoAdapter, appVersion)
        }
        task.clientInfo = clientInfo!!

        // With saveSync the task is stored on the calling thread; otherwise scheduling is queued
        // on the upload executor.
        if (saveSync) {
            UploadTaskStore.prepareTask(task)
            UploadTaskStore.save(task, uploadManager.context, true)
        } else {
            uploadManager.uploadExecutor.execute(UploadScheduleTask(uploadManager, task))
        }
    }

    fun setColorLevel(@LogLevel level: Int, syncToAllProcess: Boolean) {
        LogUtil.i("tddiag.core", "setColorLevel $level")
        loggerAdapter.setColorLevel(level)
        // Only the host rebroadcasts the level; a call in a non-host process changes just its own
        // logger.
        if (syncToAllProcess && ProcessUtil.isHostProcess) {
            DiagReceiver.sender.sendDiagnoseBroadcast(
                appContext,
                Intent("com.tencent.tddiag.ACTION_SET_COLOR_LEVEL").putExtra("level", level)
            )
        }
    }

    fun upload(task: UploadTask, saveSync: Boolean) {
        if (ProcessUtil.isHostProcess) {
            uploadLogInternal(task, saveSync)
        } else {
            // Outside the host, the task travels as JSON in a broadcast to the host's receiver.
            DiagReceiver.sender.sendDiagnoseBroadcast(
                appContext,
                Intent("com.tencent.tddiag.ACTION_UPLOAD_LOG")
                    .putExtra("task", RequestUtil.toJson(task))
                    .putExtra("saveSync", saveSync)
            )
            // With saveSync the caller is held for 500 ms after sending and then returns with no
            // listener calls.
            if (saveSync) {
                Thread.sleep(500L)
                return
            }
            // The listener cannot cross processes, so an error is logged and the listener gets
            // onStart and then onSuccess on the main thread, without waiting for the host's
            // result.
            val listener = task.listener
            if (listener != null) {
                LogUtil.e(
                    "tddiag.core",
                    "listener only available in host process",
                    IllegalStateException("not host process")
                )
                mainHandler.post(ActionRunnable(listener::onStart))
                mainHandler.post(ActionRunnable(listener::onSuccess))
            }
        }
    }

    fun onPush(data: String) {
        LogUtil.i("tddiag.core", "onPush $data")
        if (!ProcessUtil.isHostProcess) {
            throw IllegalStateException("call on host process only")
        }
        val clientInfo = clientInfo
        if (clientInfo?.guid.isNullOrEmpty()) {
            LogUtil.i("tddiag.core", "ignored push due to guid not set")
        } else {
            // Push requests pass force as true and a last argument of 1, where setGuid and sync
            // pass 0.
            configManager.requestUpdate(clientInfo!!, true, 1)
        }
    }

    /**
     * Requests a config update for the current client.
     * @return false if the guid is not set, else the config manager's result
     */
    fun sync(force: Boolean): Boolean {
        LogUtil.i("tddiag.core", "sync force=$force")
        if (!ProcessUtil.isHostProcess) {
            throw IllegalStateException("call on host process only")
        }
        val clientInfo = clientInfo
        return if (clientInfo?.guid.isNullOrEmpty()) {
            LogUtil.i("tddiag.core", "can not sync, call TDDiag.setUserId() first")
            false
        } else {
            configManager.requestUpdate(clientInfo!!, force, 0)
        }
    }

    /** Per-install id, read from or saved to preferences on first use. */
    object DeviceUuid {
        lateinit var value: String

        fun get(context: Context): String {
            // The value is cached after the first read, so later calls skip preferences and ignore
            // the context they are given.
            if (!::value.isInitialized) {
                val sharedPreferences = context.getSharedPreferences("tddiag_uuid", Context.MODE_PRIVATE)
                // A stored value of another type throws ClassCastException and is treated as
                // missing. A missing id is replaced by a random UUID that apply writes back
                // asynchronously.
                value = try {
                    sharedPreferences.getString("uuid", null)
                } catch (e: ClassCastException) {
                    null
                } ?: UUID.randomUUID().toString().also {
                    sharedPreferences.edit().putString("uuid", it).apply()
                }
            }
            return value
        }
    }
}
