/*
 * Carries an optional list of ModelBean for JSON and for Parcel transfer. The Parcel form starts
 * with a presence flag (0 for a null list, 1 otherwise), then the count, then each bean's record,
 * and createFromParcel reads them back in that same order.
 */
package com.brivetia.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class ModelBeanWrapper(
    val models: List<ModelBean>?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (models == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(models.size)
        for (model in models) {
            model.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ModelBeanWrapper> {
            override fun createFromParcel(parcel: Parcel): ModelBeanWrapper {
                // An empty list writes 1 then 0 and reads back as an empty list, not null.
                if (parcel.readInt() == 0) {
                    return ModelBeanWrapper(null)
                }
                val size = parcel.readInt()
                val models = ArrayList<ModelBean>(size)
                for (i in 0 until size) {
                    models.add(ModelBean.CREATOR.createFromParcel(parcel))
                }
                return ModelBeanWrapper(models)
            }

            override fun newArray(size: Int): Array<ModelBeanWrapper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
