package privacy

import androidx.fragment.app.FragmentActivity
import com.brivetia.PrivacyDialogFragment

/**
 * The web shell's privacy prompt, as LauncherFragment calls it: shows that version's consent dialog
 * ([PrivacyDialogFragment], which composes the same five parts with their links) over [activity] and
 * hands the choice it reports through its fragment result to [onResult].
 */
object PrivacyPrompt {
    fun show(activity: FragmentActivity, text: CharSequence, version: Int, onResult: (Boolean) -> Unit) {
        val manager = activity.supportFragmentManager
        manager.setFragmentResultListener(PrivacyDialogFragment.AGREE, activity) { _, result ->
            onResult(result.getBoolean(PrivacyDialogFragment.AGREE))
        }
        PrivacyDialogFragment().show(manager, "privacy$version")
    }
}
