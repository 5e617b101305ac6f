/*
 * Binds the item_preview_subiects layout, a NestedScrollView root holding a FrameLayout and an
 * image view, to final fields. inflate creates the tree and hands it to bind, which finds
 * frameLayout and then ivImage by id. If either is absent, the first absent id is named in a
 * thrown NullPointerException. Otherwise the root is cast to NestedScrollView and a binding is
 * returned.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemPreviewSubiectsBinding implements ViewBinding {
  /**
   * bind casts the given root to NestedScrollView, so a layout with a different root class fails
   * with ClassCastException after both lookups succeed.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final AppCompatImageView ivImage;

  private ItemPreviewSubiectsBinding(@NonNull NestedScrollView rootView,
      @NonNull FrameLayout frameLayout, @NonNull AppCompatImageView ivImage) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewSubiectsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewSubiectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation, so bind always receives the scroll view root. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutIds.item_preview_subiects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewSubiectsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Example: if only ivImage is missing, frameLayout is found, id becomes R.id.ivImage, and
      // that id is named in the error.
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // Both lookups succeeded, so neither public field is null.
      return new ItemPreviewSubiectsBinding((NestedScrollView) rootView, frameLayout, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
