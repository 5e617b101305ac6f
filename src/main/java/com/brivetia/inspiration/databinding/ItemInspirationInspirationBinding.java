/*
 * Binds the inspiration card item: avatar and picture images, a like icon, a like count, an author
 * text and an info row. The inflate overloads and bind form one path: inflate creates the view
 * tree and bind turns it into fields. bind looks up six children in a fixed order and throws on
 * the first absent one, so callers get either a fully populated binding or an exception.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

public final class ItemInspirationInspirationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatar;

  @NonNull
  public final ImageView ivInspirationLike;

  @NonNull
  public final AppCompatImageView ivPicture;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final TextView tvInspirationAuthor;

  @NonNull
  public final TextView tvInspirationLikeCount;

  /**
   * Private constructor, reached only from bind once all six lookups have succeeded.
   */
  private ItemInspirationInspirationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatar, @NonNull ImageView ivInspirationLike,
      @NonNull AppCompatImageView ivPicture, @NonNull LinearLayout llInfo,
      @NonNull TextView tvInspirationAuthor, @NonNull TextView tvInspirationLikeCount) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivInspirationLike = ivInspirationLike;
    this.ivPicture = ivPicture;
    this.llInfo = llInfo;
    this.tvInspirationAuthor = tvInspirationAuthor;
    this.tvInspirationLikeCount = tvInspirationLikeCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspirationInspirationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspirationInspirationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the ConstraintLayout root comes back, not the parent; a given
    // parent still supplies layout params.
    View root = inflater.inflate(InspirationLayouts.item_inspiration_inspiration, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspirationInspirationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup can break out to the throw after this block. id is set before each lookup,
    // so the message names the view that failed: if only llInfo is missing, avatar,
    // ivInspirationLike and ivPicture are found first and the error names llInfo.
    missingId: {
      id = InspirationIds.avatar;
      // findChildViewById is generic, so the cast to AppCompatImageView happens at this
      // assignment; a different view class at this id throws ClassCastException rather than
      // returning null.
      AppCompatImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = InspirationIds.ivInspirationLike;
      ImageView ivInspirationLike = ViewBindings.findChildViewById(rootView, id);
      if (ivInspirationLike == null) {
        break missingId;
      }

      id = InspirationIds.ivPicture;
      AppCompatImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }

      id = InspirationIds.llInfo;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = InspirationIds.tvInspirationAuthor;
      TextView tvInspirationAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvInspirationAuthor == null) {
        break missingId;
      }

      id = InspirationIds.tvInspirationLikeCount;
      TextView tvInspirationLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvInspirationLikeCount == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemInspirationInspirationBinding((ConstraintLayout) rootView, avatar,
          ivInspirationLike, ivPicture, llInfo, tvInspirationAuthor, tvInspirationLikeCount);
    }
    // Only reached after a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
