/*
 * Lists the actions a prompt relation can carry, each paired with a lowercase wire string. Parcels
 * store the constant name, while kotlinx.serialization stores the lowercase string through the
 * nested serializer, so the two formats differ. fromString maps a wire string back to a constant
 * and is used during deserialization.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = PromptRelationAction.PromptRelationActionKSerializer::class)
enum class PromptRelationAction(val action: String) : Parcelable {
    UNSPECIFIED("unspecified"),
    REUSE("reuse"),
    ADD("add"),
    REPLACE("replace"),
    DELETE("delete");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // Writes the constant name such as REUSE rather than "reuse", because createFromParcel
        // uses valueOf, which is case-sensitive.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromptRelationAction> =
            object : Parcelable.Creator<PromptRelationAction> {
                override fun createFromParcel(parcel: android.os.Parcel): PromptRelationAction {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<PromptRelationAction?> {
                    return arrayOfNulls(size)
                }
            }

        fun fromString(value: String): PromptRelationAction? {
            // Case-insensitive match on the action string, so "Delete" and "DELETE" both yield
            // DELETE, and no match gives null.
            return entries.find { it.action.equals(value, ignoreCase = true) }
        }
    }

    class PromptRelationActionKSerializer : KSerializer<PromptRelationAction> {
        /**
         * A primitive string descriptor makes formats such as JSON encode the action as a bare
         * string value.
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(
                "PromptRelationAction",
                PrimitiveKind.STRING
            )

        // Unknown or unreadable values fall back to UNSPECIFIED.
        override fun deserialize(decoder: Decoder): PromptRelationAction {
            return try {
                fromString(decoder.decodeString()) ?: UNSPECIFIED
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: PromptRelationAction) {
            encoder.encodeString(value.action)
        }
    }
}
