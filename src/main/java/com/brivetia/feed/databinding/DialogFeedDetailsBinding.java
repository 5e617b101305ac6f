/*
 * Binds the dialog_feed_details layout, whose root is a ShadowLayout, to typed fields. The fields
 * cover the close icon, the reference image and tag lists, the apply button and several text
 * views. inflate builds the tree and hands it to bind. bind searches for each required child in
 * field order and either returns a complete binding or throws, naming the first absent id.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.CommonButton;
import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

public final class DialogFeedDetailsBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvReferenceImageList;

  @NonNull
  public final RecyclerView rvTagList;

  /**
   * Holds the same object as rootView; this field exposes it publicly, while getRoot returns it
   * through the ViewBinding contract.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final CommonButton tvApply;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvRecreate;

  @NonNull
  public final TextView tvTitle;

  private DialogFeedDetailsBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvReferenceImageList,
      @NonNull RecyclerView rvTagList, @NonNull ShadowLayout shadowLayout,
      @NonNull CommonButton tvApply, @NonNull TextView tvDate, @NonNull TextView tvDescription,
      @NonNull TextView tvPrompt, @NonNull TextView tvRecreate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvReferenceImageList = rvReferenceImageList;
    this.rvTagList = rvTagList;
    this.shadowLayout = shadowLayout;
    this.tvApply = tvApply;
    this.tvDate = tvDate;
    this.tvDescription = tvDescription;
    this.tvPrompt = tvPrompt;
    this.tvRecreate = tvRecreate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFeedDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the ShadowLayout root that bind
    // expects. Attaching happens separately, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.dialog_feed_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block with id still holding the id just
    // searched. The code after the block turns that id into a resource name.
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.rvReferenceImageList;
      RecyclerView rvReferenceImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvReferenceImageList == null) {
        break missingId;
      }

      id = ViewIds.rvTagList;
      RecyclerView rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagList == null) {
        break missingId;
      }

      // There is no lookup and no break here; the root is cast directly. A root of another type
      // throws ClassCastException at this point rather than the missing-view error.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = ViewIds.tvApply;
      CommonButton tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = ViewIds.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = ViewIds.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = ViewIds.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = ViewIds.tvRecreate;
      TextView tvRecreate = ViewBindings.findChildViewById(rootView, id);
      if (tvRecreate == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogFeedDetailsBinding((ShadowLayout) rootView, ivClose, rvReferenceImageList,
          rvTagList, shadowLayout, tvApply, tvDate, tvDescription, tvPrompt, tvRecreate, tvTitle);
    }
    // getResourceName turns the failing id into its full resource name for the message. bind never
    // returns null, since every path either returns the binding or throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
