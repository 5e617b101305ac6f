/*
 * Serves as the static entry point that hands initialization, push data, user id, config sync and
 * uploads to DiagCore. Initialization first turns the given Context into an application context.
 * On its first run it also stores the app's debuggable flag in DiagFlags, and that flag then
 * decides error handling for every method. Each later call reads DiagCore.getAppContext() before
 * its real operation. Each method catches any Throwable and rethrows it unless debuggable is
 * false, in which case it only prints the stack trace. The uploadLogs, uploadFiles and uploadPaths
 * helpers build an UploadParam and send it through upload.
 */
package com.tencent.tddiag

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import app.click.RuntimeTag
import com.tencent.tddiag.proguard.DiagCore
import com.tencent.tddiag.proguard.DiagFlags
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.util.ProcessUtil
import java.io.File

object TDDiag {

    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig) {
        initializeInternal(context, config, null)
    }

    @JvmStatic
    fun initialize(context: Context, config: TDDiagConfig, isMainProcess: Boolean) {
        initializeInternal(context, config, isMainProcess)
    }

    @JvmStatic
    private fun initializeInternal(context: Context, config: TDDiagConfig, isMainProcess: Boolean?) {
        // An Activity is swapped for its application context, and any other Context is passed on
        // as given.
        val appContext: Context = if (context is Activity) context.applicationContext else context
        // Only the first initialization computes the flag, so later calls keep the first value.
        if (DiagFlags.debuggable == null) {
            val isDebuggable = try {
                // This is a bitmask test against the manifest flag. Any exception while reading it
                // counts as not debuggable.
                appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            } catch (e: Throwable) {
                false
            }
            DiagFlags.debuggable = isDebuggable
        }
        try {
            // A null isMainProcess means ProcessUtil decides from the app context.
            DiagCore.init(appContext, config, isMainProcess ?: ProcessUtil.isMainProcess(appContext))
        } catch (e: Throwable) {
            // The exception is rethrown when the flag is true or still null, so only a flag of
            // false swallows failures.
            if (DiagFlags.debuggable != false) {
                throw e
            }
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun onPush(data: String) {
        try {
            // The returned context is discarded, and the call only runs before the operation.
            DiagCore.getAppContext()
            DiagCore.onPush(data)
        } catch (e: Throwable) {
            if (DiagFlags.debuggable != false) {
                throw e
            }
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun setUserId(id: String) {
        try {
            DiagCore.getAppContext()
            DiagCore.setGuid(id)
        } catch (e: Throwable) {
            if (DiagFlags.debuggable != false) {
                throw e
            }
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun syncConfig(checkUpdate: Boolean = false): Boolean {
        return try {
            DiagCore.getAppContext()
            DiagCore.sync(checkUpdate)
        } catch (e: Throwable) {
            if (DiagFlags.debuggable != false) {
                throw e
            }
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun upload(param: UploadParam) {
        try {
            DiagCore.getAppContext()
            // isSaveSync is passed beside the task because toUploadTask does not copy it.
            val task = param.toUploadTask()
            DiagCore.upload(task, param.isSaveSync)
        } catch (e: Throwable) {
            if (DiagFlags.debuggable != false) {
                throw e
            }
            e.printStackTrace()
        }
    }

    @JvmStatic
    @RuntimeTag
    fun uploadLogs(
        label: String,
        startTimestamp: Long,
        endTimestamp: Long,
        extraPaths: List<String>? = null,
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        sync: Boolean = false,
        sizeLimit: Long = Long.MAX_VALUE,
    ) {
        upload(
            UploadParam(label).setTimestamp(startTimestamp, endTimestamp).apply {
                // setExtraPaths needs a non-null list, so a null extraPaths leaves the path list
                // unset.
                if (extraPaths != null) {
                    setExtraPaths(extraPaths)
                }
            }.setExtraInfo(summary, extraInfo)
                .setListener(listener, listener != null).setSaveSync(sync).setSizeLimit(sizeLimit)
        )
    }

    @JvmStatic
    @RuntimeTag
    fun uploadFiles(
        label: String,
        fileList: List<File>,
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        sync: Boolean = false,
    ) {
        // The timestamps are never set here, so they stay 0, and sizeLimit stays at
        // Long.MAX_VALUE.
        upload(
            UploadParam(label).setExtraFiles(fileList).setExtraInfo(summary, extraInfo)
                .setListener(listener, listener != null).setSaveSync(sync)
        )
    }

    @JvmStatic
    @RuntimeTag
    fun uploadPaths(
        label: String,
        pathList: List<String>,
        summary: String? = null,
        extraInfo: String? = null,
        listener: UploadListener? = null,
        sync: Boolean = false,
    ) {
        upload(
            UploadParam(label).setExtraPaths(pathList).setExtraInfo(summary, extraInfo)
                .setListener(listener, listener != null).setSaveSync(sync)
        )
    }
}
