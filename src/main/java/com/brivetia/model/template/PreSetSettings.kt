/*
 * Groups three optional lists of TemplateDemo (demos, scenes, characters), which
 * kotlinx.serialization fills from the JSON keys given by the SerialName annotations, and which
 * can also be passed through an Android Parcel. writeToParcel encodes each list in turn, and
 * Creator.createFromParcel decodes them in the same order. Each list uses a presence flag, a size
 * and then its elements, so any change to the format must be made on both sides.
 */
package com.brivetia.model.template

import android.os.Parcel
import android.os.Parcelable

import com.brivetia.model.TemplateDemo

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PreSetSettings(

    @SerialName("demos")
    val demos: List<TemplateDemo>? = null,

    @SerialName("demo_scenes")
    val demoScenes: List<TemplateDemo>? = null,

    @SerialName("demo_characters")
    val demoCharacters: List<TemplateDemo>? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A null list is written as a single 0. A non-null list is written as 1, then its size,
        // then each element, so an empty list becomes 1 followed by 0 with no elements.
        if (demos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(demos.size)
            for (demo in demos) {
                demo.writeToParcel(dest, flags)
            }
        }



        // Same flag, size and elements layout as demos. It must stay second because the reader
        // expects this order.
        if (demoScenes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(demoScenes.size)
            for (demo in demoScenes) {
                demo.writeToParcel(dest, flags)
            }
        }


        // Written last, which matches the last list read in createFromParcel.
        if (demoCharacters == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(demoCharacters.size)
            for (demo in demoCharacters) {
                demo.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreSetSettings> = Creator()
    }

    class Creator : Parcelable.Creator<PreSetSettings> {
        override fun createFromParcel(parcel: Parcel): PreSetSettings {

            // Any nonzero flag counts as present, and the order of reads mirrors writeToParcel
            // exactly.
            val demosNotNull = parcel.readInt() != 0
            val demos = if (demosNotNull) {
                // For two demos the parcel holds 1, 2 and then two TemplateDemo records. The loop
                // reads exactly that many records, which leaves the parcel positioned at the next
                // list's flag.
                val demoLength = parcel.readInt()
                // The capacity is preset to the stored count, so adding the elements does not need
                // to resize the list.
                val demosList = ArrayList<TemplateDemo>(demoLength)

                for (index in 0 until demoLength) {
                    demosList.add(TemplateDemo.CREATOR.createFromParcel(parcel))
                }
                demosList
            } else {
                null
            }

            val demoScenesNotNull = parcel.readInt() != 0
            val demoScenes = if (demoScenesNotNull) {
                val demoLength = parcel.readInt()
                val demoScenesList = ArrayList<TemplateDemo>(demoLength)

                for (index in 0 until demoLength) {
                    demoScenesList.add(TemplateDemo.CREATOR.createFromParcel(parcel))
                }
                demoScenesList
            } else {
                null
            }

            val demoCharactersNotNull = parcel.readInt() != 0
            val demoCharacters = if (demoCharactersNotNull) {
                val demoLength = parcel.readInt()
                val demoCharactersList = ArrayList<TemplateDemo>(demoLength)

                for (index in 0 until demoLength) {
                    demoCharactersList.add(TemplateDemo.CREATOR.createFromParcel(parcel))
                }
                demoCharactersList
            } else {
                null
            }

            // The positional arguments follow the constructor order: demos, demoScenes,
            // demoCharacters.
            return PreSetSettings(demos, demoScenes, demoCharacters)
        }

        override fun newArray(size: Int): Array<PreSetSettings?> {
            return arrayOfNulls(size)
        }
    }
}
