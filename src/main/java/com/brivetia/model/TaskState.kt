/*
 * Converts task lifecycle states to and from JSON strings with a custom serializer tied to the
 * enum. Encoding writes the lowercase constant name. Decoding upper-cases the incoming text before
 * lookup, so names round-trip whatever their case.
 */
package com.brivetia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = TaskState.TaskStateKSerializer::class)
enum class TaskState {
    UNSPECIFIED,
    PREPARATION,
    CREATED,
    QUEUEING,
    SCHEDULING,
    PROCESSING,
    SUCCESS,
    FAILED,
    CANCELED,
    REVIEW,
    SHELVED;

    class TaskStateKSerializer: KSerializer<TaskState> {
        /**
         * The state is declared as a primitive string, so it appears in JSON as a bare string
         * value rather than an object.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("TaskState", PrimitiveKind.STRING)

        override fun deserialize(decoder: Decoder): TaskState {
            // Unknown or malformed states fall back to UNSPECIFIED
            return try {
                // For example, "processing" becomes PROCESSING, while "paused" makes valueOf throw
                // and yields UNSPECIFIED.
                TaskState.valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                TaskState.UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: TaskState) {
            encoder.encodeString(value.name.lowercase())
        }

    }

}
