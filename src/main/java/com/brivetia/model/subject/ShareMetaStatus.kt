/*
 * Review states of a share; when serialized, each state is written as its lowercase name, such as
 * approved, and read back without regard to case.
 */
package com.brivetia.model.subject

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = ShareMetaStatus.ShareMetaStatusKSerializer::class)
enum class ShareMetaStatus {
    UNSPECIFIED, PENDING, APPROVED, REJECTED, ;

    /** 以小写字符串读写状态，无法识别的值读为 [UNSPECIFIED] */
    internal class ShareMetaStatusKSerializer : KSerializer<ShareMetaStatus> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(
                "ShareMetaStatus",
                PrimitiveKind.STRING
            )

        override fun deserialize(decoder: Decoder): ShareMetaStatus =
            try {
                // Uppercasing before valueOf means "Pending" and "PENDING" both become PENDING;
                // any unknown text, or an exception from the decoder, gives UNSPECIFIED instead of
                // an error.
                valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                UNSPECIFIED
            }

        /**
         * Writes lowercase names, so REJECTED becomes rejected.
         */
        override fun serialize(encoder: Encoder, value: ShareMetaStatus) =
            encoder.encodeString(value.name.lowercase())
    }
}
