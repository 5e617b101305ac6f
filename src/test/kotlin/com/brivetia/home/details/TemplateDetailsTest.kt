package com.brivetia.home.details

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.brivetia.App
import com.brivetia.R
import com.brivetia.StartHarness
import com.brivetia.base.ui.AvatarRouter
import com.brivetia.network.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** Template details: a template opened by its scene, as a deep link opens it, shows the backend's template. */
@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TemplateDetailsTest {

    @Test
    fun sceneLinkShowsTemplate() {
        StartHarness.install()
        LocalBackend.start() // before App: its start points the network at the backend

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AvatarRouter.openTemplate(host, "portrait")
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(TemplateDetailsActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // The linked template is the page shown; the other templates of the backend load beside it for swiping.
        val page = LocalBackend.await("template pages") {
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)
                ?.takeIf { pager.adapter!!.itemCount == 3 } as TemplateDetailsVp2VH?
        }
        assertEquals("portrait", page.binding.tvTemplateTitle.text.toString())
    }
}
