/*
 * Wraps a layout whose root is a LinearLayout and which has no bound children, so bind only checks
 * and casts the root, and the binding exposes nothing but getRoot.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetia.feed.LayoutIds;

public final class ViewFeedDetailEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewFeedDetailEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedDetailEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedDetailEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; when attachToParent is true the root is added by
    // addView, and the one-argument overload never attaches.
    View root = inflater.inflate(LayoutIds.view_feed_detail_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedDetailEmptyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a LinearLayout or this cast fails.
    return new ViewFeedDetailEmptyBinding((LinearLayout) rootView);
  }
}
