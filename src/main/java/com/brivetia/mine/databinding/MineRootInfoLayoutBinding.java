/*
 * Binds a profile statistics layout rooted in a LinearLayout and exposes four groups, follower,
 * following, inspirs and likes, each with a LinearLayout, a count TextView and a label TextView:
 * twelve required children in all. Inflate creates the tree from the layout resource and hands its
 * root to bind, which resolves each id in turn and builds the binding only when every one is
 * present. A missing id ends bind with a NullPointerException naming that id, so a layout edit
 * that drops or renames any of these ids fails at bind time rather than at first use.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

public final class MineRootInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are public and final, so callers set counts and labels through them directly; none can
   * be null once construction completes.
   */
  @NonNull
  public final TextView followerCount;

  @NonNull
  public final TextView followerLabel;

  @NonNull
  public final LinearLayout followerLayout;

  @NonNull
  public final TextView followingCount;

  @NonNull
  public final TextView followingLabel;

  @NonNull
  public final LinearLayout followingLayout;

  @NonNull
  public final TextView inspirsCount;

  @NonNull
  public final TextView inspirsLabel;

  @NonNull
  public final LinearLayout inspirsLayout;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final TextView likesLabel;

  @NonNull
  public final LinearLayout likesLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private MineRootInfoLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView followerCount,
      @NonNull TextView followerLabel, @NonNull LinearLayout followerLayout,
      @NonNull TextView followingCount, @NonNull TextView followingLabel,
      @NonNull LinearLayout followingLayout, @NonNull TextView inspirsCount,
      @NonNull TextView inspirsLabel, @NonNull LinearLayout inspirsLayout,
      @NonNull TextView likesCount, @NonNull TextView likesLabel,
      @NonNull LinearLayout likesLayout) {
    this.rootView = rootView;
    this.followerCount = followerCount;
    this.followerLabel = followerLabel;
    this.followerLayout = followerLayout;
    this.followingCount = followingCount;
    this.followingLabel = followingLabel;
    this.followingLayout = followingLayout;
    this.inspirsCount = inspirsCount;
    this.inspirsLabel = inspirsLabel;
    this.inspirsLayout = inspirsLayout;
    this.likesCount = likesCount;
    this.likesLabel = likesLabel;
    this.likesLayout = likesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineRootInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineRootInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives this layout's root rather than the parent; the
    // parent argument only supplies layout params here.
    View root = inflater.inflate(R.layout.mine_root_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineRootInfoLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child, falls through to throw with that child's resource name.
    int id;
    missingId: {
      // The ids mix snake_case and camelCase (follower_count versus followerLayout); each R.id
      // name must match the layout exactly, while the Java fields are all camelCase.
      id = R.id.follower_count;
      TextView followerCount = ViewBindings.findChildViewById(rootView, id);
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.follower_label;
      TextView followerLabel = ViewBindings.findChildViewById(rootView, id);
      if (followerLabel == null) {
        break missingId;
      }

      id = R.id.followerLayout;
      LinearLayout followerLayout = ViewBindings.findChildViewById(rootView, id);
      if (followerLayout == null) {
        break missingId;
      }

      id = R.id.following_count;
      TextView followingCount = ViewBindings.findChildViewById(rootView, id);
      if (followingCount == null) {
        break missingId;
      }

      id = R.id.following_label;
      TextView followingLabel = ViewBindings.findChildViewById(rootView, id);
      if (followingLabel == null) {
        break missingId;
      }

      id = R.id.followingLayout;
      LinearLayout followingLayout = ViewBindings.findChildViewById(rootView, id);
      if (followingLayout == null) {
        break missingId;
      }

      // Checks run count, label, then layout within each group, and the groups in the order
      // follower, following, inspirs, likes; if, for example, both inspirs_label and likes_count
      // are missing, only inspirs_label is reported.
      id = R.id.inspirs_count;
      TextView inspirsCount = ViewBindings.findChildViewById(rootView, id);
      if (inspirsCount == null) {
        break missingId;
      }

      id = R.id.inspirs_label;
      TextView inspirsLabel = ViewBindings.findChildViewById(rootView, id);
      if (inspirsLabel == null) {
        break missingId;
      }

      id = R.id.inspirsLayout;
      LinearLayout inspirsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspirsLayout == null) {
        break missingId;
      }

      id = R.id.likes_count;
      TextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.likes_label;
      TextView likesLabel = ViewBindings.findChildViewById(rootView, id);
      if (likesLabel == null) {
        break missingId;
      }

      id = R.id.likesLayout;
      LinearLayout likesLayout = ViewBindings.findChildViewById(rootView, id);
      if (likesLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even though
      // all twelve children were found.
      return new MineRootInfoLayoutBinding((LinearLayout) rootView, followerCount, followerLabel,
          followerLayout, followingCount, followingLabel, followingLayout, inspirsCount,
          inspirsLabel, inspirsLayout, likesCount, likesLabel, likesLayout);
    }
    // id is overwritten before each lookup, so it holds exactly the id of the check that broke out
    // of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
