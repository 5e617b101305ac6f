/*
 * Binds the remix guide dialog layout to typed fields covering its guide container, images, bubble
 * and button containers, and text views. inflate builds the tree from dialog_remix_guide and hands
 * the root to bind. bind performs thirteen id lookups in a fixed order and passes the results,
 * plus the root itself, to the private constructor. The root must be a ConstraintLayout and is
 * exposed both through getRoot and through the clRoot field.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class DialogRemixGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants, so it is never the root itself and is a different
   * view from clRoot.
   */
  @NonNull
  public final ConstraintLayout clGuideLayout;

  /**
   * The root view itself, assigned without a lookup; clRoot and rootView hold the same object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivGuideArrow;

  @NonNull
  public final ImageView ivGuideCover;

  @NonNull
  public final ImageView ivTextIcon;

  @NonNull
  public final ImageView ivTrangle;

  @NonNull
  public final LinearLayout llGuidePlayView;

  @NonNull
  public final ShadowLayout slBubbleContainer;

  @NonNull
  public final ShadowLayout slContinueWrite;

  @NonNull
  public final ShadowLayout slOk;

  @NonNull
  public final ShadowLayout slRemixBtn;

  @NonNull
  public final TextView tvContinueWrite;

  @NonNull
  public final TextView tvGuideOk;

  @NonNull
  public final TextView tvRemixGuideTip;

  @NonNull
  public static DialogRemixGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; a given parent only supplies layout
    // params until the optional manual attach.
    View root = inflater.inflate(R.layout.dialog_remix_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemixGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private; bind is the only caller and supplies all fifteen views in field order.
   */
  private DialogRemixGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clGuideLayout, @NonNull ConstraintLayout clRoot,
      @NonNull ImageView ivGuideArrow, @NonNull ImageView ivGuideCover,
      @NonNull ImageView ivTextIcon, @NonNull ImageView ivTrangle,
      @NonNull LinearLayout llGuidePlayView, @NonNull ShadowLayout slBubbleContainer,
      @NonNull ShadowLayout slContinueWrite, @NonNull ShadowLayout slOk,
      @NonNull ShadowLayout slRemixBtn, @NonNull TextView tvContinueWrite,
      @NonNull TextView tvGuideOk, @NonNull TextView tvRemixGuideTip) {
    this.rootView = rootView;
    this.clGuideLayout = clGuideLayout;
    this.clRoot = clRoot;
    this.ivGuideArrow = ivGuideArrow;
    this.ivGuideCover = ivGuideCover;
    this.ivTextIcon = ivTextIcon;
    this.ivTrangle = ivTrangle;
    this.llGuidePlayView = llGuidePlayView;
    this.slBubbleContainer = slBubbleContainer;
    this.slContinueWrite = slContinueWrite;
    this.slOk = slOk;
    this.slRemixBtn = slRemixBtn;
    this.tvContinueWrite = tvContinueWrite;
    this.tvGuideOk = tvGuideOk;
    this.tvRemixGuideTip = tvRemixGuideTip;
  }

  @NonNull
  public static DialogRemixGuideBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // cl_guide_layout is checked before the root is cast. So a layout lacking it is reported as a
    // missing view even if the root also has the wrong type.
    missingId: {
      id = R.id.cl_guide_layout;
      ConstraintLayout clGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (clGuideLayout == null) {
        break missingId;
      }

      // Cast rather than lookup: a non-ConstraintLayout root throws ClassCastException here, after
      // the first lookup has passed.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_guide_arrow;
      ImageView ivGuideArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideArrow == null) {
        break missingId;
      }

      id = R.id.iv_guide_cover;
      ImageView ivGuideCover = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideCover == null) {
        break missingId;
      }

      id = R.id.iv_text_icon;
      ImageView ivTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTextIcon == null) {
        break missingId;
      }

      id = R.id.iv_trangle;
      ImageView ivTrangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTrangle == null) {
        break missingId;
      }

      id = R.id.ll_guide_playView;
      LinearLayout llGuidePlayView = ViewBindings.findChildViewById(rootView, id);
      if (llGuidePlayView == null) {
        break missingId;
      }

      id = R.id.sl_bubble_container;
      ShadowLayout slBubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (slBubbleContainer == null) {
        break missingId;
      }

      id = R.id.sl_continue_write;
      ShadowLayout slContinueWrite = ViewBindings.findChildViewById(rootView, id);
      if (slContinueWrite == null) {
        break missingId;
      }

      // These ids share names with those in the feed guide dialog binding, but each lookup is
      // scoped to this dialog's own tree, so the views never mix.
      id = R.id.sl_ok;
      ShadowLayout slOk = ViewBindings.findChildViewById(rootView, id);
      if (slOk == null) {
        break missingId;
      }

      id = R.id.sl_remix_btn;
      ShadowLayout slRemixBtn = ViewBindings.findChildViewById(rootView, id);
      if (slRemixBtn == null) {
        break missingId;
      }

      id = R.id.tv_continue_write;
      TextView tvContinueWrite = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueWrite == null) {
        break missingId;
      }

      id = R.id.tv_guide_ok;
      TextView tvGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideOk == null) {
        break missingId;
      }

      id = R.id.tv_remix_guide_tip;
      TextView tvRemixGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRemixGuideTip == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views; the root is passed twice,
      // as rootView and clRoot.
      return new DialogRemixGuideBinding((ConstraintLayout) rootView, clGuideLayout, clRoot,
          ivGuideArrow, ivGuideCover, ivTextIcon, ivTrangle, llGuidePlayView, slBubbleContainer,
          slContinueWrite, slOk, slRemixBtn, tvContinueWrite, tvGuideOk, tvRemixGuideTip);
    }
    // Turns the id of the first missing view into its resource name, so the exception names, for
    // example, tv_remix_guide_tip instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
