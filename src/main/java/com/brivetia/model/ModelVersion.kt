/*
 * Lists the known model versions, newest first, with UNSPECIFIED as the catch-all. JSON carries
 * the version string, such as "3.1", while a Parcel carries the constant name, such as "V3_1", so
 * the two forms are not interchangeable. getLatestVersion picks a default version string per task
 * type.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import java.util.Locale

/**
 * Serialized as its version string; unknown values are read as [UNSPECIFIED].
 */
@Serializable(with = ModelVersion.ModelVersionKSerializer::class)
enum class ModelVersion(val version: String): Parcelable {
    V3_1("3.1"),
    V3_0("3.0"),
    V2_0("2.0"),
    V1_5("1.5"),
    V1_0("1.0"),
    UNSPECIFIED("unspecified"),
    ;

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelVersion> {
            override fun createFromParcel(parcel: Parcel): ModelVersion {
                // Throws IllegalArgumentException if the string is not a constant name.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ModelVersion?> {
                return arrayOfNulls(size)
            }
        }

        fun fromString(value: String): ModelVersion? {
            // The match ignores case, so "UNSPECIFIED" and "unspecified" both match, and it
            // returns null when nothing matches.
            return entries.find { it.version.equals(value, ignoreCase = true) }
        }

        fun getLatestVersion(type: TaskType): String {
            return when (type) {
                // Only IMG2VIDEO gets "3.1", and every other task type gets "3.0".
                TaskType.IMG2VIDEO -> V3_1.version
                else -> V3_0.version
            }
        }
    }

    class ModelVersionKSerializer: KSerializer<ModelVersion> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("ModelVersion", PrimitiveKind.STRING)

        override fun serialize(encoder: Encoder, value: ModelVersion) {
            encoder.encodeString(value.version)
        }

        override fun deserialize(decoder: Decoder): ModelVersion {
            return try {
                // Uppercasing does not change the result of the case-insensitive match, and an
                // unmatched string or any decoding exception both yield UNSPECIFIED.
                fromString(decoder.decodeString().uppercase(Locale.ROOT)) ?: UNSPECIFIED
            } catch (e: Exception) {
                return UNSPECIFIED
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the constant name, which CREATOR reads back with valueOf.
        parcel.writeString(name)
    }

}
