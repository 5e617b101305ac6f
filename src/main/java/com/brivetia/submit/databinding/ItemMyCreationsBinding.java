/*
 * Binds the item_my_creations layout, whose root must be a ShadowLayout, to typed fields for its
 * four child views. Both inflate overloads inflate the layout without attaching it, add the root
 * to the parent only when asked, and pass the root to bind. bind looks up each child by ID in a
 * fixed order and either builds the binding or throws, naming the first ID it could not find.
 */
package com.brivetia.submit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.submit.SubmitViewIds;
import com.brivetia.submit.SubmitLayoutIds;

public final class ItemMyCreationsBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIsImage;

  @NonNull
  public final RoundTextView tvStatus;

  @NonNull
  public final View vMask;

  private ItemMyCreationsBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatImageView ivIcon,
      @NonNull AppCompatImageView ivIsImage, @NonNull RoundTextView tvStatus, @NonNull View vMask) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivIsImage = ivIsImage;
    this.tvStatus = tvStatus;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand makes the returned root the
    // inflated ShadowLayout, not the parent, while the parent still supplies its layout params.
    View root = inflater.inflate(SubmitLayoutIds.item_my_creations, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCreationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks out of the block with id still holding that ID. If both tvStatus
    // and vMask are absent, the tvStatus check runs first, so its name is the one reported.
    missingId: {
      id = SubmitViewIds.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = SubmitViewIds.ivIsImage;
      AppCompatImageView ivIsImage = ViewBindings.findChildViewById(rootView, id);
      if (ivIsImage == null) {
        break missingId;
      }

      id = SubmitViewIds.tvStatus;
      RoundTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = SubmitViewIds.vMask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ShadowLayout fails here
      // with ClassCastException.
      return new ItemMyCreationsBinding((ShadowLayout) rootView, ivIcon, ivIsImage, tvStatus,
          vMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
