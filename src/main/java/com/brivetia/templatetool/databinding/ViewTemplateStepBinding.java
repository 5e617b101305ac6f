/*
 * Gives typed access to the twelve child views of the step template layout, which has the same
 * photo, tips, loading and empty views as the single-photo layout plus two step labels and a
 * dashed line. inflate attaches the layout into the caller's parent and binds against that parent.
 * bind checks the views in a fixed order and throws for the first one absent. The binding only
 * exists once every view has been found, and its fields never change afterwards.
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
import com.brivetia.templatetool.widget.DashLineView;

public final class ViewTemplateStepBinding implements ViewBinding {
  /**
   * Root of all lookups; when built through inflate it is the parent that received the layout.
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
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final DashLineView viewStepLine;

  private ViewTemplateStepBinding(@NonNull View rootView, @NonNull CardView cardPhoto,
      @NonNull CardView cardTips, @NonNull ImageView ivMirror, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivReplace, @NonNull ShapeableImageView ivTipsImg,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvEmpty, @NonNull TextView tvStep1,
      @NonNull TextView tvStep2, @NonNull TextView tvTips, @NonNull DashLineView viewStepLine) {
    this.rootView = rootView;
    this.cardPhoto = cardPhoto;
    this.cardTips = cardTips;
    this.ivMirror = ivMirror;
    this.ivPhoto = ivPhoto;
    this.ivReplace = ivReplace;
    this.ivTipsImg = ivTipsImg;
    this.pbLoading = pbLoading;
    this.tvEmpty = tvEmpty;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvTips = tvTips;
    this.viewStepLine = viewStepLine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateStepBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, because the inflated views must be added to it
    // and it then serves as the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root attaches the views to it, so the return value is not needed
    // and bind searches parent directly.
    inflater.inflate(LayoutIds.view_template_step, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTemplateStepBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by resource name.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call; only a complete
    // set of views reaches the return.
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

      // The checks run in the order listed, so if both step labels and the dash line were missing,
      // the error would name tvStep1, the first one reached.
      id = ViewIds.tvStep1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = ViewIds.tvStep2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.viewStepLine;
      // The result is cast to DashLineView; a view with this id but another class throws
      // ClassCastException instead of reaching the null check.
      DashLineView viewStepLine = ViewBindings.findChildViewById(rootView, id);
      if (viewStepLine == null) {
        break missingId;
      }

      return new ViewTemplateStepBinding(rootView, cardPhoto, cardTips, ivMirror, ivPhoto,
          ivReplace, ivTipsImg, pbLoading, tvEmpty, tvStep1, tvStep2, tvTips, viewStepLine);
    }
    // id still holds the last id tried, which is the one whose lookup returned null; it is turned
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
