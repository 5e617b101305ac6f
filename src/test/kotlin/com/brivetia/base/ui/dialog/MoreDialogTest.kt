/*
 * Shows the more sheet over a plain activity with one item and no listener. It then finds the
 * sheet among the decor view's children and checks that its close button takes it off the window.
 */
package com.brivetia.base.ui.dialog

import android.app.Activity
import android.view.ViewGroup
import com.brivetia.R
import com.brivetia.base.ui.databinding.DialogMoreBinding
import com.brivetia.model.MoreBean
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The project's "more" sheet is shown over the activity through XPopup and closes from its close button. */
@RunWith(RobolectricTestRunner::class)
class MoreDialogTest {
    @Test
    fun showsOverTheActivityAndClosesFromItsButton() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val decor = activity.window.decorView as ViewGroup
        MoreDialog.show(activity, listOf(MoreBean(R.drawable.a_ic_add, R.string.a_delete_title)), null)
        // The sheet is attached through the main looper, so it is among the decor's children only
        // after idling; single() fails if there is none or more than one.
        ShadowLooper.idleMainLooper()
        val popup = (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<MoreDialog>().single()
        val binding = DialogMoreBinding.bind(popup.popupImplView)
        // Checks that the bound layout is the popup's own content, so the close button clicked
        // below belongs to this popup.
        assertSame(popup, binding.root.parent)
        binding.ivClose.performClick()
        assertNull(popup.parent)
    }
}
