/*
 * Binds the mine_root_toolbar layout's views to typed fields so callers can reach them without
 * doing their own lookups. Either inflate overload creates the layout and passes the new root to
 * bind. bind can also run on a view that was inflated elsewhere. It finds all eight children and
 * hands them, with the root, to the private constructor. A binding is only built once every child
 * has been found, so no public field is ever null.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.view.AvatarView;

import com.brivetia.R;

/**
 * Instances come only from bind, because the constructor is private. Each field is final and set
 * once, so a binding keeps the same views for its whole life.
 */
public final class MineRootToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mineRootBack;

  @NonNull
  public final ImageView mineRootConfButton;

  @NonNull
  public final AppCompatTextView mineRootTitle;

  /**
   * Typed as a plain View, so callers get only the base View methods on it.
   */
  @NonNull
  public final View mineRootTitleHinter;

  @NonNull
  public final ImageView mineRootWxButton;

  @NonNull
  public final AvatarView subAvatar;

  @NonNull
  public final ShadowLayout subShadowLayout;

  @NonNull
  public final TextView tvSubMineUserName;

  /**
   * Stores the references exactly as given; bind has already checked that each one is non-null.
   */
  private MineRootToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mineRootBack,
      @NonNull ImageView mineRootConfButton, @NonNull AppCompatTextView mineRootTitle,
      @NonNull View mineRootTitleHinter, @NonNull ImageView mineRootWxButton,
      @NonNull AvatarView subAvatar, @NonNull ShadowLayout subShadowLayout,
      @NonNull TextView tvSubMineUserName) {
    this.rootView = rootView;
    this.mineRootBack = mineRootBack;
    this.mineRootConfButton = mineRootConfButton;
    this.mineRootTitle = mineRootTitle;
    this.mineRootTitleHinter = mineRootTitleHinter;
    this.mineRootWxButton = mineRootWxButton;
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
  public static MineRootToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false, so the root gets no layout params
    // from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineRootToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become params suited to that parent.
    // False stops the inflater from attaching the root itself; attaching is done by hand below.
    View root = inflater.inflate(R.layout.mine_root_toolbar, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineRootToolbarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.mine_root_back;
      // The result is assigned straight to the field's type, so a child with this ID but of
      // another view class throws ClassCastException here rather than taking the break.
      ImageView mineRootBack = ViewBindings.findChildViewById(rootView, id);
      if (mineRootBack == null) {
        break missingId;
      }

      id = R.id.mine_root_conf_button;
      ImageView mineRootConfButton = ViewBindings.findChildViewById(rootView, id);
      if (mineRootConfButton == null) {
        break missingId;
      }

      id = R.id.mine_root_title;
      AppCompatTextView mineRootTitle = ViewBindings.findChildViewById(rootView, id);
      if (mineRootTitle == null) {
        break missingId;
      }

      id = R.id.mine_root_title_hinter;
      View mineRootTitleHinter = ViewBindings.findChildViewById(rootView, id);
      if (mineRootTitleHinter == null) {
        break missingId;
      }

      id = R.id.mine_root_wx_button;
      ImageView mineRootWxButton = ViewBindings.findChildViewById(rootView, id);
      if (mineRootWxButton == null) {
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

      // Requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException at this cast.
      return new MineRootToolbarBinding((ConstraintLayout) rootView, mineRootBack,
          mineRootConfButton, mineRootTitle, mineRootTitleHinter, mineRootWxButton, subAvatar,
          subShadowLayout, tvSubMineUserName);
    }
    // Reached only through a break, so id still holds the lookup that failed. A missing title, for
    // example, gives a name ending in id/mine_root_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
