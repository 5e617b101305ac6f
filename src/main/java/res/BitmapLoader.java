/*
 * Loads a Bitmap for a given source id, using an Android Context.
 */
package res;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapLoader {
    Bitmap loadBitmap(Context context, int sourceId);
}
