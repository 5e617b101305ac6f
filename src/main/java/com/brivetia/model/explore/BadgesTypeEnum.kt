/*
 * Lists the badge types and converts them in two ways. JSON goes through the custom serializer: it
 * writes lower-case names, reads names in any case and maps unknown strings to UNSPECIFIED.
 * Parcels store the exact constant name, and the JSON fallback does not apply to them.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@Serializable(with = BadgesTypeEnum.BadgesTypeEnumKSerializer::class)
enum class BadgesTypeEnum: Parcelable {
    LIKE_JUMP_HOMEPAGE,
    UNSPECIFIED,
    ;
    class BadgesTypeEnumKSerializer : KSerializer<BadgesTypeEnum> {
        override val descriptor: SerialDescriptor =
            PrimitiveSerialDescriptor("AllowTypesEnum", PrimitiveKind.STRING)

        // Unknown values fall back to UNSPECIFIED
        override fun deserialize(decoder: Decoder): BadgesTypeEnum {
            return try {
                // For example, "Like_Jump_Homepage" becomes LIKE_JUMP_HOMEPAGE. For "other",
                // valueOf throws IllegalArgumentException, which the catch turns into UNSPECIFIED.
                valueOf(decoder.decodeString().uppercase())
            } catch (e: Exception) {
                UNSPECIFIED
            }
        }

        override fun serialize(encoder: Encoder, value: BadgesTypeEnum) {
            // Output is always lower case, so LIKE_JUMP_HOMEPAGE is written as
            // "like_jump_homepage". An unknown input that was read as UNSPECIFIED is written back
            // as "unspecified".
            encoder.encodeString(value.name.lowercase())
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    class Creator : Parcelable.Creator<BadgesTypeEnum> {
        override fun createFromParcel(parcel: Parcel): BadgesTypeEnum {
            // The stored name must match a constant exactly. valueOf throws on any other string,
            // and the non-null assertion throws if the string is null.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BadgesTypeEnum?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BadgesTypeEnum> = Creator()
    }
}
