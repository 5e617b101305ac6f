/*
 * Exposes a surface's ViewGroup and start and stop methods, each returning a LifecycleResult.
 */
package ui.surface;

import android.view.ViewGroup;
import lifecycle.LifecycleResult;

public interface SurfaceController {
   ViewGroup getView();

   LifecycleResult start();

   LifecycleResult stop();
}
