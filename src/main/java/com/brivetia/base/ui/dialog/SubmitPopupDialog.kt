/*
 * A popup attached to an anchor view that offers up to three submit entries. show builds it with
 * XPopup, and onCreate hides the tutorial entry unless showTutorial is set. Each entry dismisses
 * the popup before opening its screen. The short-film and tutorial entries first run a video
 * picker added under the given fragment, and open their screen only once a Uri comes back.
 */
package com.brivetia.base.ui.dialog

import android.content.Context
import android.net.Uri
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.brivetia.R
import com.brivetia.base.ui.databinding.DialogInspirationSubmitBinding
import com.brivetia.submit.SubmitCreateActivity
import com.brivetia.submit.SubmitCreationsActivity
import com.brivetia.utils.extension.jump.ActivityMediaFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView

/**
 * The submit menu attached to a view: an inspiration from my creations, or a short film (or, where
 * [showTutorial] is set, a tutorial) picked from the gallery, each for the given activity if any.
 */
class SubmitPopupDialog private constructor(
    context: Context,
    private val fragment: Fragment,
    private val showTutorial: Boolean,
    private val activityId: String?
) : AttachPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_inspiration_submit

    override fun onCreate() {
        super.onCreate()
        // Binds rather than inflates, because XPopup has already inflated the layout into
        // popupImplView.
        val binding = DialogInspirationSubmitBinding.bind(popupImplView)
        binding.tvSubmitTutorial.visibility = if (showTutorial) View.VISIBLE else View.GONE
        binding.tvSubmitInspiration.setOnClickListener {
            dismiss()
            SubmitCreationsActivity.launch(context, activityId, null)
        }
        binding.tvSubmitShortFilm.setOnClickListener {
            dismiss()
            pickVideo { SubmitCreateActivity.launchShortFilm(context, activityId, it) }
        }
        binding.tvSubmitTutorial.setOnClickListener {
            dismiss()
            pickVideo { SubmitCreateActivity.launchTutorial(context, activityId, it) }
        }
    }

    private fun pickVideo(onPicked: (Uri) -> Unit) {
        val picker = ActivityMediaFragment()
        // commitNow attaches the picker synchronously, so it is in place when launchMedia is
        // called next.
        fragment.childFragmentManager.beginTransaction().add(picker, "ActivityMediaFragment").commitNow()
        // A null result, as when nothing is picked, opens nothing.
        picker.launchMedia(ActivityResultContracts.PickVisualMedia.VideoOnly) { it?.let(onPicked) }
    }

    companion object {
        /**
         * requireContext throws if the fragment is not attached.
         */
        fun show(fragment: Fragment, anchor: View, showTutorial: Boolean, activityId: String? = null) {
            XPopup.Builder(fragment.requireContext())
                .atView(anchor)
                .asCustom(SubmitPopupDialog(fragment.requireContext(), fragment, showTutorial, activityId))
                .show()
        }
    }
}
