/*
 * Wraps one UploadParam in a chainable helper whose setters forward to it and return this. run
 * hands that same param to TDDiag.upload, so calling run again sends the same settings again.
 * Unlike UploadParam, setListener always disables async retry, and setSaveSync can only turn
 * saving on.
 */
package com.tencent.tddiag

import app.click.RuntimeTag
import com.tencent.tddiag.protocol.UploadListener
import java.io.File

@RuntimeTag
class UploadHelper(label: String) {
    private val param = UploadParam(label)

    @RuntimeTag
    fun run() {
        TDDiag.upload(param)
    }

    @RuntimeTag
    fun setExtraFiles(fileList: List<File>): UploadHelper {
        param.setExtraFiles(fileList)
        return this
    }

    @RuntimeTag
    fun setExtraInfo(summary: String?, extraInfo: String?): UploadHelper {
        param.setExtraInfo(summary, extraInfo)
        return this
    }

    @RuntimeTag
    fun setExtraPaths(pathList: List<String>): UploadHelper {
        // This throws IllegalStateException if setExtraPaths or setExtraFiles was already called.
        param.setExtraPaths(pathList)
        return this
    }

    @RuntimeTag
    fun setListener(listener: UploadListener): UploadHelper {
        // Setting a listener always disables async retry here.
        param.setListener(listener, true)
        return this
    }

    @RuntimeTag
    fun setSaveSync(): UploadHelper {
        // No method turns saving back off.
        param.setSaveSync(true)
        return this
    }

    @RuntimeTag
    fun setSizeLimit(sizeLimit: Long): UploadHelper {
        param.setSizeLimit(sizeLimit)
        return this
    }

    @RuntimeTag
    fun setTimestamp(from: Long, to: Long): UploadHelper {
        param.setTimestamp(from, to)
        return this
    }
}
