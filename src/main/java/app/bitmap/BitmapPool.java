package app.bitmap;

import android.graphics.Bitmap;

import app.references.EffectTask;

/**
 * Provides bitmaps of a requested size and config.
 */
public abstract class BitmapPool {

	/**
	 * Returns an {@link EffectTask} of the given width, height and config.
	 *
	 * @param width  The width of the {@link EffectTask}
	 * @param height The height of the {@link EffectTask}
	 * @param config The {@link Bitmap.Config} of the {@link EffectTask}
	 * @return {@link EffectTask} for the given dimensions and config.
	 */
	public EffectTask getBitmap(int width, int height, Bitmap.Config config) {
		// Delegates with a null extra argument, so both overloads end in createBitmap.
		return getBitmap(width, height, config, null);
	}
    /**
     * Like {@link #getBitmap(int, int, android.graphics.Bitmap.Config)} but takes an extra
     * argument, which is not used here.
     *
     * @param width  The width of the {@link EffectTask}.
     * @param height The height of the {@link EffectTask}.
     * @param config The {@link Bitmap.Config} of the {@link EffectTask}.
     * @return {@link EffectTask} for the given dimensions and config.
     */
    public EffectTask getBitmap(int width, int height, Bitmap.Config config, Object shader) {
        // The extra argument is ignored. No pooling happens here: every call goes straight to
        // createBitmap, and only a subclass decides whether an instance is reused.
        return createBitmap(width, height, config);
    }
    /**
     * Like {@link #getBitmap(int, int, android.graphics.Bitmap.Config)} with
     * {@link Bitmap.Config#ARGB_8888}.
     *
     * @param width  The width of the {@link EffectTask}.
     * @param height The height of the {@link EffectTask}.
     * @return {@link EffectTask} for the given dimensions.
     */
    public EffectTask getArgb8888Bitmap(int width, int height) {
        // Fixes the config to ARGB_8888.
        return getBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
	/**
	 * Create and return a {@link EffectTask}.
	 *
	 * @param width  create {@link EffectTask} with width
	 * @param height create {@link EffectTask} with height
	 * @param config create {@link EffectTask} with {@link Bitmap.Config}
	 */
	public abstract EffectTask createBitmap(int width, int height, Bitmap.Config config);
}
