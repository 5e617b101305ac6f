package bindingadapter

import android.widget.ImageView
import com.brivetia.utils.extension.loadImage

/** Binding adapter that loads an image url into an ImageView; null clears it. */
object ImageBindingAdapter {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        view.loadImage(url)
    }
}
