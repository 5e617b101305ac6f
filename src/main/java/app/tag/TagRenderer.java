/*
 * Contract for an element drawn on an Android Canvas with a given Paint and measured by that
 * Paint's width.
 */
package app.tag;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface TagRenderer {
    void draw(Canvas canvas, float x, float centerY, float originalCenterY, Paint paint);
    float measureWidth(Paint paint);
}
