/*
 * Holds one page of related content decoded from JSON with snake_case keys: child assets, parent
 * assets and a token for the next page. It also crosses Android component boundaries as a
 * Parcelable, so writeToParcel and the nested Creator must use the same field order.
 */
package com.brivetia.model.explore

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

@Serializable
data class ExploreRelativeBean (
    @SerialName("child_assets")
    val childAssets: List<ContentItem>,
    @SerialName("next_page_token")
    val nextPageToken: String,
    @SerialName("parent_assets")
    val parentAssets: List<ContentItem>
): Parcelable{
    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Writes each list as its size followed by its items, with no type header, so two children and
     * no parents give 2, child, child, token, 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(childAssets.size)
        childAssets.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(nextPageToken)
        dest.writeInt(parentAssets.size)
        parentAssets.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreRelativeBean> = Creator()
    }

    class Creator : Parcelable.Creator<ExploreRelativeBean> {
        /**
         * Reads fields in exactly the write order, decoding each item through ContentItem's own
         * creator, so any change to one side must be mirrored in the other.
         */
        override fun createFromParcel(parcel: Parcel): ExploreRelativeBean {
            val childSize = parcel.readInt()
            val childAssets = ArrayList<ContentItem>(childSize)
            for (i in 0 until childSize) {
                childAssets.add(parcelableCreator<ContentItem>().createFromParcel(parcel))
            }
            // If the parcel holds a null string here, the cast throws.
            val nextPageToken = parcel.readString() as String
            val parentSize = parcel.readInt()
            val parentAssets = ArrayList<ContentItem>(parentSize)
            for (i in 0 until parentSize) {
                parentAssets.add(parcelableCreator<ContentItem>().createFromParcel(parcel))
            }
            return ExploreRelativeBean(childAssets,nextPageToken,parentAssets)
        }

        override fun newArray(size: Int): Array<ExploreRelativeBean?> {
            return arrayOfNulls(size)
        }
    }


}
