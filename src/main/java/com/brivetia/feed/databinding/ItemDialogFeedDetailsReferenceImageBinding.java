/*
 * Gives typed access to a layout whose root is a ShadowLayout containing an error image view and a
 * content image view. inflate produces the tree and passes its root to bind. bind finds both image
 * views by ID, takes the root itself as shadowLayout, and throws naming the first image view that
 * is missing.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class ItemDialogFeedDetailsReferenceImageBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final ShadowLayout shadowLayout;

  private ItemDialogFeedDetailsReferenceImageBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView ivError, @NonNull AppCompatImageView ivImage,
      @NonNull ShadowLayout shadowLayout) {
    this.rootView = rootView;
    this.ivError = ivError;
    this.ivImage = ivImage;
    this.shadowLayout = shadowLayout;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root pointing at the layout's own top view, which bind
    // casts below.
    View root = inflater.inflate(LayoutIds.item_dialog_feed_details_reference_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogFeedDetailsReferenceImageBinding bind(@NonNull View rootView) {
    int id;
    // ivError is checked before ivImage, so if both are missing the message names ViewIds.ivError.
    missingId: {
      id = ViewIds.ivError;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = ViewIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // shadowLayout is not looked up because it is the root itself, so it needs no null check;
      // the same object is stored as both rootView and shadowLayout.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      return new ItemDialogFeedDetailsReferenceImageBinding((ShadowLayout) rootView, ivError,
          ivImage, shadowLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
