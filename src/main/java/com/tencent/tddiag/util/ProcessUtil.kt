/*
 * Caches facts about the current process: its name, whether it is the main process, and the
 * host-process flag. The host-process flag must be set through setHostProcess before isHostProcess
 * is read, or isHostProcess throws.
 */
package com.tencent.tddiag.util

import android.app.Application
import android.content.Context

object ProcessUtil {
    private var processName: String? = null
    private var mainProcess: Boolean? = null
    private var hostProcess: Boolean? = null
    private const val TAG = "ProcessUtil"

    @JvmStatic
    fun getProcessName(): String {
        if (processName == null) {
            processName = Application.getProcessName()
        }

        return processName!!
    }

    /** 是否主进程 */
    fun isMainProcess(context: Context): Boolean {
        if (mainProcess == null) {
            // The main process is the one whose name equals the package name. The result is
            // computed on the first call and cached.
            mainProcess = getProcessName() == context.packageName
        }

        return mainProcess!!
    }

    /** 是否宿主进程，宿主进程在安装 TDDiag 时指定 */
    fun isHostProcess(): Boolean {
        if (hostProcess == null) {
            throw IllegalStateException("call TDDiag.install() first")
        }

        return hostProcess!!
    }

    /** 标记宿主进程，已设置为不同值时抛出异常 */
    fun setHostProcess(hostProcess: Boolean) {
        // Setting the same value again is allowed; only a different value throws.
        if (this.hostProcess != null && this.hostProcess != hostProcess) {
            throw IllegalStateException("host process already set")
        }

        this.hostProcess = hostProcess
    }
}
