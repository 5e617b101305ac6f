/*
 * Maps a Uri to a local File: convert casts its input to Uri and hands it to toFile, which returns
 * null for anything isValidFileUri rejects.
 */
package app.file.fetch

import android.content.ContentResolver
import android.net.Uri
import app.request.ConverterOptions
import coil.util.firstPathSegment
import coil.util.isAssetUri
import java.io.File

class UriFileFetcher : Converter {

    override fun convert(input: Any, options: ConverterOptions): File? {
        // Any input that is not a Uri throws ClassCastException here instead of giving null.
        return toFile((input as Uri), options)
    }

    fun toFile(uri: Uri, options: ConverterOptions): File? {
        return if (uri.isValidFileUri) {
            if (uri.scheme == ContentResolver.SCHEME_FILE) {
                // 处理 file 协议，使用 URI 中的文件路径
                uri.path?.let { File(it) }
            } else {
                // 无协议时将整个字符串视为磁盘路径
                File(uri.toString())
            }
        } else {
            null
        }
    }

    private val Uri.isValidFileUri: Boolean
        // 仅接受非 asset、无协议或 file 协议、以 / 开头且含路径段的 URI
        get() = !isAssetUri(this) &&
                (scheme == null || scheme == ContentResolver.SCHEME_FILE) &&
                (path?.startsWith('/') ?: false) &&
                firstPathSegment != null
}
