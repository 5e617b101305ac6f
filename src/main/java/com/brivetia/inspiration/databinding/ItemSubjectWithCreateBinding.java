/*
 * Wraps an inflated item layout and holds typed references to its root ConstraintLayout and twelve
 * child views, so callers reach them without repeated lookups. Both inflate overloads lead into
 * bind. bind resolves each child by its id in a fixed order and builds the instance only once all
 * twelve are found. The first id that cannot be resolved becomes a resource name in a
 * NullPointerException, so a layout that drops or renames one of these views fails at bind time
 * rather than later at use.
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

import com.google.android.material.card.MaterialCardView;
import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

public final class ItemSubjectWithCreateBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; its type matches the cast in bind, so the inflated
   * layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCreate;

  @NonNull
  public final MaterialCardView cardMainImage;

  @NonNull
  public final LinearLayout createSimilarAction;

  @NonNull
  public final AppCompatImageView ivCreateIcon;

  @NonNull
  public final AppCompatImageView ivLikeIcon;

  @NonNull
  public final ImageView ivMainImage;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutSubtitle;

  @NonNull
  public final LinearLayout likeAction;

  @NonNull
  public final TextView tvCreateCount;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so an instance exists only after bind has found every view; each argument is stored
   * as given, which lets the public fields keep their non-null guarantee.
   */
  private ItemSubjectWithCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCreate, @NonNull MaterialCardView cardMainImage,
      @NonNull LinearLayout createSimilarAction, @NonNull AppCompatImageView ivCreateIcon,
      @NonNull AppCompatImageView ivLikeIcon, @NonNull ImageView ivMainImage,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutSubtitle,
      @NonNull LinearLayout likeAction, @NonNull TextView tvCreateCount,
      @NonNull TextView tvLikeCount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.cardMainImage = cardMainImage;
    this.createSimilarAction = createSimilarAction;
    this.ivCreateIcon = ivCreateIcon;
    this.ivLikeIcon = ivLikeIcon;
    this.ivMainImage = ivMainImage;
    this.layoutContent = layoutContent;
    this.layoutSubtitle = layoutSubtitle;
    this.likeAction = likeAction;
    this.tvCreateCount = tvCreateCount;
    this.tvLikeCount = tvLikeCount;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root view that was passed to bind, typed as ConstraintLayout for callers.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent;
   * suited to views that are added somewhere later.
   */
  @NonNull
  public static ItemSubjectWithCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectWithCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view, so the attach below happens at most once.
    View root = inflater.inflate(InspirationLayouts.item_subject_with_create, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks views in the order listed; each lookup searches rootView's descendants and returns null
   * when no view carries that id.
   */
  @NonNull
  public static ItemSubjectWithCreateBinding bind(@NonNull View rootView) {
    // Set right before each lookup, so when the block is left early it holds the id of the view
    // that was missing.
    int id;
    // Any break leaves this block and falls through to the exception; reaching the return inside
    // means every lookup succeeded.
    missingId: {
      id = InspirationIds.btnCreate;
      TextView btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = InspirationIds.cardMainImage;
      MaterialCardView cardMainImage = ViewBindings.findChildViewById(rootView, id);
      if (cardMainImage == null) {
        break missingId;
      }

      id = InspirationIds.createSimilarAction;
      LinearLayout createSimilarAction = ViewBindings.findChildViewById(rootView, id);
      if (createSimilarAction == null) {
        break missingId;
      }

      id = InspirationIds.ivCreateIcon;
      AppCompatImageView ivCreateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCreateIcon == null) {
        break missingId;
      }

      id = InspirationIds.ivLikeIcon;
      AppCompatImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLikeIcon == null) {
        break missingId;
      }

      id = InspirationIds.ivMainImage;
      ImageView ivMainImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainImage == null) {
        break missingId;
      }

      id = InspirationIds.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = InspirationIds.layoutSubtitle;
      LinearLayout layoutSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSubtitle == null) {
        break missingId;
      }

      id = InspirationIds.likeAction;
      LinearLayout likeAction = ViewBindings.findChildViewById(rootView, id);
      if (likeAction == null) {
        break missingId;
      }

      id = InspirationIds.tvCreateCount;
      TextView tvCreateCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateCount == null) {
        break missingId;
      }

      id = InspirationIds.tvLikeCount;
      TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = InspirationIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // children were found.
      return new ItemSubjectWithCreateBinding((ConstraintLayout) rootView, btnCreate, cardMainImage,
          createSimilarAction, ivCreateIcon, ivLikeIcon, ivMainImage, layoutContent, layoutSubtitle,
          likeAction, tvCreateCount, tvLikeCount, tvTitle);
    }
    // getResourceName gives the package:type/entry form; for example, if only tvLikeCount is
    // absent, id still holds InspirationIds.tvLikeCount here and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
