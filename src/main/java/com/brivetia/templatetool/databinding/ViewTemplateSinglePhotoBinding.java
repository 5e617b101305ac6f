/*
 * Gives typed access to the nine child views of the single-photo template layout. inflate attaches
 * the layout's views straight into the caller's parent and then hands that parent to bind. bind
 * finds each required child under the given root and stops at the first one that is missing. The
 * private constructor stores the found views once in final fields, so an instance always holds all
 * nine non-null views.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class ViewTemplateSinglePhotoBinding implements ViewBinding {
  /**
   * The view every lookup searched under; after inflate this is the caller's parent itself, not a
   * separate inflated child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardPhoto;

  @NonNull
  public final CardView cardTips;

  @NonNull
  public final ImageView ivMirror;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final ShapeableImageView ivTipsImg;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTips;

  private ViewTemplateSinglePhotoBinding(@NonNull View rootView, @NonNull CardView cardPhoto,
      @NonNull CardView cardTips, @NonNull ImageView ivMirror, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivReplace, @NonNull ShapeableImageView ivTipsImg,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvEmpty, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cardPhoto = cardPhoto;
    this.cardTips = cardTips;
    this.ivMirror = ivMirror;
    this.ivPhoto = ivPhoto;
    this.ivReplace = ivReplace;
    this.ivTipsImg = ivTipsImg;
    this.pbLoading = pbLoading;
    this.tvEmpty = tvEmpty;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateSinglePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at run time, so a null parent is rejected here; the layout has no
    // other place to go because it is attached directly into this parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent; its return value is dropped, and
    // parent becomes the root passed to bind.
    inflater.inflate(LayoutIds.view_template_single_photo, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTemplateSinglePhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // Each successful lookup falls through to the return inside this block, so the lines after it
    // run only when a lookup broke out, with id still holding the absent view's id.
    missingId: {
      id = ViewIds.cardPhoto;
      CardView cardPhoto = ViewBindings.findChildViewById(rootView, id);
      if (cardPhoto == null) {
        break missingId;
      }

      id = ViewIds.card_tips;
      CardView cardTips = ViewBindings.findChildViewById(rootView, id);
      if (cardTips == null) {
        break missingId;
      }

      id = ViewIds.ivMirror;
      ImageView ivMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivMirror == null) {
        break missingId;
      }

      id = ViewIds.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = ViewIds.ivReplace;
      ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = ViewIds.ivTipsImg;
      // The generic lookup casts to the declared type, so a view with this id but a different
      // class fails with ClassCastException, not the missing-view error.
      ShapeableImageView ivTipsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsImg == null) {
        break missingId;
      }

      id = ViewIds.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ViewIds.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ViewTemplateSinglePhotoBinding(rootView, cardPhoto, cardTips, ivMirror, ivPhoto,
          ivReplace, ivTipsImg, pbLoading, tvEmpty, tvTips);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view
    // as it appears in the layout rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
