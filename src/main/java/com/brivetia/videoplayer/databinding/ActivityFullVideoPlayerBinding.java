/*
 * Binds the full-screen player activity layout, whose root view is itself the fragment container.
 * inflate loads the layout unattached, optionally adds it to a parent, and bind wraps the root.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetia.videoplayer.LayoutRes;

public final class ActivityFullVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public static ActivityFullVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes.activity_full_video_player, parent, false);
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

  private ActivityFullVideoPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @NonNull
  public static ActivityFullVideoPlayerBinding bind(@NonNull View rootView) {
    // Unlike the id-based bindings, bind only checks for null here and then reuses the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child is looked up: the root itself becomes fragmentContainer, so both fields hold the
    // same FrameLayout. A root that is not a FrameLayout throws ClassCastException.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityFullVideoPlayerBinding((FrameLayout) rootView, fragmentContainer);
  }
}
