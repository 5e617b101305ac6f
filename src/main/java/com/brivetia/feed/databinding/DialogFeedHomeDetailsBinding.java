/*
 * Binds the views of the dialog_feed_home_details layout to typed fields. Either inflate overload
 * creates the view tree from LayoutIds.dialog_feed_home_details and passes it to bind. bind looks
 * up each required child by its ViewIds entry and throws at the first one that is absent; if all
 * are present, it builds the binding through the private constructor. The root must be a
 * ShadowLayout.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.CommonButton;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class DialogFeedHomeDetailsBinding implements ViewBinding {
  @NonNull
  public final ImageView bgImage;

  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final CommonButton tvPublish;

  @NonNull
  public final CommonButton tvRemake;

  @NonNull
  public final CommonButton tvSecondaryCreation;

  private DialogFeedHomeDetailsBinding(@NonNull ShadowLayout rootView, @NonNull ImageView bgImage,
      @NonNull LinearLayout container, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivDownload, @NonNull AppCompatImageView ivShare,
      @NonNull ProgressBar progress, @NonNull ShadowLayout shadowLayout,
      @NonNull CommonButton tvPublish, @NonNull CommonButton tvRemake,
      @NonNull CommonButton tvSecondaryCreation) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.container = container;
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.ivShare = ivShare;
    this.progress = progress;
    this.shadowLayout = shadowLayout;
    this.tvPublish = tvPublish;
    this.tvRemake = tvRemake;
    this.tvSecondaryCreation = tvSecondaryCreation;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedHomeDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a parent
    // and the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedHomeDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and false
    // always keeps the inflater from attaching it. Attaching happens only in the explicit addView
    // below, so attachToParent true with a null parent throws a NullPointerException there.
    View root = inflater.inflate(LayoutIds.dialog_feed_home_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedHomeDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id holding the ID that was not found. The checks run in declaration order, so if both
    // ivClose and tvPublish are absent, the error names ivClose.
    missingId: {
      id = ViewIds.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.ivDownload;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = ViewIds.ivShare;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root itself becomes shadowLayout: it is cast, not looked up, so getRoot() and
      // shadowLayout return the same object. A root that is not a ShadowLayout throws
      // ClassCastException here, before the remaining lookups run.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.tvPublish;
      CommonButton tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = ViewIds.tvRemake;
      CommonButton tvRemake = ViewBindings.findChildViewById(rootView, id);
      if (tvRemake == null) {
        break missingId;
      }

      id = ViewIds.tvSecondaryCreation;
      CommonButton tvSecondaryCreation = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondaryCreation == null) {
        break missingId;
      }

      return new DialogFeedHomeDetailsBinding((ShadowLayout) rootView, bgImage, container,
          ivClose, ivDownload, ivShare, progress, shadowLayout, tvPublish, tvRemake,
          tvSecondaryCreation);
    }
    // Reached only through a break. The label and this local can both be named missingId because
    // Java keeps labels and variables in separate namespaces. getResourceName turns the numeric ID
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
