// Stands in for ResHub (Tencent Shiply resource hub, not served): a resource is published for the app by placing it at <filesDir>/reshub/<appId>/<env>/<resId>; load, get and getLatest hand that copy over (the stand-in keeps no preset copy apart), getSpecific the one placed at <resId>@<taskId> for an experiment group.
package com.tencent.rdelivery.reshub.core

import android.app.Application
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResLoadError
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.api.TargetType
import com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl
import com.tencent.rdelivery.reshub.report.ResHubDefaultReportImpl
import java.io.File

object ResHubCenter {
    /** Error code of a resource that has not been published. */
    const val ERROR_NOT_FOUND = 1001

    private var context: Application? = null

    fun init(
        context: Application,
        params: ResHubParams,
        downloadImpl: ResHubDefaultDownloadImpl,
        network: HttpsURLConnectionNetwork,
        reportImpl: ResHubDefaultReportImpl
    ) {
        this.context = context
    }

    /** Processors act on downloads, which the stand-in does not make. */
    fun injectProcessor(processors: List<Any>) {
    }

    fun setLogDelegate(log: SystemLog) {
    }

    fun getResHub(appId: String, appKey: String, target: TargetType, env: String): IResHub {
        val app = checkNotNull(context) { "ResHubCenter.init was not called" }
        return LocalResHub(File(app.filesDir, "reshub/$appId/$env"))
    }

    private class LocalResHub(private val root: File) : IResHub {
        override fun get(resId: String): IRes? = getLatest(resId)

        override fun getLatest(resId: String): IRes? = res(resId, File(root, resId))

        override fun getSpecific(resId: String, taskId: Long): IRes? = res(resId, File(root, "$resId@$taskId"))

        private fun res(resId: String, file: File): IRes? {
            if (!file.exists()) return null
            return object : IRes {
                override fun getResId() = resId
                override fun getResType() = if (file.isDirectory) "dir" else file.extension
                override fun getLocalPath(): String = file.path
            }
        }

        override fun load(resId: String, callback: IResCallback) {
            val res = getLatest(resId)
            val error = object : IResLoadError {
                override fun code() = if (res == null) ERROR_NOT_FOUND else 0
                override fun message() = if (res == null) "resource $resId is not published" else ""
                override fun exception(): Throwable? = if (res == null) java.io.FileNotFoundException(message()) else null
            }
            callback.onComplete(res != null, res, error)
        }
    }
}
