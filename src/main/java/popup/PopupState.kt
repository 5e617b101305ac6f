/*
 * Per-popup show history; the defaults describe a popup never shown.
 */
package popup

data class PopupState(
    val popupId: String,
    val lastShowTime: Long = 0,
    val showCountToday: Int = 0,
    val lastShowDate: String = ""
)
