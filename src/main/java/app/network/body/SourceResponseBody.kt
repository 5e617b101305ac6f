/*
 * Wraps an already-open okio source as an OkHttp response body with a fixed length and a media
 * type parsed on each call.
 */
package app.network.body

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.ResponseBody
import okio.BufferedSource

class SourceResponseBody(
    @JvmField val contentTypeString: String?,
    @JvmField val contentLengthValue: Long,
    @JvmField val sourceBody: BufferedSource
) : ResponseBody() {

    /**
     * An unparseable type string yields null, like a null one.
     */
    override fun contentType(): MediaType? = contentTypeString?.toMediaTypeOrNull()

    override fun contentLength(): Long = contentLengthValue

    override fun source(): BufferedSource = sourceBody
}
