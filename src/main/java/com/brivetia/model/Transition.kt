/*
 * Enum of transition modes that is serialized through a custom string serializer as its lowercase
 * mode name, so JSON carries plain strings rather than constant names.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = Transition.TransitionKSerializer::class)
enum class Transition(val modeName: String) {
  UNSPECIFIED("unspecified"),
  CREATIVE("creative"),
  STABLE("stable");

  override fun toString(): String = modeName

  class TransitionKSerializer : KSerializer<Transition> {
    override fun deserialize(decoder: Decoder): Transition {
      // Unknown or malformed values fall back to UNSPECIFIED.
      return try {
        // Uppercasing turns the wire value into a constant name, e.g. "creative" into CREATIVE, so
        // matching ignores case.
        Transition.valueOf(decoder.decodeString().uppercase())
      } catch (e: Exception) {
        Transition.UNSPECIFIED
      }
    }

    override fun serialize(encoder: Encoder, value: Transition) {
      encoder.encodeString(value.modeName)
    }

    /**
     * A primitive string descriptor makes formats encode the value as a bare string.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Transition", PrimitiveKind.STRING)
  }
}
