/*
 * Holds the result of an invite-code check as one boolean, which kotlinx serialization can encode
 * and Android can pass as a Parcelable. The nested Creator reads back the single int that
 * writeToParcel writes.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ValidateInviteCode(
    val valid: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Parcel has no boolean slot here, so the flag goes out as an int: true as 1, false as 0.
        // When read back, any nonzero value counts as true.
        dest.writeInt(if (valid) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValidateInviteCode> = Creator()
    }

    class Creator : Parcelable.Creator<ValidateInviteCode> {
        override fun createFromParcel(parcel: Parcel): ValidateInviteCode {
            return ValidateInviteCode(
                valid = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ValidateInviteCode?> {
            return arrayOfNulls(size)
        }
    }
}
