/*
 * Binds one ratio option item: an icon and a label inside a LinearLayout root, which is also
 * exposed as layoutRatioOption. inflate loads item_ratio_option and passes the root to bind. bind
 * finds the two children by id and reuses the root for the third field, so only the icon and the
 * label can be missing.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class ItemRatioOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRatioIcon;

  /**
   * This is the root view itself, so it holds the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutRatioOption;

  @NonNull
  public final TextView tvRatioOption;

  private ItemRatioOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRatioIcon,
      @NonNull LinearLayout layoutRatioOption, @NonNull TextView tvRatioOption) {
    this.rootView = rootView;
    this.ivRatioIcon = ivRatioIcon;
    this.layoutRatioOption = layoutRatioOption;
    this.tvRatioOption = tvRatioOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRatioOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRatioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_ratio_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRatioOptionBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so the error names the view that is missing.
    int id;
    // If the icon is missing, the block is left before the root cast, and the throw names
    // ivRatioIcon.
    missingId: {
      id = ViewIds.ivRatioIcon;
      ImageView ivRatioIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRatioIcon == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, never rootView itself, so the
      // view whose id is the root is taken by a cast instead of a lookup.
      LinearLayout layoutRatioOption = (LinearLayout) rootView;

      id = ViewIds.tvRatioOption;
      TextView tvRatioOption = ViewBindings.findChildViewById(rootView, id);
      if (tvRatioOption == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as layoutRatioOption, so both fields
      // always point to the same view.
      return new ItemRatioOptionBinding((LinearLayout) rootView, ivRatioIcon, layoutRatioOption,
          tvRatioOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
