/*
 * Holds two required integer credit counts decoded from a JSON object.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EveryDayCredit(val credit: Int, @SerialName("download_app_credit") val downloadAppCredits: Int)
