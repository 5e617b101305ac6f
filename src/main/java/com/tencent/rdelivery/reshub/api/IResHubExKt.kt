/*
 * Batch forms of the cache lookups: each extension hands its ids and a per-id lookup to
 * batchResOperate, which drops empty ids, runs the lookup once per remaining id and keeps the
 * non-null results keyed by id.
 */
@file:JvmName("IResHubExKt")

package com.tencent.rdelivery.reshub.api

/**
 * 批量获取缓存中资源配置
 *
 * @param ids 多个资源id
 */
fun IResHub.batchGet(ids: Set<String>): Map<String, IRes> {
    // Uses get's default isPreset of true.
    return batchResOperate(this, ids) { api, resId -> api.get(resId) }
}

/**
 * 批量获取缓存中最新资源配置
 *
 * @param ids 多个资源id
 */
fun IResHub.batchGetLatest(ids: Set<String>): Map<String, IRes> {
    return batchResOperate(this, ids) { api, resId -> api.getLatest(resId) }
}

/**
 * 批量获取缓存中特定的资源配置，即从远程下载的资源
 *
 * @param resAndTaskIds 资源id和实验组map
 */
fun IResHub.batchGetSpecific(resAndTaskIds: Map<String, Long>): Map<String, IRes> {
    val resIdList = resAndTaskIds.keys
    // Ids come from the map's own keys, so the non-null assertion always finds a task id.
    return batchResOperate(this, resIdList) { api, resId -> api.getSpecific(resId, resAndTaskIds[resId]!!) }
}

internal fun Set<String>.filterEmptyString(): Set<String> {
    val result: MutableSet<String> = HashSet()
    for (str in this) {
        if (str.isNotEmpty()) {
            result.add(str)
        }
    }
    return result
}

/**
 * Ids whose lookup returns null are left out, e.g. {"a", "", "b"} with only "a" found gives {a}.
 */
private fun batchResOperate(resHub: IResHub, resIdList: Set<String>, op: (IResHub, String) -> IRes?): Map<String, IRes> {
    val resMap: MutableMap<String, IRes> = HashMap()
    val filterResList = resIdList.filterEmptyString()
    if (filterResList.isEmpty()) {
        return resMap
    }
    for (resId in filterResList) {
        op(resHub, resId)?.also {
            resMap[resId] = it
        }
    }
    return resMap
}
