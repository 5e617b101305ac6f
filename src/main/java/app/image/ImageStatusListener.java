/*
 * Callbacks that receive an image hierarchy slot together with either its new Fresco visibility
 * state or its new load status.
 */
package app.image;

import com.facebook.fresco.ui.common.ImageLoadStatus;
import com.facebook.fresco.ui.common.VisibilityState;

public interface ImageStatusListener {
    void onVisibilityChanged(ImageHierarchyState slot, VisibilityState visibilityState);

    void onStatusChanged(ImageHierarchyState slot, ImageLoadStatus status);
}
