package com.brivetia.navcomponent.popup

/**
 * Popup priority: a lower [value] shows first, and S is the highest.
 */
enum class PopupPriority(val value: Int) {
    S(0),
    A(1);

    companion object {
        /**
         * A waiting popup replaces the one on screen only when its priority is strictly higher.
         */
        fun canPreempt(current: PopupPriority, incoming: PopupPriority): Boolean = incoming.value < current.value
    }
}
