/*
 * Binds the activity_assets_creations_details layout: inflate always routes through bind, which
 * requires an included video layout and a CommonTitleBar and fails with NullPointerException
 * naming the first absent ID.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;
import com.brivetia.base.ui.weiget.CommonTitleBar;
import com.brivetia.feed.databinding.FragmentNew2HomeItemVideoBinding;

public final class ActivityAssetsCreationsDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds the binding of the included layout, not its root view, so callers reach its children
   * through this object.
   */
  @NonNull
  public final FragmentNew2HomeItemVideoBinding includeVideo;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public static ActivityAssetsCreationsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetsCreationsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.activity_assets_creations_details, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetsCreationsDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.includeVideo;
      View includeVideo = ViewBindings.findChildViewById(rootView, id);
      if (includeVideo == null) {
        break missingId;
      }
      // The found view is passed to FragmentNew2HomeItemVideoBinding.bind before titleBar is
      // checked, so any failure raised there comes first.
      FragmentNew2HomeItemVideoBinding binding_includeVideo = FragmentNew2HomeItemVideoBinding.bind(includeVideo);

      id = ViewIds.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ActivityAssetsCreationsDetailsBinding((FrameLayout) rootView, 
          binding_includeVideo, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private ActivityAssetsCreationsDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentNew2HomeItemVideoBinding includeVideo, @NonNull CommonTitleBar titleBar) {
    this.rootView = rootView;
    this.includeVideo = includeVideo;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same FrameLayout instance on every call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
