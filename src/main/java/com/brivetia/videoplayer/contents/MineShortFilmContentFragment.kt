/*
 * Provides a ShortFilmContentFragment variant that keeps the parent's behaviour but inflates its
 * own layout. It is created through a factory that sets its inputs.
 */
package com.brivetia.videoplayer.contents

import android.os.Bundle
import android.view.View
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.videoplayer.R

@SensorsDataIgnoreTrackAppViewScreen
class MineShortFilmContentFragment: ShortFilmContentFragment() {
    override fun getLayoutRes(): Int  = R.layout.video_player_content_view_my_shortfilm_fragment
    companion object {
        private const val TAG = "ShortFilmContentFragment"

        /**
         * The id goes into the arguments bundle under "id". functionView is assigned directly to
         * the instance and is not part of that bundle.
         */
        fun newInstance(inspirationId: String, functionView: View): ShortFilmContentFragment {
            val fragment = MineShortFilmContentFragment()
            val bundle = Bundle()
            bundle.putString("id", inspirationId)
            fragment.arguments = bundle
            fragment.functionView = functionView
            return fragment
        }
    }

}
