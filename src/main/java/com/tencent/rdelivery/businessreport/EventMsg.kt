/*
 * Holds one reportable event and converts it to and from the JSON object used inside a report's
 * msg_list. The internal copy constructor duplicates an event, including a fresh extInfo map.
 * toJson writes the fields, leaving out empty optional ones, and fromJson reads the same keys back
 * with default values.
 */
package com.tencent.rdelivery.businessreport

import org.json.JSONObject

/**
 * 事件上报结构
 */
class EventMsg() {

    var eventName: String = ""                  // 事件名称
    var errCode: Int = 0                        // 错误码
    var cost: Long = 0                          // 耗时
    var sampling: Int = 1                        // 上报采样率
    var configKey: String = ""                  // 当前配置项的key
    var subTaskId = ""                          // 当前配置的sub_id
    var systemId: String = ""                   // 系统id
    var systemModel: String = ""                // 设备品牌型号
    var sysVer: String = ""                     // 操作系统版本号
    var sdkVer: String = ""                     // sdk版本号
    var netType: Int = -1                       // 网络类型
    var eventTime: Long = 0                     // 事件产生时间戳
    var retryCount: Int = 0                     // 当前重试次数
    var eventUuid: String = ""                  // 事件唯一id
    var extInfo: Map<String, String> = mutableMapOf() // 其他信息

    // 拷贝构造函数
    internal constructor(eventMsg: EventMsg) : this() {
        eventName = eventMsg.eventName
        errCode = eventMsg.errCode
        cost = eventMsg.cost
        sampling = eventMsg.sampling
        configKey = eventMsg.configKey
        subTaskId = eventMsg.subTaskId
        systemId = eventMsg.systemId
        systemModel = eventMsg.systemModel
        sysVer = eventMsg.sysVer
        sdkVer = eventMsg.sdkVer
        netType = eventMsg.netType
        eventTime = eventMsg.eventTime
        retryCount = eventMsg.retryCount
        eventUuid = eventMsg.eventUuid
        extInfo = eventMsg.extInfo.toMutableMap()
    }

    /**
     * systemModel is not written here. config_key and sub_task_id are left out when empty, and
     * ext_info is left out when the map is empty because putOpt skips null.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.putOpt("event_name", eventName)
        json.putOpt("err_code", errCode)
        json.putOpt("cost", cost)
        json.putOpt("sampling", sampling)

        if (configKey.isNotEmpty()) {
            json.putOpt("config_key", configKey)
        }

        if (subTaskId.isNotEmpty()) {
            json.putOpt("sub_task_id", subTaskId)
        }

        json.putOpt("system_id", systemId)
        json.putOpt("sys_ver", sysVer)
        json.putOpt("sdk_ver", sdkVer)
        json.putOpt("net_type", netType)
        json.putOpt("event_time", eventTime)
        json.putOpt("retry_count", retryCount)
        json.putOpt("event_uuid", eventUuid)
        json.putOpt("ext_info", if (extInfo.isNotEmpty()) JSONObject(extInfo.toMap()) else null)
        return json
    }

    companion object {
        /**
         * Missing keys become defaults: "" for strings, and 0 for numbers, including sampling,
         * whose field default is 1.
         */
        fun fromJson(json: JSONObject): EventMsg {
            return EventMsg().apply {
                eventName = json.optString("event_name", "")
                errCode = json.optInt("err_code")
                cost = json.optLong("cost")
                sampling = json.optInt("sampling")
                configKey = json.optString("config_key")
                subTaskId = json.optString("sub_task_id")
                systemId = json.optString("system_id", "")

                systemModel = json.optString("sys_ver", "")
                sysVer = json.optString("sys_ver", "")
                sdkVer = json.optString("sdk_ver", "")
                netType = json.optInt("net_type")
                eventTime = json.optLong("event_time")
                retryCount = json.optInt("retry_count")
                eventUuid = json.optString("event_uuid")

                // 处理ext_info
                val extInfoObject = json.optJSONObject("ext_info")
                // Each ext_info value is read with getString. When the key is absent or is not an
                // object, extInfo is an empty map.
                extInfo = extInfoObject?.let { jsonObj ->
                    jsonObj.keys().asSequence()
                        .map { key -> key to jsonObj.getString(key) }
                        .toMap().toMutableMap()
                } ?: mutableMapOf()
            }
        }
    }
}
