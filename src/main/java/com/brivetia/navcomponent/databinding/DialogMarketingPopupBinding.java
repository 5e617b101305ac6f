/*
 * Ties the popup layout R.layout.dialog_marketing_popup to typed fields. inflate builds the view
 * tree and passes its root to bind, which finds six child views by id and keeps them, with the
 * root, in a new instance. bind can also be called on its own, on a tree inflated elsewhere. Every
 * field is final and set once by the private constructor, so a binding stays tied to the tree it
 * was built from.
 */
package com.brivetia.navcomponent.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.lihang.ShadowLayout;

public final class DialogMarketingPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final MaterialCardView flVideo;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final ShadowLayout slExperience;

  @NonNull
  public final TextView textContent;

  private DialogMarketingPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView coverImage, @NonNull MaterialCardView flVideo,
      @NonNull AppCompatImageView ivClose, @NonNull TextView joinTv,
      @NonNull ShadowLayout slExperience, @NonNull TextView textContent) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.flVideo = flVideo;
    this.ivClose = ivClose;
    this.joinTv = joinTv;
    this.slExperience = slExperience;
    this.textContent = textContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarketingPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarketingPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params, yet the call returns the
    // layout root itself rather than the parent, which is what bind expects.
    View root = inflater.inflate(R.layout.dialog_marketing_popup, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarketingPopupBinding bind(@NonNull View rootView) {
    // The id last looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.flVideo;
      MaterialCardView flVideo = ViewBindings.findChildViewById(rootView, id);
      // Lookups stop at the first absent view. If coverImage is found but flVideo is not, id keeps
      // R.id.flVideo and the message names it.
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.join_tv;
      TextView joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      id = R.id.slExperience;
      ShadowLayout slExperience = ViewBindings.findChildViewById(rootView, id);
      if (slExperience == null) {
        break missingId;
      }

      id = R.id.text_content;
      TextView textContent = ViewBindings.findChildViewById(rootView, id);
      if (textContent == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. A root of another type fails here with
      // ClassCastException instead of the missing-view error.
      return new DialogMarketingPopupBinding((ConstraintLayout) rootView, coverImage, flVideo,
          ivClose, joinTv, slExperience, textContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
