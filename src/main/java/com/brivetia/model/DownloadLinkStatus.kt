/*
 * Serializes the download-link status enum as a JSON string through a custom serializer. Names are
 * written in lowercase and read back by uppercasing them before lookup.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@kotlinx.serialization.Serializable(with = DownloadLinkStatus.DownloadLinkStatusKSerializer::class)
enum class DownloadLinkStatus {
    UNSPECIFIED,
    PROCESSING,
    SUCCESS;

    companion object {
        private val cachedSerializer: KSerializer<DownloadLinkStatus> by lazy(LazyThreadSafetyMode.PUBLICATION) {
            DownloadLinkStatusKSerializer()
        }
    }

    class DownloadLinkStatusKSerializer : KSerializer<DownloadLinkStatus> {
        /**
         * Declaring a string primitive makes formats encode the enum as a plain string rather than
         * as an ordinal or an object.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("AllowTypesEnum", PrimitiveKind.STRING)

        // Unknown or malformed values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): DownloadLinkStatus {
            return try {
                // Uppercasing means "success" and "Success" both resolve to SUCCESS, while any
                // other text makes valueOf throw.
                DownloadLinkStatus.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                DownloadLinkStatus.UNSPECIFIED
            }
        }

        override fun serialize(
            encoder: Encoder,
            value: DownloadLinkStatus
        ) {
            // PROCESSING is written as "processing", and deserialize maps that back to PROCESSING.
            encoder.encodeString(value.name.lowercase())
        }
    }
}
