// Stands in for Toaster's CustomToastStyle (getActivity, not served): a toast layout with its gravity and offsets.
package com.hjq.toast.style;

import android.view.Gravity;

public class CustomToastStyle {
    public final int layoutId;
    public final int gravity;
    public final int xOffset;
    public final int yOffset;

    public CustomToastStyle(int layoutId) {
        this(layoutId, Gravity.CENTER, 0, 0);
    }

    public CustomToastStyle(int layoutId, int gravity, int xOffset, int yOffset) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }
}
