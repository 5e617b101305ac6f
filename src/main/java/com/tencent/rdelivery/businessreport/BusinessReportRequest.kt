/*
 * Builds a signed business-report request from a batch of EventMsg objects, posts it as JSON, and
 * turns the server's reply into listener callbacks. createRequest fills the device fields from
 * RDeliverySetting, computes the signature from the batch size, and then adds the events.
 * doRequest serializes the request with toJson and sends it through IRNetwork. The asynchronous
 * result goes either to onFail or to handleSuccess, which reads the batch size, delay and sampling
 * settings from the response. The listener stored on the request is the only route back to the
 * caller.
 */
package com.tencent.rdelivery.businessreport

import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.net.BaseProto
import com.tencent.rdelivery.net.ServerUrlGenerator
import com.tencent.rdelivery.util.Logger
import com.tencent.rdelivery.util.SecureHelper
import com.tencent.rdelivery.util.logTag
import org.json.JSONArray
import org.json.JSONObject

/**
 * 业务上报请求结构
 */
internal class BusinessReportRequest : BusinessReportProto {

    /**
     * Set when the object is created, so it can differ by a few milliseconds from clientTime,
     * which createRequest reads later.
     */
    var reqId: String = RequestHandler.getCurrentTime().toString()                  // 请求id
    var appId: String = ""                                                          // 用来识别使用方

    val devType: Int = BaseProto.Platform.ANDROID.value                             // 平台类型
    var devId: String? = null                                                       // 设备的唯一标识id
    var devModel: String = ""                                                       // 设备型号
    var devManu: String = ""                                                        // 设备厂商
    var clientTime: Long = 0                                                        // 产生请求时的时间戳 (ms)
    var sign: String? = null                                                        // 当前请求的签名
    /**
     * Serialized into msg_list in list order; createRequest adds the batch only after the
     * signature is built from its size.
     */
    var events: MutableList<EventMsg> = mutableListOf()                             // eventList
    
    var appKey: String? = null
    var sdkVersion: String? = null
    var osVersion: String? = null
    var listener: BusinessReportResultListener? = null                              // 请求回调

    // 生成请求签名
    fun generateSign(appKey: String, size: Int, tag: String?, logger: Logger?): String {
        // The signed text joins devId, clientTime in whole seconds, the event count and
        // "rdelivery"+appKey with literal '$' separators. For example, devId "d1", clientTime
        // 12345678 ms, size 3 and appKey "k" give "d1$12345$3$rdeliveryk". A null devId is written
        // as the text "null".
        val key = "rdelivery" + appKey
        val result = "${devId}$${clientTime / 1000}$${size}$${key}"
        val sign = SecureHelper.sign(result)
        logger?.d("BusinessReportRequest".logTag(tag), "generateSign $result, $sign")
        return sign
    }

    fun toJson(): String {
        // putOpt skips null values, so sign and dev_id are left out when they are null. The
        // dev_type key carries devModel, and platform carries devType.
        val baseInfoJson = JSONObject()
        baseInfoJson.putOpt("req_id", reqId)
        baseInfoJson.putOpt("app_id", appId)
        baseInfoJson.putOpt("platform", devType)
        baseInfoJson.putOpt("dev_type", devModel)
        baseInfoJson.putOpt("dev_manu", devManu)
        baseInfoJson.putOpt("client_time", clientTime)
        baseInfoJson.putOpt("sign", sign)
        baseInfoJson.putOpt("dev_id", devId)

        val msgArray = JSONArray()
        events.forEach { msgArray.put(it.toJson()) }

        val root = JSONObject()
        root.putOpt("base_info", baseInfoJson)
        root.putOpt("msg_list", msgArray)
        return root.toString()
    }

    companion object RequestHandler {

        const val TAG = "BusinessReportRequest"

        /**
         * Error code given to the listener when the network layer itself fails, so it is kept
         * apart from codes sent by the server.
         */
        const val REQUEST_FAILED_CODE = -100

        private const val DEFAULT_ERROR_MESSAGE = "get_req_ret_error"

        fun getCurrentTime(): Long {
            return System.currentTimeMillis()
        }

        /**
         * The order matters: clientTime and devId must be set before generateSign reads them, and
         * eventList.size is passed in because events is still empty at that point.
         */
        fun createRequest(eventList: List<EventMsg>,
                          listener: BusinessReportResultListener? = null,
                          setting: RDeliverySetting): BusinessReportRequest {
            val logger = setting.logger
            logger?.d("BusinessReportRequest".logTag(setting.extraTagStr), "createRequest ")

            val request = BusinessReportRequest()
            request.appId = setting.appId

            request.clientTime = getCurrentTime()

            request.devId = setting.qimei
            request.devModel = setting.devModel
            request.devManu = setting.devManufacturer

            val sign = request.generateSign(setting.appKey, eventList.size, setting.extraTagStr, setting.logger)
            request.sign = sign

            request.events.addAll(eventList)
            request.listener = listener

            return request
        }

        fun getServerUrl(setting: RDeliverySetting): String {
            val url = ServerUrlGenerator.ProtocolPathInUrl.BUSINESS_REPORT
            val result = ServerUrlGenerator.generateUrl(setting, url)
            setting.logger?.d("BusinessReportRequest", "getServerUrl, result = $result")
            return result
        }

        /**
         * Sends asynchronously; the result reaches the caller only through request.listener, and
         * nothing happens if it is null.
         */
        fun doRequest(request: BusinessReportRequest, netInterface: IRNetwork, setting: RDeliverySetting) {
            val payload = try {
                request.toJson()
            } catch (t: Throwable) {
                setting.logger?.e("BusinessReportRequest".logTag(setting.extraTagStr), "getFinalRequestString err", t)
                ""
            }

            setting.logger?.d("BusinessReportRequest", "doRequest payload = $payload")

            netInterface.requestWithMethod(
                IRNetwork.HttpMethod.POST,
                getServerUrl(setting),
                mapOf("content-type" to "application/json"),
                emptyMap(),
                payload,
                object : IRNetwork.INetworkResult {
                    override fun onFail(result: IRNetwork.ResultInfo) {
                        setting.logger?.d("BusinessReportRequest", "doRequest onFail")
                        // Transport failures always report REQUEST_FAILED_CODE, and a null error
                        // message becomes "".
                        request.listener?.onFail(REQUEST_FAILED_CODE, result.errorMessage ?: "")
                    }

                    override fun onSuccess(result: Any) {
                        setting.logger?.i("BusinessReportRequest".logTag(setting.extraTagStr), "doRequest onSuccess = $result", setting.enableDetailLog)
                        // A result that is not a String becomes null, which fails to parse in
                        // handleSuccess and is reported as code -1.
                        handleSuccess(result as? String, request.listener, setting.logger)
                    }
                }
            )
        }

        fun handleSuccess(result: String?, listener: BusinessReportResultListener?, logger: Logger?) {
            logger?.d("BusinessReportRequest", "handleSuccess result = $result")

            // Set in both branches: it becomes the server's "code", or -1 when that key is missing
            // or the body is not valid JSON.
            var jsonCode: Int
            val jsonResponse: JSONObject? =
                try {
                    val tempResponse = JSONObject(result)
                    jsonCode = tempResponse.optInt("code", -1)
                    tempResponse
                } catch (e: Exception) {
                    logger?.e("BusinessReportRequest", "handleSuccess fail to decode code", e)
                    jsonCode = -1
                    null
                }

            if (jsonCode == BaseProto.Code.SUCCESS.value) {
                // 数据请求成功
                val maxBatchSize = jsonResponse?.optInt("max_batch_size", -1)
                // The server gives the delay in seconds, and it is turned into milliseconds here;
                // for example, 5 becomes 5000. A missing value becomes 0.
                val reportDelay = (jsonResponse?.optInt("report_delay", 0) ?: 0) * 1000
                val samplingMap = jsonResponse?.let { response ->
                    val samplingArray = response.optJSONArray("sampling_list")
                    samplingArray?.let { array ->
                        (0 until array.length())
                            .associate {
                                // associate keeps the last entry for a repeated event_name.
                                // Sampling values stay strings, and a missing sampling_list gives
                                // an empty map.
                                val item = array.getJSONObject(it)
                                item.optString("event_name") to item.optString("sampling")
                            }.toMutableMap()
                    }
                } ?: mutableMapOf()

                listener?.onSuccess(maxBatchSize, reportDelay, samplingMap)
            } else {
                // 数据请求失败
                val errorMessage = jsonResponse?.optString("message") ?: DEFAULT_ERROR_MESSAGE
                listener?.onFail(jsonCode, errorMessage)
            }
        }
    }
}
