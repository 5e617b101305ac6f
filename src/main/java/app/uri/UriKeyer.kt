/*
 * Turns a Uri into a cache key string. For android.resource URIs, a value computed from the
 * current resource configuration is appended to the key.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import app.request.ConverterOptions
import coil.util.u300700oOOo

class UriKeyer : Keyer<Uri> {

    override fun key(data: Uri, options: ConverterOptions): String {
        return buildKey(data, options)
    }

    /**
     * For example, a content URI gets its own string as the key, while an android.resource URI
     * gets "uri-value".
     */
    internal fun buildKey(uri: Uri, options: ConverterOptions): String {
        if(uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Keys for android.resource URIs include the night mode.
            val nightMode = u300700oOOo.OOu30078(options.context.resources.configuration)
            return "$uri-$nightMode"
        }
        return uri.toString()
    }

}
