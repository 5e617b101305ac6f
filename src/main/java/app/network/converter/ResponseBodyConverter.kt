/*
 * Adapts a FormatConverter to the Converter interface for incoming bodies, decoding each
 * ResponseBody with the stored loader.
 */
package app.network.converter

import converter.Converter

import okhttp3.ResponseBody

import serialization.DeserializationSerializer

internal class ResponseBodyConverter<T : Any>(
    private val loader: DeserializationSerializer<T>,
    private val serializer: FormatConverter
) : Converter<ResponseBody, T?> {
    override fun convert(value: ResponseBody): T? =
        serializer.deserialize(loader, value)
}
