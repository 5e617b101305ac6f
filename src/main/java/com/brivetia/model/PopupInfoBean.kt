/*
 * Holds up to three optional popup descriptions under snake_case JSON keys; any key absent from
 * the input leaves its property null.
 */
package com.brivetia.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PopupInfoBean(
    @SerialName("popup_info")
    val popupInfo: ThemedPopupInfo? = null,
    @SerialName("marketing_popup")
    val marketingPopup: MarketingPopupInfo? = null,
    @SerialName("upgrade_popup")
    val upgradePopup: MarketingPopupInfo? = null
)
