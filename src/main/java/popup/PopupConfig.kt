/*
 * Holds the settings for one popup: identity, priority, trigger, server-data need, daily show
 * limit, same-priority order and its PopupDelegate builder.
 */
package popup

import com.brivetia.navcomponent.popup.PopupDelegate
import com.brivetia.navcomponent.popup.PopupPriority
import com.brivetia.navcomponent.popup.PopupTrigger

data class PopupConfig(
    val popupId: String,
    val priority: PopupPriority,
    val trigger: PopupTrigger,
    val needsServerData: Boolean,
    val maxShowTimesPerDay: Int,
    val samePriorityOrder: Int,
    val builder: PopupDelegate,
)
