/*
 * Carries a code's sequence, agreement and expiry as one value that can be parcelled and
 * serialized.
 */
package com.brivetia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AuthCode(
    val sequence: String,
    val agreement: String,
    val expires_at: String
): Parcelable
