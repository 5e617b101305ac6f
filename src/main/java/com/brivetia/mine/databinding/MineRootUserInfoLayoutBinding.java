/*
 * Binds the mine_root_user_info_layout views, eleven children under a ConstraintLayout root, to
 * typed public fields. Both inflate overloads build the layout and pass its root to bind. bind
 * looks up each child in a fixed order and only constructs the binding once all of them are
 * present. Callers can also use bind alone on a root they inflated themselves. That root must have
 * the same child IDs and a ConstraintLayout at the top.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Built only through bind. Each field refers to a view inside the root returned by getRoot, and
 * none of them is null.
 */
public final class MineRootUserInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  /**
   * A LinearLayout, not a Button, so any click handling has to be set on this container view.
   */
  @NonNull
  public final LinearLayout btnFollow;

  @NonNull
  public final ImageView ivFollowIcon;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Both containers are ConstraintLayouts nested inside the root. They are found by ID like every
   * other child, not taken from the root itself.
   */
  @NonNull
  public final ConstraintLayout nameFollowContainer;

  @NonNull
  public final ConstraintLayout personalSignatureContainer;

  @NonNull
  public final ShadowLayout shadowLayoutAvatar;

  @NonNull
  public final TextView tvFollowText;

  @NonNull
  public final TextView tvMineUserName;

  @NonNull
  public final TextView tvMineUserPersonalSignature;

  @NonNull
  public final TextView tvMineUserPersonalSignatureExpand;

  /**
   * Assigns the views in the same order that bind passes them. Adding a field means adding it
   * here, in bind's lookup block and in the constructor call.
   */
  private MineRootUserInfoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar, @NonNull LinearLayout btnFollow, @NonNull ImageView ivFollowIcon,
      @NonNull ImageView ivIcon, @NonNull ConstraintLayout nameFollowContainer,
      @NonNull ConstraintLayout personalSignatureContainer,
      @NonNull ShadowLayout shadowLayoutAvatar, @NonNull TextView tvFollowText,
      @NonNull TextView tvMineUserName, @NonNull TextView tvMineUserPersonalSignature,
      @NonNull TextView tvMineUserPersonalSignatureExpand) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.btnFollow = btnFollow;
    this.ivFollowIcon = ivFollowIcon;
    this.ivIcon = ivIcon;
    this.nameFollowContainer = nameFollowContainer;
    this.personalSignatureContainer = personalSignatureContainer;
    this.shadowLayoutAvatar = shadowLayoutAvatar;
    this.tvFollowText = tvFollowText;
    this.tvMineUserName = tvMineUserName;
    this.tvMineUserPersonalSignature = tvMineUserPersonalSignature;
    this.tvMineUserPersonalSignatureExpand = tvMineUserPersonalSignatureExpand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineRootUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the returned root has no parent and no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineRootUserInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while using false lets the inflater build the right LayoutParams without
    // adding the view. The manual addView below does the attaching.
    View root = inflater.inflate(R.layout.mine_root_user_info_layout, parent, false);
    if (attachToParent) {
      // This path requires a non-null parent when attachToParent is true, or it throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineRootUserInfoLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      // Lookups run in declaration order, so when several children are missing only the first is
      // reported. If both avatar and tvFollowText are absent, the error names avatar.
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      LinearLayout btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.ivFollowIcon;
      ImageView ivFollowIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowIcon == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.nameFollowContainer;
      ConstraintLayout nameFollowContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameFollowContainer == null) {
        break missingId;
      }

      id = R.id.personalSignatureContainer;
      ConstraintLayout personalSignatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (personalSignatureContainer == null) {
        break missingId;
      }

      id = R.id.shadowLayoutAvatar;
      ShadowLayout shadowLayoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutAvatar == null) {
        break missingId;
      }

      id = R.id.tvFollowText;
      TextView tvFollowText = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowText == null) {
        break missingId;
      }

      id = R.id.tvMineUserName;
      TextView tvMineUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserName == null) {
        break missingId;
      }

      id = R.id.tvMineUserPersonalSignature;
      TextView tvMineUserPersonalSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserPersonalSignature == null) {
        break missingId;
      }

      id = R.id.tvMineUserPersonalSignatureExpand;
      TextView tvMineUserPersonalSignatureExpand = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserPersonalSignatureExpand == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the layout's root is some other
      // type, even after all eleven children were found.
      return new MineRootUserInfoLayoutBinding((ConstraintLayout) rootView, avatar, btnFollow,
          ivFollowIcon, ivIcon, nameFollowContainer, personalSignatureContainer,
          shadowLayoutAvatar, tvFollowText, tvMineUserName, tvMineUserPersonalSignature,
          tvMineUserPersonalSignatureExpand);
    }
    // The block is left only by a break, so id is the ID of the first failed lookup.
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
