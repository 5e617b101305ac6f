/*
 * Main-screen routes: open the main activity, or switch it to a tab by index.
 */
package com.brivetia.base.ui;

import android.content.Context;

public interface Navigator {
  void openMain(Context context);

  void switchTab(int tabIndex);
}
