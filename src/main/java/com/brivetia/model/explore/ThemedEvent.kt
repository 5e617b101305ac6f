package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A square themed event (topic), as GET /vidu/v1/square/themed-events/{id} returns it and as it
 * rides along in prompts, feed items and spotlights. state tells whether the event is still
 * online; phase whether it is running.
 */
@Serializable
data class ThemedEvent(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val state: ThemeStateEnum = ThemeStateEnum.UNSPECIFIED,
    val phase: ThemePhaseEnum = ThemePhaseEnum.UNSPECIFIED,
) : Parcelable {

    val isInProgress: Boolean
        get() = phase == ThemePhaseEnum.IN_PROGRESS

    fun isOnline(): Boolean = state == ThemeStateEnum.ONLINE

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(state.name)
        dest.writeString(phase.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThemedEvent> = Creator()
    }

    class Creator : Parcelable.Creator<ThemedEvent> {
        override fun createFromParcel(parcel: Parcel): ThemedEvent = ThemedEvent(
            id = parcel.readString(),
            name = parcel.readString(),
            description = parcel.readString(),
            state = ThemeStateEnum.valueOf(parcel.readString()!!),
            phase = ThemePhaseEnum.valueOf(parcel.readString()!!),
        )

        override fun newArray(size: Int): Array<ThemedEvent?> = arrayOfNulls(size)
    }
}
