/*
 * Serializable popup description that maps snake_case JSON keys to properties; every field
 * defaults to null, so missing keys decode without failing.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ThemedPopupInfo(
  @SerialName("popup_id")
  val popupId: String? = null,

  @SerialName("event_id")
  val eventId: String? = null,

  val resource: PopupInfoResource? = null,
  @SerialName("main_color")
  val mainColor: String? = null,

  @SerialName("foreground_image_uri")
  val foregroundImageUri: String? = null
)
