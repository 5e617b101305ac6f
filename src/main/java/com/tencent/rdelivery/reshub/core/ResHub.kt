/*
 * Implements IResHub by handing each call to helpers built in the constructor:
 * LocalResConfigManager for stored configs, PresetRes for bundled assets, ResLoader for async
 * loads, and an RDelivery instance for remote config. Async single and batch loads go through
 * ResLoader, BatchLoader or SceneResLoader. The sync get methods instead build a ResLoadRequest
 * with makeRequest, prepare the preset copy and read the local result directly. A data-change
 * listener on RDelivery removes a local config when its remote key is deleted. The
 * ResRefreshManager is passed to every request and is also told about each sync get result.
 */
package com.tencent.rdelivery.reshub.core

import textutil.StringUtils

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.DataChangeListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.IBatchCallback
import com.tencent.rdelivery.reshub.api.IRemoteLoadInterceptor
import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResCallback
import com.tencent.rdelivery.reshub.api.IResHub
import com.tencent.rdelivery.reshub.api.IResRefreshListener
import com.tencent.rdelivery.reshub.api.LocalResStatus
import com.tencent.rdelivery.reshub.api.ResHubInstanceExtraParams
import com.tencent.rdelivery.reshub.asset.PresetRes
import com.tencent.rdelivery.reshub.batch.BatchContext
import com.tencent.rdelivery.reshub.batch.BatchLoader
import com.tencent.rdelivery.reshub.deleteResFile
import com.tencent.rdelivery.reshub.download.DownloadingTaskManager
import com.tencent.rdelivery.reshub.fetch.RDeliveryCreator
import com.tencent.rdelivery.reshub.fetch.toRes
import com.tencent.rdelivery.reshub.loader.AutoPreloadLoader
import com.tencent.rdelivery.reshub.loader.RemoteLoadInterceptManager
import com.tencent.rdelivery.reshub.loader.SceneResLoader
import com.tencent.rdelivery.reshub.local.LocalResConfigManager
import com.tencent.rdelivery.reshub.local.LocalResStatusChecker
import com.tencent.rdelivery.reshub.local.LocalResValidator
import com.tencent.rdelivery.reshub.util.PendingDeleteManager
import com.tencent.rdelivery.reshub.util.ResRefreshManager

/**
 * 真正负责资源管理的类
 */
internal class ResHub : IResHub {
    /**
     * Stays null until initRDelivery runs; methods reach it through safe calls, so without it they
     * do nothing or return defaults such as -1, an empty string or LocalResStatus.UNKNOWN.
     */
    private var rDelivery: RDelivery? = null        // 封装的下发工具类
    private val appInfo: AppInfo

    /**
     * 本地资源管理
     */
    private val localResConfigManager: LocalResConfigManager
    private val presetRes: PresetRes
    private val resLoader: ResLoader      // 资源处理
    /**
     * Also handed out through getRemoteLoadInterceptManager; setRemoteLoadInterceptor and
     * clearRemoteLoadInterceptor change the interceptor this object holds.
     */
    private val remoteLoadInterceptManager = RemoteLoadInterceptManager()   // 实现下载资源文件前的拦截

    private val localResValidator: LocalResValidator   // 本地资源校验
    private val resRefreshManager = ResRefreshManager()

    /**
     * Registered on rDelivery only in initRDelivery, so it must be assigned before that call in
     * the constructor.
     */
    private val dataChangeListener: DataChangeListener

    constructor(
        appInfo: AppInfo,
        listener: FullReqResultListener? = null,
        params: ResHubInstanceExtraParams? = null
    ) {
        this.appInfo = appInfo
        // Order matters: PresetRes needs localResConfigManager, and ResLoader needs both of them
        // plus this instance.
        localResConfigManager = LocalResConfigManager(appInfo)
        presetRes = PresetRes(appInfo, localResConfigManager)
        resLoader = ResLoader(this, localResConfigManager, presetRes)
        localResValidator = LocalResValidator(appInfo)
        dataChangeListener = object : DataChangeListener {
            override fun onDataChange(key: String, oldData: RDeliveryData?, newData: RDeliveryData?) {
                // Only deletions, where newData is null, are handled; added or changed keys pass
                // through with no action here.
                if (newData == null) {
                    // 数据被删除
                    LogDebug.i("ResHub", "onDataChange detect delete key = $key")

                    // A preset that is not a ResConfig is treated as no preset, which sends a
                    // downgradable local config to deletion.
                    val presetConfig = getPresetResConfig(key) as? ResConfig
                    val localConfig = localResConfigManager.getResConfig(key)
                    // 允许降级到预置资源且本地版本与预置版本不同时，删除本地配置
                    if (localConfig != null && localConfig.allowAssetDowngrade == 1) {
                        // Deletes when there is no preset or the versions differ: local 5 with
                        // preset 3 is deleted, while local 3 with preset 3 is kept and only
                        // logged.
                        if (presetConfig == null || localConfig.version != presetConfig.version) {
                            localResConfigManager.tryDeleteResConfig(key)
                            return
                        }
                    }
                    LogDebug.i("ResHub", "onDataChange detect delete key = $key, do nothing," +
                            "localVersion:${localConfig?.version}, presetVersion:${presetConfig?.version}")
                }
            }
        }
        // Called last so the listener and every helper exist before RDelivery starts calling back
        // or AutoPreloadLoader uses this instance.
        initRDelivery(listener, params)
    }

    private fun initRDelivery(listener: FullReqResultListener? = null, params: ResHubInstanceExtraParams? = null) {
        // The null check makes repeat calls no-ops, so AutoPreloadLoader starts and the listener
        // is added only for the first instance created.
        if (rDelivery == null) {
            rDelivery = RDeliveryCreator.create(appInfo, listener, params)
            rDelivery?.run {
                AutoPreloadLoader(this, this@ResHub, appInfo).start()
                addDataChangeListener(dataChangeListener)
            }
        }
    }

    /**
     * 删除资源，未能由本地配置管理处理时直接删除文件
     */
    override fun deleteRes(res: IRes) {
        // When the config manager does not take the deletion, the files are removed directly:
        // localPath, plus originLocal when the object is a ResConfig.
        if (!localResConfigManager.tryDeleteRes(res)) { // 直接删除文件
            deleteResFile(res.localPath)
            (res as? ResConfig)?.let {
                deleteResFile(it.originLocal)
            }
        }
    }

    override fun loadLatest(resId: String, callback: IResCallback?) {
        // Defers to the IResHub default implementation.
        super.loadLatest(resId, callback)
    }

    internal fun getRemoteLoadInterceptManager(): RemoteLoadInterceptManager {
        return remoteLoadInterceptManager
    }

    override fun loadLatest(resId: String, callback: IResCallback?, forceRequestRemoteConfig: Boolean) {
        // Passes null for the third ResLoader argument.
        resLoader.loadLatest(resId, callback, null, forceRequestRemoteConfig)
    }

    /**
     * 暴露给 Loader 的锁定的接口，方便进行资源锁定
     */
    internal fun lockRes(resId: String) {
        localResConfigManager.lockResVersion(resId)
    }

    override fun deleteRes(resId: String) {
        localResConfigManager.deleteRes(resId)
    }

    /**
     * 创建加载请求的通用接口，可指定 Mode
     */
    internal fun makeRequest(resId: String,
        mode: Int = 1,
        context: BatchContext? = null,
        forceRequestRemoteConfig: Boolean = false,
        cfg: ResConfig? = null
    ): ResLoadRequest {
        // markStart is called as the request is built, so the request's start time is the moment
        // makeRequest runs; get uses mode 1, getLatest mode 2 and getSpecific mode 4.
        return ResLoadRequest(appInfo, resId, localResConfigManager, resRefreshManager, context, cfg).apply {
            markStart()
            this.mode = mode
            this.rDelivery = this@ResHub.rDelivery
            this.forceRequestRemoteConfig = forceRequestRemoteConfig
        }
    }

    override fun addUserToExperienceList(
        qrCodeContent: String,
        userId: String?,
        userName: String?,
        listener: AddExperienceListResultListener?
    ) {
        rDelivery?.addUserToExperienceList(qrCodeContent, userId, userName, listener)
    }

    override fun batchFetchResConfig(resIds: Set<String>, callback: IBatchCallback?) {
        BatchLoader(resIds, callback, resLoader).fetchConfigs()
    }

    override fun batchFetchResConfigByScene(sceneId: Long, callback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, callback, resLoader).fetchConfigs()
    }

    override fun batchLoad(resIds: Set<String>, callback: IBatchCallback?) {
        BatchLoader(resIds, callback, resLoader).loadAll()
    }

    override fun batchLoadByScene(sceneId: Long, callback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, callback, resLoader).loadAll()
    }

    override fun batchLoadLatest(resIds: Set<String>, callback: IBatchCallback?) {
        BatchLoader(resIds, callback, resLoader).loadAllLatest()
    }

    override fun batchLoadLatestByScene(sceneId: Long, callback: IBatchCallback?) {
        SceneResLoader(rDelivery, sceneId, callback, resLoader).loadAllLatest()
    }

    override fun batchLoadSpecific(resAndTaskIdMap: Map<String, Long>, callback: IBatchCallback?) {
        // The map keys serve as the resource IDs, and the full map goes along so each resource can
        // be tied to its task ID.
        BatchLoader(resAndTaskIdMap.keys, callback, resLoader, resAndTaskIdMap).loadTasks()
    }

    override fun batchPreloadLatest(resIds: Set<String>, callback: IBatchCallback?) {
        BatchLoader(resIds, callback, resLoader).preloadAllLatest()
    }

    override fun cancelDownloading(resId: String): Boolean {
        return DownloadingTaskManager.cancel(resId)
    }

    override fun clearRemoteLoadInterceptor() {
        remoteLoadInterceptManager.clearInterceptor()
    }

    override fun clearResRefreshListener() {
        resRefreshManager.clearListener()
    }

    /**
     * Clears local resources first, then the RDelivery cache, then runs any pending file
     * deletions.
     */
    override fun deleteAll() {
        localResConfigManager.deleteAllRes()
        rDelivery?.clearAllCache()
        PendingDeleteManager.deletePending()
    }

    override fun deleteResWithDelayOption(resId: String, deleteImmediately: Boolean) {
        localResConfigManager.deleteRes(resId, deleteImmediately)
    }

    override fun deleteSpecificTaskRes(resId: String, taskId: Long) {
        localResConfigManager.deleteSpecificTaskRes(resId, taskId)
    }

    override fun fetchResConfig(resId: String, callback: IResCallback?) {
        resLoader.fetchConfig(resId, callback)
    }

    /**
     * 获取同步的带锁的资源版本包
     * forceRemote：是否强制读取远端版本
     * 该接口禁止放到主线程，否则可能会阻塞主线程
     */
    override fun get(resId: String, forceRemote: Boolean): IRes? {
        // An empty resId returns null before any request is built or preset prepared.
        if (StringUtils.isEmpty(resId)) return null
        val request = makeRequest(resId)
        // The preset copy is prepared before the local lookup so the request can find it.
        presetRes.prepare(resId)
        val ret = request.syncGetLocalRes(forceRemote)
        // Only a found resource is locked; unlockRes releases it, and getLatest and getSpecific
        // never lock.
        if (ret != null) {
            lockRes(resId)
        }
        // The refresh manager is told even when the result is null.
        resRefreshManager.onResLoaded(ret)
        return ret
    }

    override fun getFetchedResConfig(resId: String): IRes? {
        // enableCacheExpired = true lets expired cached data still be returned.
        val rDeliveryData = rDelivery?.getRDeliveryDataByKey(resId, enableCacheExpired = true)
        return rDeliveryData?.toRes()
    }
    override fun getHitSubTaskTags(): String {
        val data = rDelivery?.hitSubTaskTags
        // Returns an empty string when RDelivery is missing or holds no tags.
        return if (data != null) data else ""
    }
    override fun getLastFullRequestServerTime(): Long {
        // Returns -1 when RDelivery is not available.
        return rDelivery?.lastFullRequestServerTime ?: -1
    }

    override fun getLastRequestServerTime(key: String): Long {
        return rDelivery?.getLastRequestServerTime(key) ?: -1
    }

    override fun getLatest(resId: String, forceRemote: Boolean): IRes? {
        if (StringUtils.isEmpty(resId)) return null
        val request = makeRequest(resId, 2)
        presetRes.prepare(resId)
        val ret = request.syncGetLocalRes(forceRemote)
        resRefreshManager.onResLoaded(ret)
        return ret
    }

    override fun getPresetResConfig(resId: String): IRes? {
        if (StringUtils.isEmpty(resId)) return null
        return presetRes.getPresetRes(resId)
    }

    override fun getRDeliveryInstance(): RDelivery? {
        return rDelivery
    }

    override fun getSpecific(resId: String, taskId: Long, forceRemote: Boolean): IRes? {
        if (StringUtils.isEmpty(resId)) return null
        // Unlike get, this path neither locks the resource nor informs the refresh manager.
        val request = makeRequest(resId, 4)
        request.setTaskId(taskId)
        presetRes.prepare(resId)
        return request.syncGetLocalRes(forceRemote)
    }

    override fun getStatus(resId: String): LocalResStatus {
        // Without RDelivery no checker is built and the status is UNKNOWN.
        val checker = rDelivery?.let { LocalResStatusChecker(localResConfigManager, it, localResValidator) }
        return checker?.checkStatus(resId) ?: LocalResStatus.UNKNOWN
    }

    override fun isResFileValid(res: IRes): Boolean {
        // Any IRes that is not a ResConfig is reported as invalid.
        return (res as? ResConfig)?.checkResFileValid(appInfo) ?: false
    }

    override fun load(resId: String, callback: IResCallback?) {
        resLoader.load(resId, callback)
    }

    override fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?) {
        resLoader.loadSpecific(resId, taskId, callback)
    }

    override fun preloadLatest(resId: String, callback: IResCallback?) {
        resLoader.preloadLatest(resId, callback)
    }

    override fun requestFullRemoteResConfig(listener: FullReqResultListener?) {
        rDelivery?.requestFullRemoteData(listener)
    }

    override fun requestMultiRemoteResConfig(
        keys: List<String>,
        listener: MultiKeysReqResultListener
    ) {
        rDelivery?.requestMultiRemoteData(keys, listener)
    }

    override fun setFullResConfigUpdateListener(listener: FullReqResultListener?) {
        rDelivery?.setFullReqResultListener(listener)
    }

    override fun setRemoteLoadInterceptor(interceptor: IRemoteLoadInterceptor) {
        remoteLoadInterceptManager.setInterceptor(interceptor)
    }

    override fun setResRefreshListener(listener: IResRefreshListener) {
        resRefreshManager.setListener(listener)
    }

    override fun updateCustomProperties(key: String, value: String?) {
        rDelivery?.setCustomParam(key, value)
    }

    internal fun unlockRes(resId: String) {
        localResConfigManager.unlockResVersion(resId)
    }
}
