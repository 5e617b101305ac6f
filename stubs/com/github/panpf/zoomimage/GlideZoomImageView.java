// Stands in for ZoomImage's GlideZoomImageView (panpf, not served): an ImageView, loaded through Glide by its callers, that shows the whole picture centred.
package com.github.panpf.zoomimage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class GlideZoomImageView extends AppCompatImageView {
    public GlideZoomImageView(Context context) {
        this(context, null);
    }

    public GlideZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
