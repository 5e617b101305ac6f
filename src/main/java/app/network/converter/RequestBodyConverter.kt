/*
 * Adapts a FormatConverter to the Converter interface for outgoing bodies, passing each value with
 * its fixed strategy and content type to serialize.
 */
package app.network.converter

import converter.Converter

import okhttp3.MediaType
import okhttp3.RequestBody

import serialization.SerializationStrategy

internal class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val serializer: FormatConverter
) : Converter<T, RequestBody> {
    override fun convert(value: T): RequestBody =
        serializer.serialize(contentType, saver, value)
}
