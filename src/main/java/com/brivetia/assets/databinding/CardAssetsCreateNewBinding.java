/*
 * Binds the card_assets_create_new layout, a ConstraintLayout root with an icon and a label.
 * inflate always calls bind, which requires both child views and throws NullPointerException
 * naming the first one that is absent.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class CardAssetsCreateNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the snake_case ID iv_create_icon; the field uses the camelCase form.
   */
  @NonNull
  public final ImageView ivCreateIcon;

  @NonNull
  public final TextView tvCreateLabel;

  @NonNull
  public static CardAssetsCreateNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAssetsCreateNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the card's own root is returned; attaching, if asked, is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutResources.card_assets_create_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAssetsCreateNewBinding bind(@NonNull View rootView) {
    int id;
    // The icon is checked before the label, so when both are missing the error names
    // iv_create_icon.
    missingId: {
      id = ViewIds.iv_create_icon;
      ImageView ivCreateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_create_label;
      TextView tvCreateLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateLabel == null) {
        break missingId;
      }

      // Casting to ConstraintLayout throws ClassCastException if bind is given a view of another
      // type.
      return new CardAssetsCreateNewBinding((ConstraintLayout) rootView, ivCreateIcon,
          tvCreateLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private CardAssetsCreateNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCreateIcon, @NonNull TextView tvCreateLabel) {
    this.rootView = rootView;
    this.ivCreateIcon = ivCreateIcon;
    this.tvCreateLabel = tvCreateLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
