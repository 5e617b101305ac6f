/*
 * Binds the item_image_preview layout, a FrameLayout root holding one PhotoView, to typed fields.
 * inflate creates the tree and calls bind. bind finds the PhotoView by ViewIds.photoView and
 * throws a NullPointerException with that resource name if it is missing.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

public final class ItemImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens below by hand, so the root, not
    // the parent, reaches bind.
    View root = inflater.inflate(LayoutIds.item_image_preview, parent, false);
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

  private ItemImagePreviewBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @NonNull
  public static ItemImagePreviewBinding bind(@NonNull View rootView) {
    int id = ViewIds.photoView;
    // Assigning to PhotoView requires the view with this id to be a PhotoView; any other type
    // throws ClassCastException.
    PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
    if (photoView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemImagePreviewBinding((FrameLayout) rootView, photoView);
  }
}
