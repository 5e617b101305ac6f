/*
 * Describes a surface by id and name, with a running state, props, an attachment flag, and a
 * layout call that takes width and height bounds, direction flags and pixel density.
 */
package ui.surface;

import com.facebook.react.bridge.NativeMap;

public interface SurfaceHost {
   int getSurfaceId();

   boolean isRunning();

   void setProps(NativeMap props);

   void setAttached(boolean attached);

   String getSurfaceName();

   void layout(int minWidth, int maxWidth, int minHeight, int maxHeight, boolean isRtl, boolean doLeftAndRightSwapInRtl, float pixelDensity);
}
