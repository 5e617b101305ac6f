/*
 * Gathers the settings for a single upload through chainable setters, each of which stores its
 * value and returns this. toUploadTask copies every field except isSaveSync into a new UploadTask.
 * TDDiag.upload then passes isSaveSync separately. Extra paths and extra files share one list, so
 * only one of the two setters may be called, and only once.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.ExtQueryInfo
import com.tencent.tddiag.protocol.UploadListener
import com.tencent.tddiag.upload.UploadTask
import java.io.File

class UploadParam(
    private val label: String
) {
    /**
     * The timestamps default to 0 and sizeLimit defaults to Long.MAX_VALUE until their setters
     * run.
     */
    private var disableAsyncRetry = false
    private var endTimestamp: Long = 0
    private var extraInfo: String? = null
    private var extraPathList: List<String>? = null
    private var includeCache = false
    private var listener: UploadListener? = null
    private var queryInfoList: MutableList<ExtQueryInfo>? = null
    internal var isSaveSync = false
        private set
    private var sizeLimit: Long = Long.MAX_VALUE
    private var startTimestamp: Long = 0
    private var summary: String? = null

    fun appendExtQueryInfo(queryKey: String, source: String): UploadParam {
        // The list is created on the first append, and later appends add to the same list.
        val list = queryInfoList ?: ArrayList<ExtQueryInfo>().also { queryInfoList = it }
        list.add(ExtQueryInfo(queryKey, source))
        return this
    }

    fun setExtraFiles(fileList: List<File>): UploadParam {
        // error throws IllegalStateException, which also blocks a second call to the same setter.
        if (extraPathList != null) {
            error("setExtraPaths or setExtraFiles already called")
        }
        // Files are stored as absolute path strings, the same form that setExtraPaths takes.
        extraPathList = fileList.map { it.absolutePath }
        return this
    }

    /**
     * @param summary 数据汇总信息
     * @param extraInfo 数据额外信息
     * */
    fun setExtraInfo(summary: String?, extraInfo: String?): UploadParam {
        this.summary = summary
        this.extraInfo = extraInfo
        return this
    }

    fun setExtraPaths(pathList: List<String>): UploadParam {
        if (extraPathList != null) {
            error("setExtraPaths or setExtraFiles already called")
        }
        extraPathList = pathList
        return this
    }

    fun setIncludeCache(includeCache: Boolean = true): UploadParam {
        this.includeCache = includeCache
        return this
    }

    fun setListener(listener: UploadListener?, disableAsyncRetry: Boolean): UploadParam {
        this.listener = listener
        // The retry flag is set separately from the listener, so a null listener can still disable
        // async retry.
        this.disableAsyncRetry = disableAsyncRetry
        return this
    }

    fun setSaveSync(saveSync: Boolean = true): UploadParam {
        isSaveSync = saveSync
        return this
    }

    fun setSizeLimit(sizeLimit: Long): UploadParam {
        this.sizeLimit = sizeLimit
        return this
    }

    fun setTimestamp(startTimestamp: Long, endTimestamp: Long): UploadParam {
        this.startTimestamp = startTimestamp
        this.endTimestamp = endTimestamp
        return this
    }

    internal fun toUploadTask(): UploadTask {
        return UploadTask().also {
            it.uploadType = 3
            it.label = label
            it.startTimestamp = startTimestamp
            it.endTimestamp = endTimestamp
            it.extraPathList = extraPathList
            it.summary = summary
            it.extraInfo = extraInfo
            it.setListener(listener)
            it.isDisableAsyncRetry = disableAsyncRetry
            it.sizeLimit = sizeLimit
            it.includeCache = includeCache
            it.queryInfoList = queryInfoList
        }
    }
}
