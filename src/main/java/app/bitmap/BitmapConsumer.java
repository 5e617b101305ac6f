package app.bitmap;

import android.graphics.Bitmap;

/** Receives bitmaps together with an availability probe. */
public interface BitmapConsumer {

    /**
     * The interface sets no order between isAvailable and consume.
     */
    boolean isAvailable();

    void consume(Bitmap bitmap);
}
