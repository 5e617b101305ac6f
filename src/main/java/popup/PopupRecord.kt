/*
 * Describes one popup display: its priority, trigger, show time and interruption flag.
 */
package popup

import com.brivetia.navcomponent.popup.PopupPriority
import com.brivetia.navcomponent.popup.PopupTrigger

data class PopupRecord(
    val popupId: String,
    val priority: PopupPriority,
    val trigger: PopupTrigger,
    val showTime: Long,
    val isInterrupted: Boolean
)
