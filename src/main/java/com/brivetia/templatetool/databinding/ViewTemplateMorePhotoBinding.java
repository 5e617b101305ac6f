/*
 * Binds a two-sided photo layout that is inflated straight into a caller's parent, which becomes
 * the root. The left and right cards each have photo, mirror and replace images, a loading
 * ProgressBar and an empty-state TextView. There is also a tips card with an image and text, plus
 * a TabLayout. inflate attaches the layout and then calls bind on parent, which resolves all
 * sixteen views or throws on the first one missing.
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
import com.google.android.material.tabs.TabLayout;
import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class ViewTemplateMorePhotoBinding implements ViewBinding {
  /**
   * A plain View rather than a concrete layout class, because it is the parent given to inflate
   * and its type is chosen by the caller.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardLeft;

  @NonNull
  public final CardView cardRight;

  @NonNull
  public final CardView cardTips;

  @NonNull
  public final ImageView ivLeftMirror;

  @NonNull
  public final ImageView ivLeftPhoto;

  @NonNull
  public final ImageView ivLeftReplace;

  @NonNull
  public final ImageView ivRightMirror;

  @NonNull
  public final ImageView ivRightPhoto;

  @NonNull
  public final ImageView ivRightReplace;

  /**
   * The only field typed as ShapeableImageView. The lookup's generic result is cast to that class,
   * so the layout must declare this view as a ShapeableImageView or a subclass.
   */
  @NonNull
  public final ShapeableImageView ivTipsImg;

  @NonNull
  public final ProgressBar pbLeftLoading;

  @NonNull
  public final ProgressBar pbRightLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvLeftEmpty;

  @NonNull
  public final TextView tvRightEmpty;

  @NonNull
  public final TextView tvTips;

  /**
   * Parameters follow the field order exactly and all are required. The constructor is private, so
   * instances come only from bind after every lookup succeeds.
   */
  private ViewTemplateMorePhotoBinding(@NonNull View rootView, @NonNull CardView cardLeft,
      @NonNull CardView cardRight, @NonNull CardView cardTips, @NonNull ImageView ivLeftMirror,
      @NonNull ImageView ivLeftPhoto, @NonNull ImageView ivLeftReplace,
      @NonNull ImageView ivRightMirror, @NonNull ImageView ivRightPhoto,
      @NonNull ImageView ivRightReplace, @NonNull ShapeableImageView ivTipsImg,
      @NonNull ProgressBar pbLeftLoading, @NonNull ProgressBar pbRightLoading,
      @NonNull TabLayout tabLayout, @NonNull TextView tvLeftEmpty, @NonNull TextView tvRightEmpty,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.cardTips = cardTips;
    this.ivLeftMirror = ivLeftMirror;
    this.ivLeftPhoto = ivLeftPhoto;
    this.ivLeftReplace = ivLeftReplace;
    this.ivRightMirror = ivRightMirror;
    this.ivRightPhoto = ivRightPhoto;
    this.ivRightReplace = ivRightReplace;
    this.ivTipsImg = ivTipsImg;
    this.pbLeftLoading = pbLeftLoading;
    this.pbRightLoading = pbRightLoading;
    this.tabLayout = tabLayout;
    this.tvLeftEmpty = tvLeftEmpty;
    this.tvRightEmpty = tvRightEmpty;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTemplateMorePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Sixteen lookups run in this order: cardLeft, cardRight, card_tips, the six left and right
    // images, ivTipsImg, the two progress bars, tabLayout, then the three text views. The first
    // failure stops the scan. For example, if only pbRightLoading and tvTips are missing, id is
    // pbRightLoading when the block exits and tabLayout is never looked up.
    missingId: {
      id = ViewIds.cardLeft;
      CardView cardLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = ViewIds.cardRight;
      CardView cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      // This ID is snake_case while the others here are camelCase, so a rename in the layout must
      // match each spelling as written.
      id = ViewIds.card_tips;
      CardView cardTips = ViewBindings.findChildViewById(rootView, id);
      if (cardTips == null) {
        break missingId;
      }

      id = ViewIds.ivLeftMirror;
      ImageView ivLeftMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMirror == null) {
        break missingId;
      }

      id = ViewIds.ivLeftPhoto;
      ImageView ivLeftPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftPhoto == null) {
        break missingId;
      }

      id = ViewIds.ivLeftReplace;
      ImageView ivLeftReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftReplace == null) {
        break missingId;
      }

      id = ViewIds.ivRightMirror;
      ImageView ivRightMirror = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMirror == null) {
        break missingId;
      }

      id = ViewIds.ivRightPhoto;
      ImageView ivRightPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivRightPhoto == null) {
        break missingId;
      }

      id = ViewIds.ivRightReplace;
      ImageView ivRightReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivRightReplace == null) {
        break missingId;
      }

      // A view with this ID but of plain ImageView type fails with ClassCastException on
      // assignment, not with the missing-ID exception.
      id = ViewIds.ivTipsImg;
      ShapeableImageView ivTipsImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsImg == null) {
        break missingId;
      }

      id = ViewIds.pbLeftLoading;
      ProgressBar pbLeftLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLeftLoading == null) {
        break missingId;
      }

      id = ViewIds.pbRightLoading;
      ProgressBar pbRightLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbRightLoading == null) {
        break missingId;
      }

      id = ViewIds.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tvLeftEmpty;
      TextView tvLeftEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftEmpty == null) {
        break missingId;
      }

      id = ViewIds.tvRightEmpty;
      TextView tvRightEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRightEmpty == null) {
        break missingId;
      }

      id = ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // No cast is needed because the root field is a plain View, so any container type passed to
      // inflate is accepted.
      return new ViewTemplateMorePhotoBinding(rootView, cardLeft, cardRight, cardTips, ivLeftMirror,
          ivLeftPhoto, ivLeftReplace, ivRightMirror, ivRightPhoto, ivRightReplace, ivTipsImg,
          pbLeftLoading, pbRightLoading, tabLayout, tvLeftEmpty, tvRightEmpty, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewTemplateMorePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.view_template_more_photo, parent);
    // The two-argument inflate attaches to parent and returns parent. That is why its result is
    // ignored and bind searches parent directly.
    return bind(parent);
  }
}
