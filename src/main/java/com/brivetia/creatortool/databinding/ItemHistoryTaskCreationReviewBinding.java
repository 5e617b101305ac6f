/*
 * Wraps the item_history_task_creation_review layout so callers reach its three buttons, card,
 * cover and loading images and status title through final fields instead of repeated id lookups.
 * Either inflate overload builds the view tree and passes its root to bind. bind can also be
 * called directly on a view inflated elsewhere. It looks up each child by id in a fixed order and
 * calls the constructor only after all seven lookups succeed, so a partly filled binding is not
 * returned.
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
public final class ItemHistoryTaskCreationReviewBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot; bind casts the view it receives to ConstraintLayout, so
   * a layout with another root type fails with ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnHd;

  @NonNull
  public final AppCompatButton btnRePrompt;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final AppCompatTextView tvStatusTitle;

  private ItemHistoryTaskCreationReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnHd,
      @NonNull AppCompatButton btnRePrompt, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView loading,
      @NonNull AppCompatTextView tvStatusTitle) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnHd = btnHd;
    this.btnRePrompt = btnRePrompt;
    this.cardView = cardView;
    this.ivCover = ivCover;
    this.loading = loading;
    this.tvStatusTitle = tvStatusTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTaskCreationReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container type to build layout params from, so the
    // root's layout_* attributes are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskCreationReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can make layout params of the parent's type, while
    // attach stays false so inflate returns the item root rather than the parent, which bind
    // needs. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.item_history_task_creation_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskCreationReviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Example: if btnApply and btnHd are found but btnRePrompt is not, id still holds
      // R.id.btnRePrompt at the break, and the message ends with that id's resource name, ending
      // in id/btnRePrompt.
      id = R.id.btnApply;
      AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnHd;
      AppCompatButton btnHd = ViewBindings.findChildViewById(rootView, id);
      if (btnHd == null) {
        break missingId;
      }

      id = R.id.btnRePrompt;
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

      id = R.id.tvStatusTitle;
      AppCompatTextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each public field is set.
      return new ItemHistoryTaskCreationReviewBinding((ConstraintLayout) rootView, btnApply, btnHd,
          btnRePrompt, cardView, ivCover, loading, tvStatusTitle);
    }
    // id is the last one tried, which is the one whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
