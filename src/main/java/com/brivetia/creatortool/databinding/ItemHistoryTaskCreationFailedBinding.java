/*
 * Holds direct references to the views of the failed-state history item layout, including a second
 * image view named loading beside the cover. Each inflate overload builds the tree with a
 * LayoutInflater and passes the root to bind. bind looks up the seven required children in order
 * and returns a binding built from them, or throws a NullPointerException naming the first id with
 * no matching descendant. Callers use the public fields, and getRoot returns the top
 * ConstraintLayout.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemHistoryTaskCreationFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRePrompt;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final AppCompatTextView tvStatusSubTitle;

  @NonNull
  public final AppCompatTextView tvStatusTitle;

  @NonNull
  public final AppCompatTextView tvTaskCount;

  /**
   * The constructor is private, so only bind creates instances, once each of its seven lookups has
   * returned a view.
   */
  private ItemHistoryTaskCreationFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRePrompt, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView loading,
      @NonNull AppCompatTextView tvStatusSubTitle, @NonNull AppCompatTextView tvStatusTitle,
      @NonNull AppCompatTextView tvTaskCount) {
    this.rootView = rootView;
    this.btnRePrompt = btnRePrompt;
    this.cardView = cardView;
    this.ivCover = ivCover;
    this.loading = loading;
    this.tvStatusSubTitle = tvStatusSubTitle;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTaskCount = tvTaskCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTaskCreationFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent and without attaching it. Layout params are then supplied
    // by whatever container later adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskCreationFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent is used only for layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.item_history_task_creation_failed, parent, false);
    if (attachToParent) {
      // Reached only when the caller asks to attach. parent must then be non-null, or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskCreationFailedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnRePrompt;
      // Each lookup searches the descendants of rootView. id is set before each search, so that
      // when a break occurs it still names the view that failed.
      AppCompatButton btnRePrompt = ViewBindings.findChildViewById(rootView, id);
      if (btnRePrompt == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.loading;
      AppCompatImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvStatusSubTitle;
      AppCompatTextView tvStatusSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusSubTitle == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      AppCompatTextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tvTaskCount;
      AppCompatTextView tvTaskCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskCount == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this throws ClassCastException even though every
      // child was present.
      return new ItemHistoryTaskCreationFailedBinding((ConstraintLayout) rootView, btnRePrompt,
          cardView, ivCover, loading, tvStatusSubTitle, tvStatusTitle, tvTaskCount);
    }
    // For example, if the first three views are found but loading is missing, id equals
    // R.id.loading, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
