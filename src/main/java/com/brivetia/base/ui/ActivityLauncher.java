/*
 * Declares one callback that receives a Context when it is ready.
 */
package com.brivetia.base.ui;

import android.content.Context;

public interface ActivityLauncher {
  void onContextReady(Context context);
}
