/*
 * Pairs a zoom animation's duration with its interpolator and implements AnimationSpec.
 */
package spec

import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import animation.AnimationSpec

data class ZoomAnimationSpec(
    override val durationMillis: Int,
    val interpolator: Interpolator
) : AnimationSpec {
    companion object {
        private val DEFAULT_DURATION_MILLIS = AnimationSpec.defaultDurationMillis
        private val DEFAULT_INTERPOLATOR = AccelerateDecelerateInterpolator()
        /**
         * DEFAULT uses AnimationSpec's default duration with accelerate-decelerate easing.
         * DISABLED keeps the same interpolator but has a zero duration.
         */
        val DEFAULT = ZoomAnimationSpec(DEFAULT_DURATION_MILLIS, DEFAULT_INTERPOLATOR)
        val DISABLED = ZoomAnimationSpec(0, DEFAULT_INTERPOLATOR)
    }
}
