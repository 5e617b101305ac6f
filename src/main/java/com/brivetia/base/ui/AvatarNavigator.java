/*
 * Callbacks that take a Context plus either a LiveAvatar or an avatar id.
 */
package com.brivetia.base.ui;

import android.content.Context;

import com.brivetia.model.LiveAvatar;

public interface AvatarNavigator {
  void onAvatarSelected(Context context, LiveAvatar avatar);

  void onAvatarAction(Context context, String avatarId);
}
