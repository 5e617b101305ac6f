/*
 * Binds the other_root_toolbar layout: a ConstraintLayout root with four required children held in
 * typed fields. inflate builds the layout and passes it to bind. bind looks up each child and
 * builds the binding only if all four exist. If any child is missing, it throws with that child's
 * resource name.
 */
package com.brivetia.mine.databinding;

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

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.view.AvatarView;

import com.brivetia.R;

/**
 * Uses the same child IDs and field names as the four matching members of MineRootToolbarBinding.
 * It is still a separate class that shares only the ViewBinding interface, so code written for one
 * does not accept the other.
 */
public final class OtherRootToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mineRootBack;

  @NonNull
  public final AvatarView subAvatar;

  @NonNull
  public final ShadowLayout subShadowLayout;

  @NonNull
  public final TextView tvSubMineUserName;

  private OtherRootToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mineRootBack, @NonNull AvatarView subAvatar,
      @NonNull ShadowLayout subShadowLayout, @NonNull TextView tvSubMineUserName) {
    // The references are stored exactly as bind found them, with no further checks.
    this.rootView = rootView;
    this.mineRootBack = mineRootBack;
    this.subAvatar = subAvatar;
    this.subShadowLayout = subShadowLayout;
    this.tvSubMineUserName = tvSubMineUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherRootToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherRootToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, and only when
    // requested.
    View root = inflater.inflate(R.layout.other_root_toolbar, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherRootToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.mine_root_back;
      // The search covers only the root's descendants. A wrong view type for this ID throws
      // ClassCastException at the assignment.
      ImageView mineRootBack = ViewBindings.findChildViewById(rootView, id);
      if (mineRootBack == null) {
        break missingId;
      }

      id = R.id.subAvatar;
      AvatarView subAvatar = ViewBindings.findChildViewById(rootView, id);
      if (subAvatar == null) {
        break missingId;
      }

      id = R.id.subShadowLayout;
      ShadowLayout subShadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (subShadowLayout == null) {
        break missingId;
      }

      id = R.id.tvSubMineUserName;
      TextView tvSubMineUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMineUserName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new OtherRootToolbarBinding((ConstraintLayout) rootView, mineRootBack, subAvatar,
          subShadowLayout, tvSubMineUserName);
    }
    // id holds the failed lookup's ID. The message ends with that name, for example id/subAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
