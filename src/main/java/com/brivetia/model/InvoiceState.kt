/*
 * Defines three invoice states and reads and writes them as lowercase strings through a custom
 * serializer attached to the enum. Decoding upper-cases the incoming text and looks it up by
 * constant name, while encoding lower-cases the constant name, so each state round-trips as its
 * snake_case text.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = InvoiceState.InvoiceStateKSerializer::class)
enum class InvoiceState {
    @SerialName("unspecified")
    UNSPECIFIED,

    @SerialName("not_issue")
    NOT_ISSUE,

    @SerialName("issued")
    ISSUED;

    class InvoiceStateKSerializer : KSerializer<InvoiceState> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("InvoiceState", PrimitiveKind.STRING)

        // Unrecognised values fall back to UNSPECIFIED.
        override fun deserialize(decoder: Decoder): InvoiceState {
            return try {
                // Matching ignores case, so "issued", "Issued" and "ISSUED" all decode to ISSUED.
                InvoiceState.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                InvoiceState.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: InvoiceState) {
            encoder.encodeString(value.name.lowercase())
        }
    }
}
