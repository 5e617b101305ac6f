/*
 * Builds the tutorial detail screen as a short film content fragment, passing the id through its
 * arguments bundle and the function view through a property.
 */
package com.brivetia.videoplayer.contents

import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle

/**
 *  Explore -> tutorial -> detail
 */
@SensorsDataFragmentTitle(title = "explore_detail_tutorial")
class TutorialContentFragment : ShortFilmContentFragment() {

    companion object {
        private const val TAG = "ShortFilmContentFragment"

        fun createFragment(inspirationId: String, functionView: View): ShortFilmContentFragment {
            val fragment = TutorialContentFragment()
            val bundle = Bundle()
            // Stored under the key "id".
            bundle.putString("id", inspirationId)
            fragment.arguments = bundle
            // A View can't go into a Bundle, so it is set on the fragment directly.
            fragment.functionView = functionView
            return fragment
        }
    }

}
