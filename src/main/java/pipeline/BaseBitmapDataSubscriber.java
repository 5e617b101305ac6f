/*
 * Turns a data source of closeable image references into a bitmap callback. Only a finished result
 * is handled. The bitmap is extracted when the reference holds a CloseableBitmap, and the
 * reference is closed after the subclass callback returns.
 */
package pipeline;

import android.graphics.Bitmap;

import datasource.BaseDataSubscriber;
import datasource.DataSource;
import image.CloseableBitmap;
import references.EffectTask;

public abstract class BaseBitmapDataSubscriber extends BaseDataSubscriber {

    @Override
    public void onNewResultImpl(DataSource dataSource) {
        // Intermediate results are ignored, so the subclass is called at most once per finished
        // result.
        if (!dataSource.isFinished()) {
            return;
        }
        EffectTask result = (EffectTask) dataSource.getResult();
        Bitmap bitmap = null;
        // A null result, or an image that is not a CloseableBitmap, reaches the subclass as a null
        // bitmap.
        if (result != null && result.get() instanceof CloseableBitmap) {
            bitmap = ((CloseableBitmap) result.get()).getBitmap();
        }
        try {
            onNewResultImpl(bitmap);
        } finally {
            EffectTask.closeSafely(result);
        }
    }

    public abstract void onNewResultImpl(Bitmap bitmap);
}
