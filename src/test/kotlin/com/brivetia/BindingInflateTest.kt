/*
 * Inflates one view-binding layout under the app theme. It then checks that the binding's field
 * and an id lookup in the binding's root find the same view.
 */
package com.brivetia

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.brivetia.inspiration.InspirationIds
import com.brivetia.inspiration.databinding.ItemInspirationMarketingCardBinding
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A layout of the project, inflated through its own binding class, holds the views the binding looks up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingInflateTest {
    @Test
    fun inflatesThroughItsBinding() {
        // Wrapping the application context in AppTheme gives the inflater a theme for the layout
        // to resolve against.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val binding = ItemInspirationMarketingCardBinding.inflate(LayoutInflater.from(context))
        // assertSame passes only if the id held in InspirationIds is the id compiled into this
        // layout.
        assertSame(binding.ivMarketingImage, binding.root.findViewById(InspirationIds.ivMarketingImage))
    }
}
