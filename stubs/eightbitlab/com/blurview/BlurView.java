// Stands in for BlurView (Dimezis, not served): draws a blurred copy of the part of its BlurTarget that lies under it.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private BlurTarget target;
    private float blurRadius = 16f;
    /** Set while any BlurView draws its target, so blur views inside the target skip themselves. */
    private static boolean drawing;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Blurs what target draws under this view; the returned view takes the radius. */
    public BlurView setupWith(BlurTarget target) {
        this.target = target;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        blurRadius = Math.max(1f, radius);
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (target == null || drawing || getWidth() == 0 || getHeight() == 0) return;
        // Downscaling by the radius and drawing the small copy back with filtering smooths it out.
        float scale = 1f / blurRadius;
        int w = Math.max(1, (int) (getWidth() * scale));
        int h = Math.max(1, (int) (getHeight() * scale));
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        int[] self = new int[2];
        int[] from = new int[2];
        getLocationInWindow(self);
        target.getLocationInWindow(from);
        smallCanvas.scale(scale, scale);
        smallCanvas.translate(from[0] - self[0], from[1] - self[1]);
        drawing = true;
        try {
            target.draw(smallCanvas);
        } finally {
            drawing = false;
        }
        canvas.drawBitmap(small, null, new Rect(0, 0, getWidth(), getHeight()), paint);
        small.recycle();
    }
}
