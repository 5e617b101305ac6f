/*
 * Wraps the item_list_review layout so callers reach its arrow row, progress frame and name text
 * through typed fields instead of repeated lookups. Both inflate overloads build the view tree and
 * hand its root to bind, which resolves all three children and fails with a NullPointerException
 * naming the first missing ID. The binding keeps the views it found at construction and never
 * looks them up again, so it stays tied to that one inflated tree.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemListReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final FrameLayout loadProgress;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemListReviewBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llArrow,
      @NonNull FrameLayout loadProgress, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.llArrow = llArrow;
    this.loadProgress = loadProgress;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done separately below
    // so bind always receives the layout root rather than the parent. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(LayoutResources.item_list_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListReviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.llArrow;
      LinearLayout llArrow = ViewBindings.findChildViewById(rootView, id);
      if (llArrow == null) {
        break missingId;
      }

      id = ViewIds.loadProgress;
      FrameLayout loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here.
      return new ItemListReviewBinding((ConstraintLayout) rootView, llArrow, loadProgress, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
