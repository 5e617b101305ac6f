/*
 * Pairs a Drawable with an enabled flag as one immutable value.
 */
package app.gif

import android.graphics.drawable.Drawable

internal data class DrawableHolder(
    val drawable: Drawable,
    val enabled: Boolean,
)
