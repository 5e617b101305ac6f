/*
 * Callback that can also supply a Drawable through getDrawable.
 */
package app.result;

import android.graphics.drawable.Drawable;
import app.callback.Callback;

public interface PayloadMarker extends Callback {
    Drawable getDrawable();
}
