/*
 * Sort orders for explore results, passed between Android components as parcels.
 */
package com.brivetia.model.explore

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class EnumSortType : Parcelable {
    UNSPECIFIED, RECOMMENDED, LATEST;
}
