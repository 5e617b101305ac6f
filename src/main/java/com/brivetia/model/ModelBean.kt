/*
 * Pairs a model name with its ModelVersion. JSON puts the version under the model_version key,
 * while a Parcel holds the name string followed by the version's own record.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ModelBean(
    val model: String,
    @SerialName("model_version")
    val modelVersion: ModelVersion
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(model)
        modelVersion.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelBean> {
            override fun createFromParcel(parcel: Parcel): ModelBean {
                // Reads fields back in the order writeToParcel wrote them, and a null name string
                // throws here.
                return ModelBean(
                    parcel.readString()!!,
                    ModelVersion.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ModelBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
