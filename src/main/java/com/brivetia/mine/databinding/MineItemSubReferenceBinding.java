/*
 * Binds a list item layout rooted in a ConstraintLayout to nine required child views: a cover
 * image, a shadow view, the like and create-similar action groups with their icons and counts, and
 * a top-right action group. Inflate builds the tree from the layout resource and passes its root
 * to bind. bind looks the children up in a fixed order and constructs the binding only after every
 * lookup succeeds; the first failure aborts with an exception naming that id.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

public final class MineItemSubReferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by bind and never reassigned; all nine child fields are non-null, because bind throws
   * before construction if any lookup fails.
   */
  @NonNull
  public final LinearLayout createSimilarAction;

  @NonNull
  public final AppCompatImageView ivCreateIcon;

  @NonNull
  public final AppCompatImageView ivLikeIcon;

  @NonNull
  public final AppCompatImageView ivMainCover;

  @NonNull
  public final LinearLayout likeAction;

  @NonNull
  public final LinearLayout topRightActionGroup;

  @NonNull
  public final TextView tvCreateCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final View viewShadow;

  private MineItemSubReferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout createSimilarAction, @NonNull AppCompatImageView ivCreateIcon,
      @NonNull AppCompatImageView ivLikeIcon, @NonNull AppCompatImageView ivMainCover,
      @NonNull LinearLayout likeAction, @NonNull LinearLayout topRightActionGroup,
      @NonNull TextView tvCreateCount, @NonNull TextView tvLikeCount, @NonNull View viewShadow) {
    this.rootView = rootView;
    this.createSimilarAction = createSimilarAction;
    this.ivCreateIcon = ivCreateIcon;
    this.ivLikeIcon = ivLikeIcon;
    this.ivMainCover = ivMainCover;
    this.likeAction = likeAction;
    this.topRightActionGroup = topRightActionGroup;
    this.tvCreateCount = tvCreateCount;
    this.tvLikeCount = tvLikeCount;
    this.viewShadow = viewShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemSubReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineItemSubReferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent, which
    // bind needs for its ConstraintLayout cast; the parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.mine_item_sub_reference, parent, false);
    // When attachToParent is true, a non-null parent is required for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineItemSubReferenceBinding bind(@NonNull View rootView) {
    // On the first missing child, falls through to throw with that child's resource name.
    int id;
    missingId: {
      // Lookups run in the order of the checks below, so when several children are missing the
      // exception names only the first one, createSimilarAction before ivCreateIcon and so on.
      id = R.id.createSimilarAction;
      LinearLayout createSimilarAction = ViewBindings.findChildViewById(rootView, id);
      if (createSimilarAction == null) {
        break missingId;
      }

      id = R.id.ivCreateIcon;
      AppCompatImageView ivCreateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIcon == null) {
        break missingId;
      }

      id = R.id.ivLikeIcon;
      AppCompatImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = R.id.ivMainCover;
      AppCompatImageView ivMainCover = ViewBindings.findChildViewById(rootView, id);
      if (ivMainCover == null) {
        break missingId;
      }

      id = R.id.likeAction;
      LinearLayout likeAction = ViewBindings.findChildViewById(rootView, id);
      if (likeAction == null) {
        break missingId;
      }

      id = R.id.topRightActionGroup;
      LinearLayout topRightActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (topRightActionGroup == null) {
        break missingId;
      }

      id = R.id.tvCreateCount;
      TextView tvCreateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCount == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      // view_shadow is bound as a plain View, so any view type in the layout passes this check as
      // long as the id exists.
      id = R.id.view_shadow;
      View viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the root must be a ConstraintLayout
      // or this cast throws ClassCastException.
      return new MineItemSubReferenceBinding((ConstraintLayout) rootView, createSimilarAction,
          ivCreateIcon, ivLikeIcon, ivMainCover, likeAction, topRightActionGroup, tvCreateCount,
          tvLikeCount, viewShadow);
    }
    // getResourceName turns the stored int id into its full resource name for the message, and
    // throws Resources.NotFoundException instead if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
