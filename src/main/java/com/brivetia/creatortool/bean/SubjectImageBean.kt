/*
 * Wraps a SubjectElement so it can travel in a Parcel as a PickBean. The element is written as a
 * single Parcelable, and CREATOR reads it back.
 */
package com.brivetia.creatortool.bean

import android.os.Parcel
import android.os.Parcelable
import com.brivetia.model.subject.SubjectElement
import com.brivetia.utils.defaultJson

class SubjectImageBean(val bean: SubjectElement) : PickBean() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(bean, flags)
    }

    override fun toString(): String {
        // Encodes the element as JSON through the shared defaultJson instance, so the text shows
        // the element's serialized fields rather than its default toString.
        return "SubjectImageBean[${defaultJson.encodeToString(SubjectElement.serializer(), bean)}]"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubjectImageBean> {
            override fun createFromParcel(parcel: Parcel): SubjectImageBean {
                // Passes this class's loader so the SubjectElement class can be resolved while
                // unparceling.
                val imageBean = parcel.readParcelable<SubjectElement>(SubjectImageBean::class.java.classLoader)
                // The !! operator throws a NullPointerException if the parcel held null at this
                // position.
                return SubjectImageBean(imageBean!!)
            }

            override fun newArray(size: Int): Array<SubjectImageBean?> {
                return arrayOfNulls(size)
            }
        }
    }
}
