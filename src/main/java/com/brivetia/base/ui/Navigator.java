/*
 * Declares two callbacks, one receiving a Context and one an int result code.
 */
package com.brivetia.base.ui;

import android.content.Context;

public interface Navigator {
  void onContextAttached(Context context);

  void onResultCode(int resultCode);
}
