/*
 * Binds the item_home_template_list layout to fields: a LinearLayout root holding a CardView,
 * three AppCompatImageView children and a TextView. inflate builds the view tree and bind fills
 * the fields. bind looks up cardView, ivHomeTemplateImage, ivHomeTemplateTag, ivHomeTemplateType
 * and tvHomeTemplateTitle in that order, stopping at the first one that is absent, and throws with
 * its resource name. Only when all five resolve does it call the private constructor, so no
 * instance exists with a null field.
 */
package com.brivetia.home.databinding;


import com.brivetia.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemHomeTemplateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivHomeTemplateImage;

  @NonNull
  public final AppCompatImageView ivHomeTemplateTag;

  @NonNull
  public final AppCompatImageView ivHomeTemplateType;

  @NonNull
  public final TextView tvHomeTemplateTitle;

  /**
   * Inflates with no parent, so the root is detached and gets no layout params from a container.
   */
  @NonNull
  public static ItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent provide the root's layout params while leaving
    // attachment to the check that follows.
    View root = inflater.inflate(R.layout.item_home_template_list, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemHomeTemplateListBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivHomeTemplateImage,
      @NonNull AppCompatImageView ivHomeTemplateTag,
      @NonNull AppCompatImageView ivHomeTemplateType, @NonNull TextView tvHomeTemplateTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivHomeTemplateImage = ivHomeTemplateImage;
    this.ivHomeTemplateTag = ivHomeTemplateTag;
    this.ivHomeTemplateType = ivHomeTemplateType;
    this.tvHomeTemplateTitle = tvHomeTemplateTitle;
  }

  @NonNull
  public static ItemHomeTemplateListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The three image views have the same type, so only their ids keep the fields apart;
      // swapping the ids in the layout would swap what the fields refer to, with no error.
      id = R.id.ivHomeTemplateImage;
      AppCompatImageView ivHomeTemplateImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateImage == null) {
        break missingId;
      }

      id = R.id.ivHomeTemplateTag;
      AppCompatImageView ivHomeTemplateTag = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateTag == null) {
        break missingId;
      }

      id = R.id.ivHomeTemplateType;
      AppCompatImageView ivHomeTemplateType = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateType == null) {
        break missingId;
      }

      // Each lookup's target type is set by its declaration, so a view found under this id that is
      // not a TextView throws a ClassCastException on assignment rather than reaching the null
      // check.
      id = R.id.tvHomeTemplateTitle;
      TextView tvHomeTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTemplateTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemHomeTemplateListBinding((LinearLayout) rootView, cardView, ivHomeTemplateImage,
          ivHomeTemplateTag, ivHomeTemplateType, tvHomeTemplateTitle);
    }
    // Example: a layout missing both ivHomeTemplateTag and tvHomeTemplateTitle breaks at the third
    // lookup, so the message names ivHomeTemplateTag and the remaining two lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
