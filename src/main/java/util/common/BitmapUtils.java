/*
 * Turns an encoded image string into a density-scaled Drawable: ByteEncoder decodes the string to
 * bytes, BitmapFactory reads them, and the bitmap is wrapped for the context's resources.
 */
package util.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.Closeable;

import crypto.ByteEncoder;

public abstract class BitmapUtils {
    /**
     * 将编码字符串解码为 Drawable。
     */
    public static Drawable decodeDrawable(String encoded, Context context) {
        // Treats the source image as 480 dpi.
        return decodeDrawableWithDensity(encoded, context, 480);
    }

    public static Drawable decodeDrawableWithDensity(String encoded, Context context, int targetDensity) {
        ByteArrayInputStream bais = null;
        BitmapDrawable drawable;
        try {
            byte[] str = ByteEncoder.decode(encoded);
            bais = new ByteArrayInputStream(str);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Non-positive densities fall back to 240; BitmapFactory then scales from inDensity to
            // the screen density, so a 480 dpi source on a 240 dpi screen comes out at half width
            // and height.
            options.inDensity = targetDensity > 0 ? targetDensity : 240;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(bais, null, options);
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable e) {
            closeQuietly(bais);
            return null;
        }
        closeQuietly(bais);
        return drawable;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable e2) {
            }
        }
    }
}
