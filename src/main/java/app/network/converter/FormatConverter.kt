/*
 * Puts a serialization format behind one interface for turning values into request bodies and
 * response bodies back into values. The string variant encodes a value to text labeled with the
 * given media type, and decodes by reading the body as a string. serializerOf looks up a
 * serializer for a reflected type in the format's serializers module.
 */
package app.network.converter

import java.lang.reflect.Type

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

import serialization.DeserializationSerializer
import serialization.SerialFormat
import serialization.SerializationStrategy
import serialization.StringFormat
import serialization.serializer

internal sealed class FormatConverter {
    abstract val format: SerialFormat

    abstract fun <T> serialize(
        contentType: MediaType, saver: SerializationStrategy<T>, value: T
    ): RequestBody

    abstract fun <T> deserialize(loader: DeserializationSerializer<T>, body: ResponseBody): T

    fun serializerOf(type: Type) = format.serializersModule.serializer(type)

    class StringFormatConverter(override val format: StringFormat) : FormatConverter() {

        override fun <T> serialize(
            contentType: MediaType, saver: SerializationStrategy<T>, value: T
        ): RequestBody =
            format.encodeToString(saver, value).toRequestBody(contentType)

        // body.string() reads the entire response into memory before decoding starts.
        override fun <T> deserialize(loader: DeserializationSerializer<T>, body: ResponseBody): T =
            format.decodeFromString(loader, body.string())
    }
}
