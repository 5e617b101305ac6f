package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener

/**
 * [IResHub] 资源库schema
 * @description 用于SDK以离线包或在线包的方式管理并使用资源。
 * 其中，离线包资源会打进宿主apk包中，并在宿主升级时更新。
 * 在线包资源由指定的url下载。
 */
interface IResHub {

    /**
     * 获取缓存中的一个资源配置
     *
     * @param resId 资源ID
     * @param isPreset 预置资源标志位。true：返回的一定是预置资源；false：在线资源优先
     * @return 资源缓存
     */
    fun get(resId: String, isPreset: Boolean = true): IRes?

    /**
     * 获取缓存中的一个最新的资源配置（包括预置资源）。
     * @description 如果本地有下载好的远程资源，返回该远程资源的配置信息。
     *
     * @param resId 资源key
     * @return 资源配置
     */
    fun getLatest(resId: String, isPreset: Boolean = true): IRes?

    /**
     * 获取本次资源请求过程中获取到的最新资源
     *
     * @param resId 资源ID
     * @return 资源配置
     */
    fun getFetchedResConfig(resId: String): IRes?

    /**
     * 获取预置配置中的资源配置
     *
     * @param resId 资源key
     * @return 资源配置
     */
    fun getPresetResConfig(resId: String): IRes?

    /**
     * 获取资源ID指定的实验组资源配置
     *
     * @param resId 资源ID
     * @param taskId 实验组ID
     * @return 资源配置
     */
    fun getSpecific(resId: String, taskId: Long, isPreset: Boolean = true): IRes?

    /**
     * 手动删除指定的资源(会触发相应resId的listener回调)
     *
     * @param resId 资源ID
     */
    fun deleteRes(resId: String)

    /**
     * 手动删除指定的资源(会触发相应resId的listener回调)
     *
     * @param resId 资源实体class
     */
    fun deleteRes(res: IRes)

    /**
     * 手动删除所有资源
     */
    fun deleteAll()

    /**
     * 获取资源的错误及下载状态。
     *
     * @param resId 资源ID
     * @return 状态相关信息
     */
    fun getStatus(resId: String): LocalResStatus?

    /**
     * 判断资源文件是否存在且校验通过
     *
     * @return 是否存在且校验通过
     */
    fun isResFileValid(res: IRes): Boolean

    /**
     * 通过资源ID获取资源配置，本地没有资源或资源无效时则等待下载。
     * 如果配了实验组，会按实验组属性下发
     * 如果同时有预置资源，则比较版本和实验组，返回true版本和实验组号更小的
     * 如果本地有远程资源，但没有配置实验组或收到的version变小，返回预置资源
     * 其余情况都返回远程资源
     * 返回成功时，不一定是最新版本，只有远程资源可能是最新资源
     *
     * @param resId 资源ID
     * @param callback 资源下载结果回调
     */
    fun load(resId: String, callback: IResCallback)

    /**
     * 以非预加载方式强制获取最新的资源配置，即 preload 为 false
     *
     * @param resId 资源ID
     * @param callback 资源下载结果回调
     */
    fun loadLatest(resId: String, callback: IResCallback?) {
        // Passing false explicitly is required. Without the third argument, Kotlin resolves the
        // call back to this two-argument overload, because it needs no default, and it would
        // recurse without end.
        loadLatest(resId, callback, false)
    }

    /**
     * 通过资源ID强制获取最新的资源配置，本地没有资源或资源无效时则等待下载。
     * 如果配了实验组，会按实验组属性下发
     * 如果同时有预置资源，则比较版本和实验组，返回true版本和实验组号更小的
     * 如果远程cmd失败了，返回当前远程资源或者预置资源
     * 返回成功时，一定是最新版本，或者尝试获取最新资源失败的降级资源
     *
     * @param resId 资源ID
     * @param callback 资源下载结果回调
     * @param preload 返回本地最新的资源，如无本地资源，而远程资源下载中，返回null
     */
    fun loadLatest(resId: String, callback: IResCallback?, preload: Boolean = false)

    /**
     * 强制获取最新的资源配置，本地没有资源或资源无效时则等待下载。
     * 如果配了实验组，会按实验组属性下发
     * 如果同时有预置资源，则比较版本和实验组，返回true版本和实验组号更小的
     * 如果远程cmd失败了，返回null
     * 返回成功时，一定是最新版本，或者尝试获取最新资源失败的降级资源
     *
     * @param resId 资源ID
     * @param callback 资源下载结果回调
     */
    fun preloadLatest(resId: String, callback: IResCallback)

    /**
     * 通过资源ID与实验组ID，获取具体的资源配置，本地没有资源或资源无效时则等待下载。
     *
     * @param resId 资源ID
     * @param taskId 实验组ID
     * @param callback 资源下载结果回调
     */
    fun loadSpecific(resId: String, taskId: Long, callback: IResCallback)

    /**
     * [batchLoadSpecific] 批量获取一组资源资源配置。
     * 这个批量接口区别于单个资源的[load]与[loadSpecific]，其返回结果并非IRes,而是整个资源操作的结果。
     * 其返回值[IBatchCallback]如下:
     * success：如果所有资源都下载成功且校验通过将返回true，如果有任意下载失败或校验失败返回false
     * errorResMap：部分资源下载或校验失败会返回错误的资源对应的错误信息，所有资源成功返回null，
     *  另外，跳过等待下载资源队列的资源也会在其中包含，但该资源的错误信息resErrorInfo会相应的写为null（因为是跳过处理）
     *
     * @param resAndTaskIds 资源id和实验组map
     * @param callback 资源下载结果回调
     */
    fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, callback: IBatchCallback)

    /**
     * [batchLoad] 批量获取一组资源资源配置。
     * 这个批量接口区别于单个资源的[load]与[loadSpecific]，其返回结果并非IRes,而是整个资源操作的结果。
     * 其返回值[IBatchCallback]如下:
     * success：如果所有资源都下载成功且校验通过将返回true，如果有任意下载失败或校验失败返回false
     * errorResMap：部分资源下载或校验失败会返回错误的资源对应的错误信息，所有资源成功返回null，
     *  另外，跳过等待下载资源队列的资源也会在其中包含，但该资源的错误信息resErrorInfo会相应的写为null（因为是跳过处理）
     *
     * @param resIds 多个资源id
     * @param callback 资源下载结果回调
     */
    fun batchLoad(resIds: Set<String>, callback: IBatchCallback)

    /**
     * 批量实时获取最新资源配置。实时获取资源配置后，判断业务版本并下载预览版资源，`资源回调成功后将更新缓存中版本信息`
     *
     * 如果获取资源时，对应的业务版本不存在，将判定预览版资源获取失败，判定预览版获取失败的key会包含在回调中，
     * 同时结果会根据`isVersionFallbackEnable`决定，如果`isVersionFallbackEnable`为false, 则回调中的success
     * 会返回false，请参考资源回调文档。另外，当发生判定预览版资源获取失败`资源回调中并不会更新缓存中的版本信息，`
     * 如果既需要批量实时获取最新版本资源，又不既需要降级能力（业务版本不满足会失败）
     * ，可以调用`batchPreloadLatest`接口
     *
     * @param resIds 多个资源id
     * @param callback 资源下载结果回调
     */
    fun batchLoadLatest(resIds: Set<String>, callback: IBatchCallback)

    /**
     * 批量实时获取最新资源配置（能力同`batchLoadLatest`）。实时获取资源配置后，
     * 判断业务版本并下载预览版资源，`资源回调成功后不会更新缓存中版本信息`
     *
     * @param resIds 多个资源id
     * @param callback 资源下载结果回调
     */
    fun batchPreloadLatest(resIds: Set<String>, callback: IBatchCallback)

    /**
     * 获取远程资源和实验组配置
     */
    fun fetchResConfig(resId: String, callback: IResCallback)

    /**
     * 批量获取远程资源和实验组配置
     */
    fun batchFetchResConfig(resIds: Set<String>, callback: IBatchCallback)

    /**
     * 获取某个业务配置的远程资源和实验组配置
     */
    fun batchFetchResConfigByScene(sceneId: Long, callback: IBatchCallback)

    /**
     * Scene form of batchLoad. A sceneId replaces the explicit resIds, and the whole operation
     * reports once through IBatchCallback.
     */
    fun batchLoadByScene(sceneId: Long, callback: IBatchCallback)

    /**
     * Scene form of batchLoadLatest. The result is likewise a single IBatchCallback for the whole
     * operation, not one IRes per id.
     */
    fun batchLoadLatestByScene(sceneId: Long, callback: IBatchCallback)

    /**
     * 删除資源以及所有資源相关内容
     * @param resId
     * @param delayMode boolean, 是否采用延迟模式删除,即是是否等待资源释放后再删除文件;
     *                  false(默认),不等待资源释放;
     *                  true,等待资源释放;
     */
    fun deleteResWithDelayOption(resId: String, delayMode: Boolean = false)

    /**
     * Unlike deleteRes, this also takes taskTesId, so the deletion is narrowed to that id for the
     * given resId.
     */
    fun deleteSpecificTaskRes(resId: String, taskTesId: Long)

    /**
     * There is only a set/clear pair and the clear call takes no argument, so one listener cannot
     * be removed selectively.
     */
    fun setResRefreshListener(resRefreshListener: IResRefreshListener)

    fun clearResRefreshListener()
    /**
     *
     * 添加下载白名单用户进入资源配置实验组人群
     * @param resId
     * @param userIdType 人群分组id ，可传入空字符，默认UID: 0，QQ：1
     * @param userId
     * @param listener
     */
    fun addUserToExperienceList(
        resId: String,
        userIdType: String? = null,
        userId: String? = null,
        listener: AddExperienceListResultListener? = null
    )

    /**
     * 手动更新rdelivery中所需字段，供远程配置命中条件下发
     * @param fieldName
     * @param fieldValue
     */
    fun updateCustomProperties(fieldName: String, fieldValue: String)

    /**
     * 更新远程spuId配置文件回调
     * 此回调会在1、rdelivery启动初始化(RDelivery#Start()) 2、hub更新后调用requestFullRemoteResConfig
     * 3. 每次轮询的时候调用
     * 收到回调时需要自己完成的校验
     * 1、有可能firstTime的时候无变化 2、本地文件存在需要自己做O比对 3、本地文件不存在全量下载的时候asset没有做unzip
     * 注意：多个业务多个hub的时候，同一个rdelivry，此回调中需要自行根据resId过滤
     * @param listener 此回调无法保证在主线程，请自行切换
     */
    fun setFullResConfigUpdateListener(listener: FullReqResultListener)

    /**
     * 获取最新服务器端拉取远程spuId配置的时间,用于rdelivery管理首次、轮询时机
     * @notice 外部勿用
     * @return  >0 如果spuId响应过，否则为-1
     */
    fun getLastFullRequestServerTime(): Long

    /**
     * 获取单个资源最新服务器端拉取远程配置的时间,用于rdelivery管理首次、轮询时机
     * @notice 外部勿用
     * @param resId 资源key
     * @return  >0 如果资源配置下发过，否则为-1
     */
    fun getLastRequestServerTime(resId: String): Long

    /**
     * 资源拉取（主动拉取）远程所有配置
     * @param listener
     * */
    fun requestFullRemoteResConfig(listener: FullReqResultListener? = null)

    /**
     * 拉取多个资源远程配置
     * @param resIds
     * @param listener
     */
    fun requestMultiRemoteResConfig(resIds: MutableList<String>, listener: MultiKeysReqResultListener)

    /**
     * 取消下载
     * @param resId
     * @return  true 成功取消，否则为已下载完成
     */
    fun cancelDownloading(resId: String): Boolean

    /**
     * Counterpart of setRemoteLoadInterceptor. It takes no argument, so it cannot target one
     * interceptor.
     */
    fun clearRemoteLoadInterceptor()

    /**
     * 设置拦截器
     */
    fun setRemoteLoadInterceptor(remoteLoadInterceptor: IRemoteLoadInterceptor)

    /**
     * 返回命中的tags
     */
    fun getHitSubTaskTags(): String?

    fun getRDeliveryInstance(): RDelivery
}
