/*
 * Holds references to the three required children of a card-rooted sample item: a background
 * image, a title and an overlay view. An instance comes from inflate, which builds the layout and
 * may add it to a parent, or from bind on a root that is already inflated. Both paths end in
 * bind's checked lookups.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class ItemTrialSampleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewGradientOverlay;

  @NonNull
  public static ItemTrialSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrialSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attachment is done with addView below, so the
    // view passed to bind is always the item root.
    View root = inflater.inflate(LayoutIds.item_trial_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  private ItemTrialSampleBinding(@NonNull CardView rootView, @NonNull ImageView ivBackground,
      @NonNull TextView tvTitle, @NonNull View viewGradientOverlay) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.tvTitle = tvTitle;
    this.viewGradientOverlay = viewGradientOverlay;
  }

  @NonNull
  public static ItemTrialSampleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is reassigned before each one, so the first absent child
    // is reported. For example, with iv_background present and tv_title missing, the exception
    // names tv_title and the overlay is never searched.
    missingId: {
      id = ViewIds.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view_gradient_overlay;
      View viewGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewGradientOverlay == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root type throws
      // ClassCastException here.
      return new ItemTrialSampleBinding((CardView) rootView, ivBackground, tvTitle,
          viewGradientOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
