/*
 * Holds a user account that is decoded from JSON by kotlinx.serialization and passed between
 * Android components inside a Parcel. On the JSON side, snake_case keys map to properties, and the
 * trailing properties fall back to defaults. On the Parcel side, writeToParcel writes the fields
 * in constructor order and Creator.createFromParcel reads them back by position, so the two
 * methods must always change together. The nested AuditingInfo follows the same pattern with its
 * own Creator.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.userprofile.UserTrialResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * The defaults let the JSON leave out biography, is_first_login, background and auditing_info, and
 * also the key userTrial, which has no SerialName.
 */
@Serializable
data class UserInfo(
    val avatar: String,
    @SerialName("created_at") val createdAt: String,
    val email: String,
    val gender: String,
    val id: String,
    @SerialName("last_login_at") val lastLoginAt: String?,
    val nickname: String,
    val phone: String,
    val role: String,
    val status: String,
    @SerialName("subs_plan")
    val subsPlan: PlanType,
    val tags: List<String>,
    val biography: String? = null,
    @SerialName("is_first_login") val isFirstLogin: Boolean = false,
    val background: Background? = null,
    @SerialName("auditing_info")
    val auditingInfo: AuditingInfo? = null,
    val userTrial: UserTrialResponse? = null
) : android.os.Parcelable {
    /**
     * Each Boolean travels as one Int, so avatar=true with the other three false is written as 1,
     * 0, 0, 0.
     */
    @Serializable
    data class AuditingInfo(
        val avatar: Boolean = false,
        val background: Boolean = false,
        val biography: Boolean = false,
        val nickname: Boolean = false
    ) : android.os.Parcelable {
        /**
         * The write order avatar, background, biography, nickname must match the read order in
         * Creator.
         */
        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(if (avatar) 1 else 0)
            parcel.writeInt(if (background) 1 else 0)
            parcel.writeInt(if (biography) 1 else 0)
            parcel.writeInt(if (nickname) 1 else 0)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AuditingInfo> = Creator()
        }

        class Creator : android.os.Parcelable.Creator<AuditingInfo> {
            override fun createFromParcel(parcel: android.os.Parcel): AuditingInfo {
                // Any nonzero Int becomes true.
                return AuditingInfo(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }
            override fun newArray(size: Int): Array<AuditingInfo?> = arrayOfNulls(size)
        }
    }

    /**
     * Each nullable nested object is preceded by an Int marker, 0 for null and 1 for present,
     * which createFromParcel checks before it reads the object.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(avatar)
        parcel.writeString(createdAt)
        parcel.writeString(email)
        parcel.writeString(gender)
        parcel.writeString(id)
        // The read side takes this string without !! because null is allowed here, as it is for
        // biography.
        parcel.writeString(lastLoginAt)
        parcel.writeString(nickname)
        parcel.writeString(phone)
        parcel.writeString(role)
        parcel.writeString(status)
        // Renaming a PlanType constant makes valueOf throw IllegalArgumentException for parcels
        // written with the old name.
        parcel.writeString(subsPlan.name) // 显式调用 name 属性
        parcel.writeStringList(tags)
        parcel.writeString(biography)
        parcel.writeInt(if (isFirstLogin) 1 else 0)
        if (background == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            background.writeToParcel(parcel, flags)
        }
        if (auditingInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            auditingInfo.writeToParcel(parcel, flags)
        }
        if (userTrial == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userTrial.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

    class Creator : android.os.Parcelable.Creator<UserInfo> {
        /**
         * The arguments are read by position in the order writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: android.os.Parcel): UserInfo = UserInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            PlanType.valueOf(parcel.readString()!!),
            parcel.createStringArrayList()!!,
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcelableCreator<Background>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else AuditingInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<UserTrialResponse>().createFromParcel(parcel)
        )
        /**
         * Android uses this to build typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
