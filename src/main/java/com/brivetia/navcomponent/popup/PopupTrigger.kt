package com.brivetia.navcomponent.popup

/**
 * The moments at which PopupManager picks popups to show.
 */
enum class PopupTrigger {
    ENTER_HOME
}
