/*
 * Holds one page of subject data: elements, detail elements, categories, topics, top cards and a
 * token for the next page. It is decoded with kotlinx.serialization and passed between Android
 * components as a Parcelable. writeToParcel writes each list as a count followed by its items,
 * then the token. The Creator reads these back in that same order, so the two must change
 * together.
 */
package com.brivetia.model.subject

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.parcelize.parcelableCreator

/**
 * The list defaults let JSON that lacks a list key decode to an empty list, while nextPageToken
 * has no default and so must be present in the JSON, though it may be null.
 */
@Serializable
data class Subjects (
    val elements: List<SubjectElement> = listOf(),
    @SerialName("detail_elements")
    val detailElements: List<ShareElementWrapper> = listOf(),
    val categories: List<Category> = listOf(),
    // 话题标签
    val topics: List<Category> = listOf(),
    @SerialName("top_cards")
    val topCards: List<SubjectTopCard> = listOf(),

    @SerialName("next_page_token")
    val nextPageToken: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes before the items so the reader knows how many to read; for example, two
        // elements write 2 followed by both element payloads.
        dest.writeInt(elements.size)
        elements.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(detailElements.size)
        detailElements.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(categories.size)
        categories.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(topics.size)
        topics.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(topCards.size)
        topCards.forEach {
            it.writeToParcel(dest, flags)
        }

        // Parcel writes a null string in a form that readString returns as null, so an absent
        // token survives the round trip.
        dest.writeString(nextPageToken)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Subjects> = Creator()
    }

    class Creator : Parcelable.Creator<Subjects> {
        override fun createFromParcel(parcel: Parcel): Subjects =
            Subjects(
                elements = List(parcel.readInt()) {
                    SubjectElement.CREATOR.createFromParcel(parcel)
                },
                detailElements = List(parcel.readInt()) {
                    ShareElementWrapper.CREATOR.createFromParcel(parcel)
                },
                categories = List(parcel.readInt()) {
                    // Categories and topics share the Category type, so both are read through the
                    // creator looked up by parcelableCreator.
                    parcelableCreator<Category>().createFromParcel(parcel)
                },
                topics = List(parcel.readInt()) {
                    parcelableCreator<Category>().createFromParcel(parcel)
                },
                topCards = List(parcel.readInt()) {
                    SubjectTopCard.CREATOR.createFromParcel(parcel)
                },
                nextPageToken = parcel.readString()
            )

        /**
         * Returns an array of nulls of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<Subjects?> =
            arrayOfNulls(size)
    }
}
