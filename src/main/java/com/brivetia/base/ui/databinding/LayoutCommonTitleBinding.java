/*
 * Wraps the views of the common title bar layout in typed final fields: the title text, a left
 * image, and three right-hand slots that each have a frame, an image and a text. inflate adds the
 * layout's views straight into a parent supplied by the caller. It then passes that same parent to
 * bind, so the parent becomes the binding's root. bind looks up all eleven views under that root
 * in a fixed order and builds the binding only when every one is found. Otherwise it throws,
 * naming the first id it could not find.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * Represents a binding to an XML layout.
 */
public final class LayoutCommonTitleBinding implements ViewBinding {
  /**
   * The view the lookups ran against; when created through inflate, this is the caller's parent
   * rather than a newly inflated view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout btnRight1;

  @NonNull
  public final FrameLayout btnRight2;

  @NonNull
  public final FrameLayout btnRight3;

  @NonNull
  public final AppCompatImageView ivLeftImage;

  @NonNull
  public final AppCompatImageView ivRightImage1;

  @NonNull
  public final AppCompatImageView ivRightImage2;

  @NonNull
  public final AppCompatImageView ivRightImage3;

  @NonNull
  public final AppCompatTextView tvRightText1;

  @NonNull
  public final AppCompatTextView tvRightText2;

  @NonNull
  public final AppCompatTextView tvRightText3;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the public fields
   * is ever null.
   */
  private LayoutCommonTitleBinding(@NonNull View rootView, @NonNull FrameLayout btnRight1,
      @NonNull FrameLayout btnRight2, @NonNull FrameLayout btnRight3,
      @NonNull AppCompatImageView ivLeftImage, @NonNull AppCompatImageView ivRightImage1,
      @NonNull AppCompatImageView ivRightImage2, @NonNull AppCompatImageView ivRightImage3,
      @NonNull AppCompatTextView tvRightText1, @NonNull AppCompatTextView tvRightText2,
      @NonNull AppCompatTextView tvRightText3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnRight1 = btnRight1;
    this.btnRight2 = btnRight2;
    this.btnRight3 = btnRight3;
    this.ivLeftImage = ivLeftImage;
    this.ivRightImage1 = ivRightImage1;
    this.ivRightImage2 = ivRightImage2;
    this.ivRightImage3 = ivRightImage3;
    this.tvRightText1 = tvRightText1;
    this.tvRightText2 = tvRightText2;
    this.tvRightText3 = tvRightText3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the two-argument inflate below attaches the layout's views to
    // it, and bind then searches that same parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this form of inflate attaches the inflated views and returns the
    // parent, so its return value is not needed here.
    inflater.inflate(LayoutIds.layout_common_title, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCommonTitleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when a lookup fails and the block is left,
    // it still names the missing view.
    int id;
    // Each break skips the constructor call and lands on the throw below; reaching the return
    // means all eleven lookups found a view.
    missingId: {
      id = ViewIds.btnRight1;
      // findChildViewById searches under the root; a view found with this id but of another class
      // fails with a ClassCastException at this assignment, not through the missing-id path.
      FrameLayout btnRight1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRight1 == null) {
        break missingId;
      }

      id = ViewIds.btnRight2;
      FrameLayout btnRight2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRight2 == null) {
        break missingId;
      }

      id = ViewIds.btnRight3;
      FrameLayout btnRight3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRight3 == null) {
        break missingId;
      }

      id = ViewIds.ivLeftImage;
      AppCompatImageView ivLeftImage = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftImage == null) {
        break missingId;
      }

      id = ViewIds.ivRightImage1;
      AppCompatImageView ivRightImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage1 == null) {
        break missingId;
      }

      id = ViewIds.ivRightImage2;
      AppCompatImageView ivRightImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage2 == null) {
        break missingId;
      }

      id = ViewIds.ivRightImage3;
      AppCompatImageView ivRightImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage3 == null) {
        break missingId;
      }

      id = ViewIds.tvRightText1;
      AppCompatTextView tvRightText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText1 == null) {
        break missingId;
      }

      id = ViewIds.tvRightText2;
      AppCompatTextView tvRightText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText2 == null) {
        break missingId;
      }

      id = ViewIds.tvRightText3;
      AppCompatTextView tvRightText3 = ViewBindings.findChildViewById(rootView, id);
      if (tvRightText3 == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCommonTitleBinding(rootView, btnRight1, btnRight2, btnRight3, ivLeftImage,
          ivRightImage1, ivRightImage2, ivRightImage3, tvRightText1, tvRightText2, tvRightText3,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form. For example, if
    // btnRight1 is present but btnRight2 is absent, the message ends with the name of the
    // btnRight2 id; only that first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
