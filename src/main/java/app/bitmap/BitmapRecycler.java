/*
 * Hands out one lazily created shared recycler whose release casts the given object to a Bitmap
 * and recycles it.
 */
package app.bitmap;

import app.references.ResourceReleaser;

import android.graphics.Bitmap;

public class BitmapRecycler implements ResourceReleaser {
	public static BitmapRecycler instance;

	public static BitmapRecycler getInstance() {
		if (instance == null) {
			instance = new BitmapRecycler();
		}

		return instance;
	}

	@Override
	public void release(Object bitmap) {
		// The cast throws ClassCastException for any object that is not a Bitmap.
		Bitmap bitmap1 = (Bitmap) bitmap;
		recycle(bitmap1);
	}

	public void recycle(Bitmap bitmap) {
		bitmap.recycle();
	}
}
