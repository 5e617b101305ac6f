/*
 * Gives typed access to a layout whose LinearLayout root holds two image views and two text views.
 * Each inflate overload creates the view tree and hands its root to bind, which resolves all four
 * children by ID and returns a binding only when every one is present.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class ItemDialogFeedDetailsReferenceImage3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivImage1;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView name1;

  private ItemDialogFeedDetailsReferenceImage3Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull AppCompatImageView ivImage1,
      @NonNull TextView name, @NonNull TextView name1) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.ivImage1 = ivImage1;
    this.name = name;
    this.name1 = name1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImage3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // This overload leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImage3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; when
    // attachment is requested, it follows as a separate addView call.
    View root = inflater.inflate(LayoutIds.item_dialog_feed_details_reference_image3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImage3Binding bind(@NonNull View rootView) {
    int id;
    // The checks run image views first, then text views, so when several are absent the error
    // cites the earliest in that order: with ivImage1 and name1 both missing, it reports
    // ViewIds.ivImage1.
    missingId: {
      id = ViewIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = ViewIds.ivImage1;
      AppCompatImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout makes this cast throw ClassCastException
      // instead of the missing-view error.
      return new ItemDialogFeedDetailsReferenceImage3Binding((LinearLayout) rootView, ivImage,
          ivImage1, name, name1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
