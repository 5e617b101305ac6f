/*
 * Gives typed access to a layout whose LinearLayout root holds one image view and one text view.
 * Both inflate overloads end in bind, which looks up each child by ID and either builds the
 * binding or throws naming the first child it could not find.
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

public final class ItemDialogFeedDetailsReferenceImage2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView name;

  private ItemDialogFeedDetailsReferenceImage2Binding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivImage, @NonNull TextView name) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImage2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImage2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching by hand
    // keeps the returned view the inflated root rather than the parent, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_dialog_feed_details_reference_image2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImage2Binding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being tried, so after a break it names the missing view: if ivImage
    // is found but name is absent, the message cites ViewIds.name.
    missingId: {
      id = ViewIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ItemDialogFeedDetailsReferenceImage2Binding((LinearLayout) rootView, ivImage,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
