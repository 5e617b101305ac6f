package picker

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.brivetia.utils.extension.jump.ActivityMediaFragment
import com.brivetia.utils.extension.jump.pickImage

/**
 * Photo-picker entries for a fragment: one image, or up to [maxCount] images. A cancelled pick
 * calls nothing (single) or hands on an empty list (several).
 */
fun Fragment.pickSingleImage(callback: (Uri) -> Unit) =
    requireActivity().pickImage { uri -> uri?.let(callback) }

fun Fragment.pickImages(maxCount: Int, callback: (List<Uri>) -> Unit) {
    // The host fragment reads its limit from "MAX" when it registers the picker in onCreate.
    val fragment = ActivityMediaFragment().apply { arguments = bundleOf("MAX" to maxCount) }
    requireActivity().supportFragmentManager.beginTransaction().add(fragment, "ActivityMediaFragment").commitNow()
    fragment.launchMultipleMedia(ActivityResultContracts.PickVisualMedia.ImageOnly, maxCount, callback)
}
