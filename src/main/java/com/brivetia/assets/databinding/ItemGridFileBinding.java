/*
 * Binds the item_grid_file layout, a CardView root that contains a second CardView, a submit card,
 * three image views, a FrameLayout named progressBar and a time text view. bind checks all seven
 * ids in a fixed order, and the first one it cannot find becomes the name in the thrown exception.
 * Otherwise the views are wrapped in an immutable binding whose fields point into the tree
 * returned by getRoot.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemGridFileBinding implements ViewBinding {
  /**
   * The outer CardView is returned by getRoot and is never looked up by id.
   */
  @NonNull
  private final CardView rootView;

  /**
   * A separate CardView found by id among the root's descendants, so it is a different object from
   * the root held in rootView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cvSubmit;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivFile;

  @NonNull
  public final AppCompatImageView ivMark;

  /**
   * Declared as a FrameLayout, so callers get a container view here, not a ProgressBar widget.
   */
  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final TextView tvTime;

  private ItemGridFileBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull CardView cvSubmit, @NonNull AppCompatImageView ivCheck,
      @NonNull AppCompatImageView ivFile, @NonNull AppCompatImageView ivMark,
      @NonNull FrameLayout progressBar, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cvSubmit = cvSubmit;
    this.ivCheck = ivCheck;
    this.ivFile = ivFile;
    this.ivMark = ivMark;
    this.progressBar = progressBar;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, the parent must be non-null for the
    // addView below.
    View root = inflater.inflate(LayoutResources.item_grid_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cardView is looked up first. If it is absent, the remaining six lookups never run, and the
      // message names cardView even when other views are also missing.
      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.cvSubmit;
      CardView cvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (cvSubmit == null) {
        break missingId;
      }

      id = ViewIds.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = ViewIds.ivFile;
      AppCompatImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = ViewIds.ivMark;
      AppCompatImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      FrameLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast then requires the root itself to be
      // a CardView, or it throws ClassCastException.
      return new ItemGridFileBinding((CardView) rootView, cardView, cvSubmit, ivCheck, ivFile, ivMark,
          progressBar, tvTime);
    }
    // Names the first missing view by resource name, so the message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
