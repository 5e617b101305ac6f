/*
 * Manages persisted log-upload tasks: at construction it reloads saved tasks on a single-thread
 * task executor and schedules them, after a network check and a retry-count bump. A separate
 * one-thread upload pool runs the upload work and its chunk parts. The companion's startUpload
 * fetches a ticket and URL prefix. createLogZip packs the logs under size caps, and uploadFile
 * sends the zip as one PUT or as 5 MiB multipart chunks. Outcomes converge on onUploadSuccess,
 * onUploadFail or onUploadLimited, which post listener callbacks to the main looper and update the
 * store, the fuse limiter and the error reports. taskMap is touched only on uploadExecutor; the
 * limiters are created lazily on first use.
 */
package com.tencent.tddiag.proguard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.tencent.tddiag.TDDiagConfig
import com.tencent.tddiag.protocol.ReqUpdateLogUploadStatus
import com.tencent.tddiag.protocol.RspUpdateLogUploadStatus
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.upload.UploadTask
import com.tencent.tddiag.util.AlgorithmUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.TreeMap
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.math.roundToInt
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Upload methods block on network I/O on the calling thread; only taskMap and store cleanup are
 * handed to uploadExecutor, and listener callbacks go to the main thread.
 */
internal class UploadManager(context: Context, config: TDDiagConfig) {

    private val context = context
    private val appId = config.appId
    private val appKey = config.appKey
    private val loggerAdapter = config.loggerAdapter
    /**
     * A null label set from config becomes empty. The set is passed to loadTasks and needLimit,
     * and needLimit decides whether scheduleUpload applies the fuse and count checks.
     */
    private val colorImportantLabels = config.importantLabels ?: emptySet()

    // 单线程池，负责任务表与任务持久化操作
    private val uploadExecutor = ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, LinkedBlockingQueue()).apply {
        // Lets the only thread exit after 10 seconds idle, so an idle manager keeps no live
        // thread; the unbounded queue means the pool never grows past one thread.
        allowCoreThreadTimeOut(true)
    }

    /**
     * Tasks added with submit are wrapped in a FutureTask, which is a Future, and the comparator
     * orders Futures first. For r1 a Future and r2 not, false.compareTo(true) is -1, so r1 runs
     * first. Chunk parts queued by uploadFile therefore run before other waiting work, and tasks
     * passed to execute are ordered by their own type.
     */
    @Suppress("DEPRECATION")
    // 上传线程池，分片任务（Future）优先于其他任务执行
    private val priorityExecutor = ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS,
        PriorityBlockingQueue<Runnable>(11, Comparator { r1, r2 -> (r2 is Future<*>).compareTo(r1 is Future<*>) }),
        ThreadFactory { r -> Thread(r, "tddiag_upload_" + threadCounter.getAndIncrement()) }
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    // 正在上传中的所有任务  仅 uploadExecutor 线程可访问
    private val taskMap = HashMap<String, UploadTask>()

    /**
     * Every listener callback is posted through this handler, so listeners run on the main thread
     * and never on the upload threads.
     */
    private val mainHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val mainHandler: Handler
        get() = mainHandlerLazy.value

    /**
     * Built with 10 and 6 hours. recordEvent is called only on uploadExecutor after each outcome;
     * scheduleUpload reads eventCount and maxCount.
     */
    private val fuseLimiterLazy = lazy { FuseLimiter(context, "upload_fuse", 10, 6, TimeUnit.HOURS) }
    private val fuseLimiter: FuseLimiter
        get() = fuseLimiterLazy.value

    private val countLimiterLazy = lazy {
        // Null when config has no countLimit; otherwise the pair is destructured into a maximum
        // count and a window in milliseconds.
        config.countLimit?.let { (maxCount, durationMs) -> RateLimiter(context, "upload_count", maxCount, durationMs, TimeUnit.MILLISECONDS) }
    }
    private val trafficLimiterLazy = lazy {
        // Uses the first element of trafficQuota as a one-day quota; null when no quota is
        // configured.
        config.trafficQuota?.let { (quotaBytes, _) -> RateLimiter(context, "upload_traffic", quotaBytes, 1, TimeUnit.DAYS) }
    }
    private val meteredTrafficLimiterLazy = lazy {
        // Uses the second element of trafficQuota, the metered quota, with the same one-day
        // window.
        config.trafficQuota?.let { (_, meteredQuotaBytes) -> RateLimiter(context, "upload_metered_traffic", meteredQuotaBytes, 1, TimeUnit.DAYS) }
    }

    init {
        // 加载上次的任务发起上传
        // 重启后有任务先全部排队再依次唤起
        uploadExecutor.execute {
            try {
                // 恢复上传
                val r = UploadTaskStore.loadTasks(this.context, colorImportantLabels)
                val tasks = r.tasks
                val droppedKeys = r.droppedKeys
                LogUtil.i("tddiag.upMgr", "loaded task loaded=${tasks.size} dropped=${droppedKeys.size}")
                if (droppedKeys.isNotEmpty()) {
                    // Code 529 with extra1 = 1 marks tasks dropped while loading; onUploadLimited
                    // uses the same code with its limit status in extra1.
                    ErrorReporter.instance.report(529, mapOf(
                        "task_id" to droppedKeys,
                        "extra1" to 1
                    ))
                }
                // Counts every task found on disk, kept plus dropped, e.g. 3 kept and 2 dropped
                // reports 5.
                val allTasksCount = tasks.size + droppedKeys.size
                if (allTasksCount > 0) {
                    ErrorReporter.instance.report(528, mapOf("extra1" to allTasksCount))
                }
                if (tasks.isNotEmpty()) {
                    for (task in tasks) {
                        // All kept tasks enter taskMap even when resuming is skipped. A null
                        // taskKey throws here and lands in the catch below.
                        taskMap[task.taskKey!!] = task
                    }

                    // 无网络时不恢复，避免额外累积 retryCount
                    if (!RequestUtil.isNetworkConnected(this.context)) {
                        LogUtil.i("tddiag.upMgr", "skip resume due to no network")
                        // Tasks stay in taskMap and on disk unscheduled, and their retryCount is
                        // left unchanged.
                        return@execute
                    }

                    for (task in tasks) {
                        // Each resume counts as a retry. The count is saved before scheduling, so
                        // it survives another restart even if the upload never starts.
                        task.retryCount += 1
                        // 更新 retryCount
                        UploadTaskStore.save(task, this.context, false)
                        // scheduleUpload may reject the task through a limiter, which deletes it
                        // instead of queuing it.
                        scheduleUpload(task)
                    }
                }
            } catch (t: Throwable) {
                // Rethrows unless rethrow is explicitly false; a null policy also rethrows.
                if (ErrorPolicy.rethrow != false) throw t
                @Suppress("DEPRECATION") t.printStackTrace()
            }
        }
    }

    /**
     * Reuses the zip recorded in zipName when that file still exists, refreshing zipSize only.
     * Otherwise it builds a new zip and persists the task. Returns null when there are no source
     * files at all, and throws when the size cap leaves nothing to pack.
     */
    internal fun createLogZip(task: UploadTask): File? {
        val zipName = task.zipName
        if (!zipName.isNullOrEmpty()) {
            val zipFile = File(zipName)
            if (zipFile.isFile) {
                task.zipSize = zipFile.length()
                return zipFile
            }
        }

        val fileList = ArrayList<File>()
        val now = System.currentTimeMillis()
        // Timestamps are in seconds. With now = 1,000,000,000,000 ms the threshold is
        // 1,000,000,000 − 900 = 999,999,100. A task ending after that, within the last 15 minutes
        // or later, triggers a flush broadcast and then a 500 ms wait before the files are listed.
        if (task.endTimestamp > now / 1000 - 900) {
            // 仅在实时日志范围内进行刷日志操作
            BroadcastSender.sender.sendDiagnoseBroadcast(context, Intent("com.tencent.tddiag.ACTION_FLUSH_LOG"))
            Thread.sleep(500)
        }
        // 获取日志文件
        val logList = loggerAdapter.getLogFiles(task.startTimestamp, task.endTimestamp, task.includeCache)
        if (!logList.isNullOrEmpty()) {
            fileList.addAll(logList)
        }

        // 额外路径
        val extraList = task.extraPathList
        if (!extraList.isNullOrEmpty()) {
            fileList.addAll(extraList.map { File(it) })
        }
        if (fileList.isEmpty()) {
            return null
        }

        // 根据网络类型确定打包体积上限
        val underMeteredNetwork = task.uploadType != 1
            && RequestUtil.isNetworkMetered(context)
        // 209715200 is 200 MiB on metered networks; 524288000 is 500 MiB otherwise.
        val maxTaskSize = if (underMeteredNetwork) // 计费网络下打包体积调小
            209715200L
        else 524288000L
        // 任务指定了更小的上限时使用任务的上限
        val finalMaxSize = if (task.sizeLimit in 1..maxTaskSize) task.sizeLimit else maxTaskSize

        // 收集文件，目录最多展开两层，更深层交由 PackingHelper 处理
        val fileArray = ArrayList<PackingHelper.FileEntry>()
        for (f in fileList) {
            // The base is the parent of each top-level entry, so zip names start with that entry's
            // own name. For /data/logs/app the base is /data/logs/ and the entries become app/....
            val fParent = "${f.parentFile?.absolutePath ?: ""}/"
            if (!f.canRead()) {
                LogUtil.i("tddiag.pack", "can not read ${f.absolutePath}")
                continue
            }
            if (f.isFile) {
                fileArray.add(PackingHelper.FileEntry(f, fParent))
            } else if (f.isDirectory) {
                // The first two directory levels are expanded inline, logging and skipping
                // unreadable entries. Anything deeper goes to collectFiles with the same base
                // path.
                f.listFiles()?.forEach { fileInScanningDir ->
                    if (!fileInScanningDir.canRead()) {
                        LogUtil.i("tddiag.pack", "can not read ${fileInScanningDir.absolutePath}")
                    } else if (fileInScanningDir.isFile) {
                        fileArray.add(PackingHelper.FileEntry(fileInScanningDir, fParent))
                    } else if (fileInScanningDir.isDirectory) {
                        fileInScanningDir.listFiles()?.forEach { fileInScanningDirSub ->
                            PackingHelper.instance.collectFiles(fileInScanningDirSub, fParent, fileArray)
                        }
                    } else {
                        LogUtil.i("tddiag.pack", "Invalid file type ${fileInScanningDir.absolutePath}")
                    }
                }
            } else {
                LogUtil.i("tddiag.pack", "Invalid file type ${f.absolutePath}")
            }
        }

        // 总体积超过上限时排序并裁掉超出部分
        var currentSize = 0L
        // The first pass only sums until the cap is crossed, so sorting happens only for oversized
        // sets.
        val iterator = fileArray.iterator()
        while (iterator.hasNext()) {
            currentSize += iterator.next().size
            if (currentSize > finalMaxSize) break
        }
        if (currentSize > finalMaxSize) {
            // 排序
            fileArray.sort()
            currentSize = 0
            for (i in fileArray.indices) {
                currentSize += fileArray[i].size
                if (currentSize > finalMaxSize) {
                    LogUtil.i("tddiag.pack", "skip ${fileArray.size - i} files due to too large")
                    fileArray.subList(i, fileArray.size).clear()
                    break
                }
            }
        }
        // Happens when the first sorted file alone exceeds the cap.
        if (fileArray.isEmpty()) {
            LogUtil.i("tddiag.pack", "nothing packed")
            throw IllegalStateException("nothing packed, limit=$finalMaxSize")
        }

        // 生成并创建目录
        val tmpFileDir = File(context.externalCacheDir?.takeIf { it.canWrite() } ?: context.cacheDir, "tddiag_tmp").also { it.mkdirs() }
        // The millisecond timestamp plus a random int keeps concurrent zips from sharing a name.
        val tmpFile = File(tmpFileDir, "${System.currentTimeMillis()}_${(Math.random() * Int.MAX_VALUE).toInt()}.zip")

        // 写入压缩包，失败时删除临时文件
        try {
            ZipOutputStream(tmpFile.outputStream().buffered()).use { zipOutput ->
                fileArray.forEach { fileEntry ->
                    val name = fileEntry.absolutePath.also {
                        // Entry names are the path with the base stripped; a path outside its base
                        // aborts the whole zip.
                        if (!it.startsWith(fileEntry.basePath)) {
                            throw IllegalStateException("base not match")
                        }
                    }.substring(fileEntry.basePath.length)
                    LogUtil.d("tddiag.pack", "put path=$name")
                    val zipEntry = ZipEntry(name)
                    // Entries carry the source file's modification time and size.
                    zipEntry.time = fileEntry.lastModified
                    zipEntry.size = fileEntry.size
                    zipOutput.putNextEntry(zipEntry)
                    fileEntry.file.inputStream().use { input ->
                        input.copyTo(zipOutput)
                    }
                    zipOutput.closeEntry()
                }
            }
        } catch (e: Exception) {
            // The partial zip is removed and the exception rethrown, so no half-written file is
            // recorded in zipName.
            if (tmpFile.exists()) {
                tmpFile.delete()
            }
            throw e
        }

        // Saving zipName lets a later attempt reuse this zip. uploadId is cleared because a new
        // zip cannot continue an older multipart session.
        task.zipName = tmpFile.absolutePath
        val guid = task.clientInfo!!.guid
        val date = CosUploader.dateFormat.format(Calendar.getInstance().time)
        // Keeps the first 5 characters of guid ("abcdef12" gives "abcde"). Guids of 5 or fewer
        // characters stay whole, and null becomes "null".
        val shortGuid = if (guid != null && guid.length > 5) guid.substring(0, 5) else guid ?: "null"
        task.objectKey = "TDOSLog_${date}_${shortGuid}_${(Math.random() * 100000).toInt()}.zip"
        task.uploadId = null
        task.zipSize = tmpFile.length()
        UploadTaskStore.save(task, context, false)
        return tmpFile
    }

    /**
     * Files up to 10485760 bytes (10 MiB) go in one signed PUT; larger files use multipart. Both
     * paths end in onUploadSuccess, or throw IOException to the caller.
     */
    internal fun uploadFile(task: UploadTask, zipFile: File) {
        // 上传目标路径
        task.tmpPath = task.urlPrefix + task.objectKey

        val compressSize = zipFile.length()
        if (compressSize <= 10485760L) {
            // 文件较小时直接单次上传
            val ticket = task.ticket!!
            val path = task.tmpPath!!

            LogUtil.i("tddiag.cos", "start upload")
            val startTime = SystemClock.elapsedRealtime()

            // The sorted map collects the signed headers for buildAuthorization. Host goes only
            // into the signature (null builder), since OkHttp sets the Host header from the URL.
            val argCollector = TreeMap<String, String>()
            val urlObj = Uri.parse(path)
            val hostForSign = urlObj.host ?: throw IOException("Invalid url $path")
            val urlPathForSign = urlObj.path ?: throw IOException("Invalid url $path")

            // 需要上传的文件
            val upFile = zipFile
            val putRequestBuilder = Request.Builder().url(path)
            CosUploader.instance.putHeader("Host", hostForSign, null, argCollector) // host 需要放入签名里
            CosUploader.instance.putHeader("Content-Type", "application/zip", putRequestBuilder, argCollector)
            CosUploader.instance.putHeader("Content-Length", upFile.length().toString(), putRequestBuilder, argCollector)
            // The MD5 is computed over the whole zip and sent in Base64 as Content-MD5.
            val md5 = AlgorithmUtil.getMd5(upFile)
            CosUploader.instance.putHeader("Content-MD5", AlgorithmUtil.toBase64(md5), putRequestBuilder, argCollector)
            val method = "put"
            putRequestBuilder.header("Authorization", CosUploader.instance.buildAuthorization(method, urlPathForSign, null, argCollector, ticket))
            val securityToken = ticket.securityToken
            if (!securityToken.isNullOrEmpty()) {
                putRequestBuilder.header("x-cos-security-token", securityToken)
            }

            // 上传请求
            putRequestBuilder.put(RequestBody.create(null, upFile))
            val httpClient = OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                // 重试拦截器
                .addInterceptor(RetryInterceptor(3)).build()
            // The call is synchronous, so it blocks the upload thread.
            val httpResponse = httpClient.newCall(putRequestBuilder.build()).execute()
            httpResponse.use { rsp ->
                if (!rsp.isSuccessful) {
                    val code = rsp.code()
                    val rspBody = rsp.body()?.use { body ->
                        body.string()
                    }
                    // A non-2xx response becomes an IOException carrying the status code and body
                    // text.
                    throw IOException("simple upload error code=$code rsp=$rspBody")
                }
                LogUtil.i("tddiag.cos", "upload simple finish cost ${SystemClock.elapsedRealtime() - startTime}ms")
            }
            onUploadSuccess(task)
            return
        }
        // The part count is rounded, not ceiled. 12 MiB / 5 MiB = 2.4 gives 2 parts, the last
        // spanning 5–12 MiB. 13 MiB gives 2.6, so 3 parts, the last spanning 10–13 MiB. Sizes
        // above 10 MiB always yield at least 2 parts.
        task.partCount = (compressSize.toFloat() / 5242880L).roundToInt()

        // An existing uploadId means an earlier multipart session; its uploaded parts are fetched
        // so only missing ones are resent.
        if (!task.uploadId.isNullOrEmpty()) {
            // 恢复续传
            var verifyList: Array<String?>? = null
            try {
                // If the query throws, verifyList stays null and etagList becomes null, which
                // forces a new session below.
                verifyList = CosUploader.instance.parsePartEtags(task.ticket!!, task.tmpPath!!, task.uploadId!!, task.partCount)
            } catch (e: IOException) {
                // 查询失败时重新创建分片上传
            }
            task.etagList = verifyList
        }
        if (task.etagList == null) {
            // 新建分片上传
            val ticket = task.ticket!!
            val filePath = task.tmpPath!!
            LogUtil.i("tddiag.cos", "create multipart upload")
            val argCollector = TreeMap<String, String>()
            val requiredArgs = TreeMap<String, String>()

            val urlStringToRequest = "$filePath?uploads"
            // The uploads parameter is signed as a required argument with an empty value.
            CosUploader.instance.putEncodedParam("uploads", "", requiredArgs)
            val request = Request.Builder().url(urlStringToRequest)
            val urlObject = Uri.parse(filePath)
            val hostForSign = urlObject.host ?: throw IOException("Invalid url $filePath")
            val urlPathForSign = urlObject.path ?: throw IOException("Invalid url $filePath")
            CosUploader.instance.putHeader("Host", hostForSign, null, argCollector)
            CosUploader.instance.putHeader("Content-Type", "application/zip", request, argCollector)
            CosUploader.instance.putHeader("Content-Length", "0", request, argCollector)
            val method = "post"
            request.header("Authorization", CosUploader.instance.buildAuthorization(method, urlPathForSign, requiredArgs, argCollector, ticket))
            val securityToken = ticket.securityToken
            if (!securityToken.isNullOrEmpty()) {
                request.header("x-cos-security-token", securityToken)
            }
            request.post(RequestBody.create(null, ""))
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(RetryInterceptor(3)).build()
            val httpResponse = httpClient.newCall(request.build()).execute()
            val uploadId = httpResponse.use { resp ->
                val rspBody: String? = resp.body()?.use {
                    it.string()
                }
                // A successful status with an empty body is also an error, since the body must
                // contain the upload id.
                if (!resp.isSuccessful || rspBody.isNullOrEmpty()) {
                    throw IOException("create multipart error code=${resp.code()} rsp=$rspBody")
                }
                val createdId = CosUploader.instance.parseUploadId(rspBody)
                LogUtil.i("tddiag.cos", "created id=$createdId")
                createdId
            }
            // uploadId is persisted before any part is sent, so a restart can resume through the
            // query at 325. The fresh all-null etag array marks every part as pending.
            task.uploadId = uploadId
            UploadTaskStore.save(task, context, false)
            task.etagList = arrayOfNulls(task.partCount)
        }
        // 上传分片
        val futures = ArrayList<Future<*>>() // synchronized
        val finished = AtomicBoolean(false)
        synchronized(futures) {
            val partCount = task.partCount
            // Part numbers are 1-based. Part i covers [(i−1)·5 MiB, i·5 MiB), except the last,
            // which ends at the file size. Parts that already have an etag are skipped.
            for (i in 1..partCount) {
                if (task.etagList!![i - 1].isNullOrEmpty()) {
                    futures.add(priorityExecutor.submit(UploadChunkTask(
                        (i - 1) * 5242880L, // [seek, limit)
                        if (i == task.partCount) compressSize else i * 5242880L,
                        i.toString(), i, this, task, compressSize, futures, zipFile, finished)
                    ))
                }
            }
        }
        // When every part already had an etag, nothing was submitted and this call completes the
        // upload directly. Otherwise it only posts progress.
        onPartUploadFinished(futures, task, finished, null)
    }

    /**
     * The finished flag makes exactly one outcome win. The first error cancels the remaining
     * futures without interrupting running parts and fails the task with code 4; later errors are
     * ignored. When all etags are filled, the upload is completed once.
     */
    fun onPartUploadFinished(futures: List<Future<*>>, task: UploadTask, finished: AtomicBoolean, throwable: Throwable?) {
        if (throwable != null) {
            if (finished.compareAndSet(false, true)) {
                synchronized(futures) {
                    futures.forEach { it.cancel(false) }
                }
                onUploadFail(task, 4, throwable.toString())
            }
            return
        }
        // Progress is the share of filled etags, e.g. 3 of 4 parts posts 75.
        val uploadedPartCount = task.etagList!!.count { !it.isNullOrEmpty() }
        val total = task.etagList!!.size
        if (uploadedPartCount < total) {
            // 分片进度通知
            @Suppress("DEPRECATION")
            task.listener?.let { listener ->
                mainHandler.post { listener.onProgress((uploadedPartCount.toFloat() / total * 100).roundToInt()) }
            }
            return
        }
        // 确保不重入
        if (finished.compareAndSet(false, true)) {
            // 合并上传
            try {
                CosUploader.instance.completeMultipartUpload(task.ticket!!, task.tmpPath!!, task.uploadId!!, task.etagList!!)
                onUploadSuccess(task)
            } catch (e: IOException) {
                onUploadFail(task, 4, e.toString())
            }
        }
    }

    /**
     * Removes the task without uploading. The listener gets onStart then a space-limit failure.
     * scheduleUpload passes 2 for the fuse and 3 for the count limit, and that code is reported in
     * extra1.
     */
    fun onUploadLimited(task: UploadTask, statusCode: Int) {
        LogUtil.i("tddiag.upMgr", "upload limit task=${task.taskKey} reason=$statusCode")
        // 删除现场文件，暂时不处理不同原因
        uploadExecutor.execute {
            try {
                taskMap.remove(task.taskKey)
                UploadTaskStore.delete(task, context)
            } catch (t: Throwable) {
                if (ErrorPolicy.rethrow != false) throw t
                @Suppress("DEPRECATION") t.printStackTrace()
            }
        }

        // 回调
        @Suppress("DEPRECATION")
        task.listener?.let { listener ->
            mainHandler.post {
                listener.onStart()
                listener.onFail(UploadLogFailReasonType.UPLOAD_LOG_FAIL_REASON_SPACE_LIMIT, "")
            }
        }

        ErrorReporter.instance.report(529, mapOf(
            "task_id" to (task.taskKey ?: ""),
            "extra1" to statusCode,
            "extra2" to (task.label ?: "")
        ))
    }

    /**
     * On the first success (url still empty) the result is reported, url is set to tmpPath and
     * saved, and the zip is deleted. A task whose url is already set skips those steps and only
     * repeats the server status report.
     */
    fun onUploadSuccess(task: UploadTask) {
        val taskKey = task.taskKey!!
        LogUtil.i("tddiag.upMgr", "onSuccess id=$taskKey")
        val newlyCreated = task.url.isNullOrEmpty()
        if (newlyCreated) {
            ErrorReporter.instance.reportResult(true, task, 0, "")
            // 记录 URL
            task.url = task.tmpPath
            UploadTaskStore.save(task, context, false)
            // 删除打包文件
            task.zipName?.let { zipName ->
                File(zipName).delete()
            }
        }
        task.finishStartTime = SystemClock.elapsedRealtime()
        // A non-zero response code or an IOException turns the outcome into a failure, and its
        // message feeds extra4 below.
        val (success, msg) = try {
            val uploadSuccessReport = UploadProtocolClient.buildSuccessRequest(task, loggerAdapter.pubKey)
            val uploadSuccessRsp = UploadProtocolClient.sendStatus(uploadSuccessReport, appId, appKey, task.clientInfo!!, 3)
            if (uploadSuccessRsp.code == 0) {
                true to ""
            } else {
                false to "${uploadSuccessRsp.code} ${uploadSuccessRsp.msg}"
            }
        } catch (e: IOException) {
            false to e.toString()
        }
        uploadExecutor.execute {
            try {
                // The task is removed only when the report succeeded or a listener exists. A
                // failed report with no listener keeps it in taskMap and the store.
                if (success || task.listener != null) {
                    taskMap.remove(taskKey)
                    UploadTaskStore.delete(task, context)
                }
                fuseLimiter.recordEvent(success)
            } catch (t: Throwable) {
                if (ErrorPolicy.rethrow != false) throw t
                @Suppress("DEPRECATION") t.printStackTrace()
            }
        }
        @Suppress("DEPRECATION")
        task.listener?.let { listener ->
            if (success) {
                mainHandler.post {
                    listener.onStart()
                    listener.onSuccess()
                }
            } else {
                mainHandler.post {
                    listener.onStart()
                    listener.onFail(UploadLogFailReasonType.UPLOAD_LOG_FAIL_REASON_SERVER_API, "")
                }
            }
        }
        // 上报结果
        ErrorReporter.instance.report(515, mapOf(
            "status" to (if (success) 1 else 0),
            "cost" to (SystemClock.elapsedRealtime() - task.finishStartTime),
            "source" to ErrorReporter.instance.sourceOf(task.uploadType),
            "task_id" to task.taskKey.toString(),
            "upload_type" to (if (task.partCount <= 0) 0 else 1),
            "extra3" to task.retryCount,
            "extra4" to RequestUtil.cutTo(msg, 500)
        ))
    }

    /**
     * canRetry decides between keeping the task and its zip for a later attempt, recording only a
     * fuse failure, and giving up. Giving up tells the server unless uploadType is 3, deletes the
     * task and zip, and records a fuse failure unless the code is −2. The server call blocks the
     * calling thread.
     */
    fun onUploadFail(task: UploadTask, @UploadLogFailReasonType statusCode: Int, msg: String) {
        val taskKey = task.taskKey!!
        if (UploadTaskStore.canRetry(task, statusCode)) {
            LogUtil.i("tddiag.upMgr", "onFail save for retry id=$taskKey $msg")
            uploadExecutor.execute {
                try {
                    fuseLimiter.recordEvent(false)
                } catch (t: Throwable) {
                    if (ErrorPolicy.rethrow != false) throw t
                    @Suppress("DEPRECATION") t.printStackTrace()
                }
            }
        } else {
            LogUtil.i("tddiag.upMgr", "onFail id=$taskKey $msg")
            if (task.uploadType != 3) {
                // 通知服务端失败状态
                try {
                    val updateLogStatusReq = UploadProtocolClient.buildFailRequest(task, statusCode, msg)
                    UploadProtocolClient.sendStatus(updateLogStatusReq, appId, appKey, task.clientInfo!!, 0)
                } catch (e: IOException) {
                    // 忽略上报失败
                }
            }
            // 不再重试，删除现场文件
            uploadExecutor.execute {
                try {
                    taskMap.remove(taskKey)
                    UploadTaskStore.delete(task, context)
                    // 标签受限不计入熔断
                    if (statusCode != -2) {
                        fuseLimiter.recordEvent(false)
                    }
                } catch (t: Throwable) {
                    if (ErrorPolicy.rethrow != false) throw t
                    @Suppress("DEPRECATION") t.printStackTrace()
                }
            }
            // 删除打包文件
            task.zipName?.let { zipName ->
                File(zipName).delete()
            }
        }
        // Unlike the success path, the listener gets onFail without a preceding onStart, and it is
        // told even when the task is kept for retry.
        @Suppress("DEPRECATION")
        task.listener?.let { listener ->
            mainHandler.post { listener.onFail(statusCode, "") }
        }
        // Codes 2, 3 and 5 go through reportLimited; all others through reportResult.
        if (statusCode != 2 && statusCode != 3 && statusCode != 5) {
            ErrorReporter.instance.reportResult(false, task, statusCode, msg)
        } else {
            ErrorReporter.instance.reportLimited(false, task, statusCode, msg)
        }
    }

    /**
     * Only tasks for which needLimit is true face the fuse and count limits. Others bypass them,
     * though a forced tryGet still counts the upload.
     */
    private fun scheduleUpload(task: UploadTask) {
        if (UploadTaskStore.needLimit(task, colorImportantLabels)) {
            val fuse = fuseLimiter
            if (fuse.eventCount >= fuse.maxCount) {
                // 清理过期记录后再判断是否熔断
                fuse.clearExpired(System.currentTimeMillis())
                if (fuse.eventCount >= fuse.maxCount) {
                    onUploadLimited(task, 2)
                    return
                }
            }
            val countLimiter = countLimiterLazy.value
            if (countLimiter != null && !countLimiter.tryGet()) {
                onUploadLimited(task, 3)
                return
            }
        } else {
            // 重要标签不受次数限制，仅记录次数
            countLimiterLazy.value?.tryGet(force = true)
        }
        priorityExecutor.execute(UploadRunnable(this, task))
    }

    companion object {
        private val threadCounter = AtomicInteger(0)

        /**
         * 向服务器发起一次上传协议
         */
        fun startUpload(manager: UploadManager, task: UploadTask): Boolean {
            LogUtil.i("tddiag.upMgr", "onStart id=${task.taskKey}")
            val updateLogStatusReq: ReqUpdateLogUploadStatus
            val updateLogStatusRsp: RspUpdateLogUploadStatus
            try {
                updateLogStatusReq = UploadProtocolClient.buildStartRequest(task)
                updateLogStatusRsp = UploadProtocolClient.sendStatus(updateLogStatusReq, manager.appId, manager.appKey, task.clientInfo!!, 0)
            } catch (e: IOException) {
                manager.onUploadFail(task, 1, "upload start failed $e")
                return false
            }
            if (updateLogStatusRsp.serverTime > 0) {
                LogUtil.i("tddiag.upMgr", "setServerTime ${updateLogStatusRsp.serverTime}")
                // Any positive server time is handed to RequestUtil before the response code is
                // checked.
                RequestUtil.setServerTime(updateLogStatusRsp.serverTime)
            }
            when (updateLogStatusRsp.code) {
                0 -> {}
                1000 -> {
                    // Code 1000 maps to −2, which onUploadFail excludes from the fuse count.
                    manager.onUploadFail(task, -2, "label limited: '${task.label}'")
                    return false
                }
                else -> {
                    manager.onUploadFail(task, 1, "upload start rsp: ${updateLogStatusRsp.code} ${updateLogStatusRsp.msg}")
                    return false
                }
            }
            task.ticket = updateLogStatusRsp.cosSecretInfo
            task.urlPrefix = updateLogStatusRsp.uploadUrl
            if (task.ticket == null || task.urlPrefix.isNullOrEmpty()) {
                // A successful code without a ticket or prefix still fails the task, with code 4.
                manager.onUploadFail(task, 4, "get ticket failed")
                return false
            }
            return true
        }
    }
}
