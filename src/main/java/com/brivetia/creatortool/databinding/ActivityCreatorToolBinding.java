/*
 * View binding for a layout whose root is a single FrameLayout that also serves as the fragment
 * container. inflate builds the view tree and passes it to bind. bind looks up no children and
 * only casts and wraps the root, so getRoot and fragmentContainer return the same object.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetia.creatortool.LayoutIds;

public final class ActivityCreatorToolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private ActivityCreatorToolBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatorToolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatorToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. When attachToParent is true the root is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_creator_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatorToolBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the container itself, and a root of any other type fails this cast with
    // ClassCastException.
    FrameLayout fragmentContainer = (FrameLayout) rootView;

    return new ActivityCreatorToolBinding((FrameLayout) rootView, fragmentContainer);
  }
}
