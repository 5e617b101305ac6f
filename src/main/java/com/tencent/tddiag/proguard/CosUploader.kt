/*
 * Uploads a file to COS in numbered parts over HTTP, signing each request with the keys in a
 * TmpCosSecretInfo ticket. Each request method builds its URL from cosPath plus query parameters.
 * It records the lowercased, URL-encoded parameters and headers in sorted TreeMaps and passes
 * those maps to buildAuthorization, so the signature covers exactly what was recorded. Part ETags
 * come either from each uploadPart response header or from listParts, which parses the server XML
 * into an array indexed by part number minus one. completeMultipartUpload posts that array back as
 * XML, and every failure surfaces as IOException.
 */
package com.tencent.tddiag.proguard

import android.net.Uri
import android.os.SystemClock
import android.util.Xml

import com.tencent.tddiag.protocol.TmpCosSecretInfo
import com.tencent.tddiag.util.AlgorithmUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil

import java.io.IOException
import java.io.StringReader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.TimeUnit

import httpclient.HttpClient

import okhttp3.Request
import okhttp3.RequestBody

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**Upload file to cos in parts
 **/
class CosUploader {

    /**
     * Timeouts are in seconds and are applied only to the part upload client; the list and
     * complete calls build their clients without them.
     */
    companion object {
        private const val TAG = "tddiag.cos"
        private const val TIMEOUT_CONNECT = 30L
        private const val TIMEOUT_READ = 60L
        private const val TIMEOUT_WRITE = 60L

        @JvmField
        val instance = CosUploader()
        @JvmField
        val timestampFormat = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH)
    }

    /**
     * Builds the Authorization value from the request method, path, sorted params and headers. The
     * TreeMaps fix the key order, so the signed string and the key lists below agree.
     */
    @Throws(IOException::class)
    fun buildAuthorization(
            method: String, path: String,
            params: TreeMap<String, String>?, headerMap: TreeMap<String, String>,
            ticket: TmpCosSecretInfo
    ): String {
        val start = RequestUtil.getServerTime()
        // The same window string is used as both sign time and key time. For example, server time
        // 1000 and expiredTime 4600 give "1000;4600".
        val end = "$start;${ticket.expiredTime}"
        LogUtil.d(TAG, "keyTIme=$end")
        val formatString = StringBuilder()
        formatString.append(method).append('\n')
        formatString.append(path).append('\n')
        // A null params map contributes an empty line, but the newline is still appended, so the
        // line count of the format string never changes.
        formatString.append(params?.map { "${it.key}=${it.value}" }?.joinToString("&") ?: "").append('\n')
        // Header keys arrive lowercased and values URL-encoded from putHeader. For example,
        // {content-type=application%2Fzip, host=h} becomes
        // "content-type=application%2Fzip&host=h".
        formatString.append(headerMap.map { "${it.key}=${it.value}" }.joinToString("&")).append('\n')
        LogUtil.d(TAG, "formatString=$formatString")
        val formatSha1 = AlgorithmUtil.toHexString(AlgorithmUtil.getSha1(formatString.toString()))
        LogUtil.d(TAG, "formatSha1=$formatSha1")
        // The string that is actually signed embeds only the hex digest of the format string, not
        // the format string itself.
        val src = "sha1\n$end\n$formatSha1\n"
        LogUtil.d(TAG, "src=$src")
        // The key is derived in two steps: the window is signed with the secret key, and the hex
        // of that result is the key for the final signature. A null secretKey throws here.
        val signKey = AlgorithmUtil.toHexString(AlgorithmUtil.getHmacSha1(end, ticket.secretKey!!))
        val signature = AlgorithmUtil.toHexString(AlgorithmUtil.getHmacSha1(src, signKey))
        LogUtil.d(TAG, "signature=$signature")
        // The key lists are joined with ';' in the same sorted order used in the format string.
        // For example, params {uploadid} give "uploadid".
        val paramKeys = params?.keys?.joinToString(";") ?: ""
        LogUtil.d(TAG, "paramKeys=$paramKeys")
        val headerKeys = headerMap.keys.joinToString(";")
        LogUtil.d(TAG, "headerKeys=$headerKeys")
        return "q-sign-algorithm=sha1&q-ak=${ticket.secretId}&q-sign-time=$end" +
                "&q-key-time=$end&q-header-list=$headerKeys&q-url-param-list=$paramKeys&q-signature=$signature"
    }

    /**
     * Keys are lowercased so that TreeMap ordering and the signed text use the lowercase form.
     */
    @Throws(UnsupportedEncodingException::class)
    fun putEncodedParam(key: String, value: String, toMap: TreeMap<String, String>) {
        toMap.put(key.lowercase(), URLEncoder.encode(value, "UTF-8"))
    }

    /**
     * Every header is recorded for signing, but it is passed to the builder's 〇oO only when a
     * builder is given. Host is called with null, so it is signed only.
     */
    @Throws(UnsupportedEncodingException::class)
    fun putHeader(
            key: String, value: String, request: Request.Builder?, map: TreeMap<String, String>
    ) {
        request?.`〇oO`(key, value)
        map.put(key.lowercase(), URLEncoder.encode(value, "UTF-8"))
    }

    /**
     * Returns the text of the first UploadId element. Parse errors, an empty text, or a missing
     * element all end in the same IOException that carries the raw XML.
     */
    @Throws(IOException::class)
    fun parseUploadId(xml: String): String {
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.name == "UploadId") {
                    if (parser.next() == XmlPullParser.TEXT) {
                        return parser.text?.takeIf { it.isNotEmpty() } ?: break
                    }
                    break
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {

        } catch (e: IOException) {
        }
        throw IOException("parse uploadId error $xml")
    }

    /**
     * Reads forward from a Part start tag up to its matching end tag. A parse or number error
     * stops reading and returns whatever was found so far, with defaults of 0 and "", which the
     * caller then rejects.
     */
    fun parsePart(parser: XmlPullParser): Pair<Int, String> {
        var partNumber = 0
        var etag = ""
        try {
            var eventType = parser.next()
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.END_TAG && parser.name == "Part") {
                    break
                }
                if (eventType == XmlPullParser.START_TAG && parser.name == "PartNumber") {
                    if (parser.next() == XmlPullParser.TEXT) {
                        partNumber = parser.text.toInt()
                    }
                } else if (eventType == XmlPullParser.START_TAG && parser.name == "ETag") {
                    if (parser.next() == XmlPullParser.TEXT) {
                        etag = parser.text
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        } catch (e: NumberFormatException) {
        }
        return Pair(partNumber, etag)
    }

    /**
     * The returned array has concurrent slots, where part n fills slot n-1 and parts not listed
     * stay null. For example, with concurrent=3 a single Part 2 with ETag "e" gives [null, "e",
     * null].
     */
    @Throws(IOException::class)
    fun parsePartEtags(xml: String, concurrent: Int): Array<String?> {
        val etagList = arrayOfNulls<String>(concurrent)
        for (i in 0 until concurrent) {
            etagList[i] = null
        }
        try {
            val parser = Xml.newPullParser()
            parser.setInput(StringReader(xml))
            var eventType = parser.eventType
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && parser.name == "Part") {
                    val p = parsePart(parser)
                    // A part number outside 1..concurrent, or an empty ETag, rejects the whole
                    // list rather than skipping that part.
                    if (p.first >= 1 && p.first <= concurrent && p.second.isNotEmpty()) {
                        etagList[p.first - 1] = p.second
                    } else {
                        throw IOException("parse upload list error")
                    }
                }
                eventType = parser.next()
            }
            return etagList
        } catch (e: XmlPullParserException) {
            throw IOException("parse upload list error")
        }
    }

    /**
     * Fetches the server's record of parts already uploaded under uploadId and returns their ETags
     * in part order.
     */
    @Throws(IOException::class)
    fun listParts(
            ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, concurrent: Int
    ): Array<String?> {
        LogUtil.i(TAG, "list multipart upload")
        val params = TreeMap<String, String>()
        val headers = TreeMap<String, String>()
        var httpUrl = "$cosPath?uploadId=$uploadId"
        // The uploadId is put into the URL raw but recorded URL-encoded for signing, matching how
        // the signature lists parameters.
        putEncodedParam("uploadId", uploadId, params)
        val request = Request.Builder().url(httpUrl)
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        putHeader("Host", host, null, headers)
        putHeader("Content-Type", "application/zip", request, headers)
        // Authorization must be computed after every signed header is recorded, since
        // buildAuthorization reads the headers map at this point.
        request.`〇oO`("Authorization", buildAuthorization("get", path, params, headers, ticket))
        val securityToken = ticket.securityToken
        if (!securityToken.isNullOrEmpty()) {
            request.`〇oO`("x-cos-security-token", securityToken)
        }
        request.get()
        val rsp = HttpClient.Builder().addInterceptor(RetryInterceptor(3))
                .build()
                .newCall(request.build())
                .execute()
        // An empty or unsuccessful response is an error even when the HTTP call itself succeeded.
        return rsp.use {
            val result = it.body().use { body -> body?.string() }
            if (!it.isSuccessful || result.isNullOrEmpty()) {
                throw IOException("list multipart error code=${it.code()} rsp=$result")
            }
            return parsePartEtags(result, concurrent)
        }
    }

    /**return etag of uploaded part
     */
    @Throws(IOException::class)
    fun uploadPart(
            ticket: TmpCosSecretInfo, cosPath: String, uploadId: String,
            partId: String, part: ByteArray
    ): String {
        LogUtil.i(TAG, "upload part $partId of $cosPath")
        val start = SystemClock.elapsedRealtime()
        val params = TreeMap<String, String>()
        val headers = TreeMap<String, String>()
        var httpUrl = "$cosPath?partNumber=$partId&uploadId=$uploadId"
        // Only the partNumber and uploadId parameters are signed; the URL query carries the same
        // two values.
        putEncodedParam("partNumber", partId, params)
        putEncodedParam("uploadId", uploadId, params)
        val request = Request.Builder().url(httpUrl)
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        putHeader("Host", host, null, headers)
        putHeader("Content-Type", "application/zip", request, headers)
        // Content-Length and Content-MD5 are derived from the exact bytes sent, so both must
        // describe the same part array that is passed to put below.
        putHeader("Content-Length", part.size.toString(), request, headers)
        putHeader("Content-MD5", AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(part)), request, headers)
        request.`〇oO`("Authorization", buildAuthorization("put", path, params, headers, ticket))
        val securityToken = ticket.securityToken
        if (!securityToken.isNullOrEmpty()) {
            request.`〇oO`("x-cos-security-token", securityToken)
        }
        request.put(RequestBody.create(null, part))
        val rsp = HttpClient.Builder()
                .connectTimeout(TIMEOUT_CONNECT, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_READ, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_WRITE, TimeUnit.SECONDS)
                .addInterceptor(RetryInterceptor(3))
                .build()
                .newCall(request.build())
                .execute()
        // Success requires both a 2xx code and a non-empty ETag header. Otherwise the body is read
        // only to build the error message.
        return rsp.use {
            if (it.isSuccessful) {
                val etag = it.header("ETag")
                if (!etag.isNullOrEmpty()) {
                    val cost = SystemClock.elapsedRealtime() - start
                    LogUtil.i(TAG, "upload part finish $partId cost ${cost}ms")
                    return etag
                }
            }
            val code = it.code()
            val rspStr = it.body().use { body -> body?.string() }
            throw IOException("upload part error code=$code rsp=$rspStr")
        }
    }

    /**
     * Sends the final part list. Part numbers are written as array index + 1, so etagList must
     * already be ordered as listParts returns it.
     */
    @Throws(IOException::class)
    fun completeMultipartUpload(
            ticket: TmpCosSecretInfo, cosPath: String, uploadId: String, etagList: Array<String?>
    ) {
        LogUtil.i(TAG, "complete multipart upload of $cosPath")
        val params = TreeMap<String, String>()
        val headers = TreeMap<String, String>()
        var httpUrl = "$cosPath?uploadId=$uploadId"
        putEncodedParam("uploadId", uploadId, params)
        val request = Request.Builder().url(httpUrl)
        val uri = Uri.parse(cosPath)
        val host = uri.host ?: throw IOException("Invalid url $cosPath")
        val path = uri.path ?: throw IOException("Invalid url $cosPath")
        putHeader("Host", host, null, headers)
        putHeader("Content-Type", "application/xml", request, headers)
        // The XML body is built fully before the headers, because its length and MD5 are both
        // signed.
        val body = StringWriter().use {
            val xmlSer = Xml.newSerializer()
            xmlSer.setOutput(it)
            xmlSer.startDocument("utf-8", null)
            xmlSer.startTag(null, "CompleteMultipartUpload")
            etagList.forEachIndexed { index, etag ->
                xmlSer.startTag(null, "Part")
                        .startTag(null, "PartNumber")
                        .text((index + 1).toString())
                        .endTag(null, "PartNumber")
                        .startTag(null, "ETag")
                        .text(etag)
                        .endTag(null, "ETag")
                        .endTag(null, "Part")

            }
            xmlSer.endTag(null, "CompleteMultipartUpload")
            xmlSer.endDocument()
            it.flush()
            it.toString()
        }
        // The length is the string's character count, which matches the byte count only while the
        // body is ASCII.
        putHeader("Content-Length", body.length.toString(), request, headers)
        putHeader("Content-MD5", AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(body)), request, headers)
        request.`〇oO`("Authorization", buildAuthorization("post", path, params, headers, ticket))
        val securityToken = ticket.securityToken
        if (!securityToken.isNullOrEmpty()) {
            request.`〇oO`("x-cos-security-token", securityToken)
        }
        request.post(RequestBody.create(null, body))
        val rsp = HttpClient.Builder().addInterceptor(RetryInterceptor(3))
                .build()
                .newCall(request.build())
                .execute()
        // Success only logs; any non-2xx code throws with the response body included.
        rsp.use {
            if (it.isSuccessful) {
                LogUtil.i(TAG, "upload multipart finish")
            } else {
                val code = it.code()
                val rspStr = it.body().use { responseBody -> responseBody?.string() }
                throw IOException("complete multipart error code=$code rsp=$rspStr")
            }
        }
    }
}
