/*
 * Wraps a PickImage so it can travel in a Parcel as a PickBean. writeToParcel stores only the
 * wrapped object, and CREATOR reads that same single value back.
 */
package com.brivetia.creatortool.bean

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.navigation.PickImage

class PickImageBean(val bean: PickImage) : PickBean() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bean, flags)
    }

    override fun toString(): String {
        return "PickImageBean[$bean]"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PickImageBean> {
            override fun createFromParcel(parcel: Parcel): PickImageBean {
                // Passes this class's loader so the nested PickImage class can be resolved while
                // unparceling.
                val imageBean = parcel.readParcelable<PickImage>(PickImageBean::class.java.classLoader)
                // The !! operator throws a NullPointerException if the parcel held null at this
                // position.
                return PickImageBean(imageBean!!)
            }

            override fun newArray(size: Int): Array<PickImageBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
