/*
 * Defines three asset kinds that travel in two forms: JSON carries the lowercase type string,
 * while a Parcel carries the enum constant name. JSON decoding matches type strings regardless of
 * case and turns anything unrecognised into UNSPECIFIED instead of throwing.
 */
package com.brivetia.model.assets

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = AssetType.AssetTypeKSerializer::class)
enum class AssetType(val type: String): Parcelable {
    FOLDER("folder"),
    CREATION("creation"),
    UNSPECIFIED("unspecified");

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetType> = object : Parcelable.Creator<AssetType> {
            override fun createFromParcel(parcel: Parcel): AssetType {
                // Reads the constant name written by writeToParcel, not the type string; valueOf
                // throws on an unknown name and !! throws on null.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AssetType?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Scans the type strings in declaration order, ignoring case, so "Folder" gives FOLDER; an
         * unmatched value returns null, not UNSPECIFIED.
         */
        fun fromString(value: String): AssetType? {
            for (type in AssetType.entries) {
                if (type.type.equals(value, ignoreCase = true)) {
                    return type
                }
            }
            return null
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    class AssetTypeKSerializer : KSerializer<AssetType> {
        /**
         * A primitive string descriptor makes the enum appear in JSON as a plain value such as
         * "creation".
         */
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor(
                "com.brivetia.model.assets.AssetType",
                PrimitiveKind.STRING
            )

        override fun serialize(encoder: Encoder, value: AssetType) {
            encoder.encodeString(value.type)
        }

        // Unknown or unreadable values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): AssetType {
            return try {
                fromString(decoder.decodeString().uppercase(Locale.ROOT)) ?: UNSPECIFIED
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }
    }
}
