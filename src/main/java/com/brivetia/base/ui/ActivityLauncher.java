/*
 * Opens the login screen from a Context.
 */
package com.brivetia.base.ui;

import android.content.Context;

public interface ActivityLauncher {
  void launch(Context context);
}
