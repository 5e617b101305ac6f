/*
 * Binds the item_insp_card layout, whose root is a ConstraintLayout, to seven typed child views:
 * three images, a linear container and three text views. inflate builds the view tree and
 * delegates to bind. bind looks up each child in declaration order and either constructs the
 * binding or throws a NullPointerException naming the first child id not found.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

public final class ItemInspCardBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so the layout root must be a ConstraintLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInsp;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final ImageView ivTaskImage;

  @NonNull
  public final LinearLayout llInspContainer;

  @NonNull
  public final AppCompatTextView tvInsp;

  @NonNull
  public final AppCompatTextView tvLike;

  @NonNull
  public final AppCompatTextView tvTag;

  private ItemInspCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivInsp,
      @NonNull ImageView ivLike, @NonNull ImageView ivTaskImage,
      @NonNull LinearLayout llInspContainer, @NonNull AppCompatTextView tvInsp,
      @NonNull AppCompatTextView tvLike, @NonNull AppCompatTextView tvTag) {
    this.rootView = rootView;
    this.ivInsp = ivInsp;
    this.ivLike = ivLike;
    this.ivTaskImage = ivTaskImage;
    this.llInspContainer = llInspContainer;
    this.tvInsp = tvInsp;
    this.tvLike = tvLike;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build the root's layout params. Attaching happens below through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_insp_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspCardBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so the failure path below can name the id that was not found.
    int id;
    // Any failed lookup breaks out of this block, skipping the constructor and reaching the error
    // at its end.
    missingId: {
      id = R.id.ivInsp;
      ImageView ivInsp = ViewBindings.findChildViewById(rootView, id);
      if (ivInsp == null) {
        break missingId;
      }

      id = R.id.ivLike;
      ImageView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.ivTaskImage;
      ImageView ivTaskImage = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskImage == null) {
        break missingId;
      }

      id = R.id.llInspContainer;
      LinearLayout llInspContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInspContainer == null) {
        break missingId;
      }

      id = R.id.tvInsp;
      AppCompatTextView tvInsp = ViewBindings.findChildViewById(rootView, id);
      if (tvInsp == null) {
        break missingId;
      }

      id = R.id.tvLike;
      AppCompatTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvTag;
      AppCompatTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Runs only once all seven children are non-null, which the constructor's non-null fields
      // rely on.
      return new ItemInspCardBinding((ConstraintLayout) rootView, ivInsp, ivLike, ivTaskImage,
          llInspContainer, tvInsp, tvLike, tvTag);
    }
    // getResourceName gives the id's full name, such as the tvTag entry when only the last lookup
    // failed. It throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
