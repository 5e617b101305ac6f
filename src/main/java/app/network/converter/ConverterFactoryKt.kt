/*
 * Builds a Converter.Factory that encodes request bodies as text with this StringFormat under
 * contentType and decodes responses with it.
 */
package app.network.converter

import converter.Converter

import okhttp3.MediaType

import serialization.StringFormat

/**
 * 创建一个使用提供的 [StringFormat] 实例序列化请求主体和反序列化
 * [响应主体][okhttp3.ResponseBody] 的 [Converter.Factory]，请求主体使用 [contentType]。
 */
fun StringFormat.asConverterFactory(
    contentType: MediaType
): Converter.Factory {
    return FormatConverterFactory(contentType, FormatConverter.StringFormatConverter(this))
}
