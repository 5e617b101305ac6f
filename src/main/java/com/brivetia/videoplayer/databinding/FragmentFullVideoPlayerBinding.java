/*
 * Binds the full-screen player fragment layout and exposes its single CustomVideoPlayer child.
 * inflate loads the layout unattached, optionally adds it to a parent, and then calls bind. bind
 * looks the player up by id and casts the root to FrameLayout. A missing player raises a
 * NullPointerException carrying the id's resource name.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.view.CustomVideoPlayer;
import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;

public final class FragmentFullVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomVideoPlayer videoPlayer;

  @NonNull
  public static FragmentFullVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated standalone and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false is passed here; a true attachToParent adds the view by hand, so it needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes.fragment_full_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentFullVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull CustomVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @NonNull
  public static FragmentFullVideoPlayerBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found, for the error message.
    int id;
    missingId: {
      // This looks up ViewIds.videoPlayer, not ViewIds.video_player. The layout must use the first
      // one.
      id = ViewIds.videoPlayer;
      CustomVideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentFullVideoPlayerBinding((FrameLayout) rootView, videoPlayer);
    }
    // Reached only through the break above, so id is always ViewIds.videoPlayer here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
