/*
 * Checks PopupPriority.canPreempt: S replaces a shown A, while A does not replace S and an equal
 * priority does not replace the shown popup.
 */
package com.brivetia.navcomponent.popup

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PopupPriorityTest {
    @Test
    fun onlyAStrictlyHigherPriorityPreemptsTheShownPopup() {
        assertTrue(PopupPriority.canPreempt(current = PopupPriority.A, incoming = PopupPriority.S))
        assertFalse(PopupPriority.canPreempt(current = PopupPriority.S, incoming = PopupPriority.A))
        assertFalse(PopupPriority.canPreempt(current = PopupPriority.S, incoming = PopupPriority.S))
    }
}
