/*
 * Kinds of explore content that travel both as JSON strings and through Android parcels; the
 * nested serializer alone decides the JSON form, reading and writing the same string shape.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Parcelize
@Serializable(with = EnumExploreType.EnumExploreTypeKSerializer::class)
enum class EnumExploreType : Parcelable {
    SHORT_FILM, MEDIA_ASSET, TUTORIAL, IMAGE_ASSET, MINI_VIDEO, UNSPECIFIED;

    class EnumExploreTypeKSerializer : KSerializer<EnumExploreType> {
        /**
         * Declared as a primitive string, so each value appears in JSON as a bare string, not an
         * object.
         */
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("AllowTypesEnum", PrimitiveKind.STRING)

        // Values this client does not know map to UNSPECIFIED
        override fun deserialize(decoder: Decoder): EnumExploreType = try {
            // Uppercasing makes the match case-insensitive, so "short_film" or "Short_Film" both
            // give SHORT_FILM.
            valueOf(decoder.decodeString().uppercase())
        } catch (e: Exception) {
            UNSPECIFIED
        }

        override fun serialize(encoder: Encoder, value: EnumExploreType) {
            // Lowercase output, e.g. MINI_VIDEO becomes "mini_video", which deserialize turns back
            // into MINI_VIDEO after uppercasing.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
