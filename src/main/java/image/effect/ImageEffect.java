/*
 * Contract for a named, self-describing effect that turns a bitmap into an EffectTask via a
 * BitmapPool.
 */
package image.effect;

import android.graphics.Bitmap;

import app.bitmap.BitmapPool;
import image.descriptor.EffectDescriptor;
import image.task.EffectTask;

public interface ImageEffect {
    String getName();

    EffectDescriptor getDescriptor();

    EffectTask applyEffect(Bitmap bitmap, BitmapPool bitmapPool);
}
