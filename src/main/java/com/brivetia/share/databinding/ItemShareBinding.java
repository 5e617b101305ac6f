/*
 * Binds the item_share layout, a LinearLayout root holding an image and a name text, to typed
 * fields. Callers use either inflate overload or bind an existing view. bind either returns every
 * field filled or throws a NullPointerException naming the first missing id.
 */
package com.brivetia.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

public final class ItemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivShareImage;

  /**
   * This is not a child view: bind fills it with the root itself, so it is the same LinearLayout
   * that getRoot returns.
   */
  @NonNull
  public final LinearLayout shadowLayout;

  @NonNull
  public final AppCompatTextView tvShareName;

  private ItemShareBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivShareImage,
      @NonNull LinearLayout shadowLayout, @NonNull AppCompatTextView tvShareName) {
    this.rootView = rootView;
    this.ivShareImage = ivShareImage;
    this.shadowLayout = shadowLayout;
    this.tvShareName = tvShareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true the root is added by
    // addView below, which throws a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.ivShareImage;
      AppCompatImageView ivShareImage = ViewBindings.findChildViewById(rootView, id);
      if (ivShareImage == null) {
        break missingId;
      }

      // Taking the root as shadowLayout needs no lookup, so id still holds ivShareImage here and
      // changes only at the next lookup.
      LinearLayout shadowLayout = (LinearLayout) rootView;

      id = R.id.tvShareName;
      AppCompatTextView tvShareName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareName == null) {
        break missingId;
      }

      // Both casts of rootView assume a LinearLayout root; any other type throws a
      // ClassCastException.
      return new ItemShareBinding((LinearLayout) rootView, ivShareImage, shadowLayout, tvShareName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
