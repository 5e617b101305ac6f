/*
 * Collects a Boolean flow and shows the fragment's fake dialog cover on true; on false it hides
 * the cover with GONE, so the cover also takes no layout space.
 */
package com.brivetia.creatortool

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

class FakeDialogCoverCollector( private val fragment: CreatorToolFragment
)  : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        setFakeDialogCoverVisible(value)
    }

    fun setFakeDialogCoverVisible(show: Boolean) {
        if (show) {
            fragment.binding.fakeDialogCover.visibility = View.VISIBLE
        } else {
            fragment.binding.fakeDialogCover.visibility = View.GONE
        }
    }

}
