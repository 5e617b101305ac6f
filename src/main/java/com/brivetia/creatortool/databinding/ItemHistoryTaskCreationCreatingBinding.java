/*
 * Holds direct references to the views of the creating-state history item layout: three buttons, a
 * card, a cover image, a ContentLoadingProgressBar and two text views. inflate builds the tree
 * with a LayoutInflater and hands the root to bind. bind fetches the eight required children in a
 * fixed order, stops at the first one absent, and otherwise returns a binding whose public fields
 * expose each view. getRoot returns the top ConstraintLayout, which is the view a caller places on
 * screen.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemHistoryTaskCreationCreatingBinding implements ViewBinding {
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
  public final ContentLoadingProgressBar progressbar;

  @NonNull
  public final AppCompatTextView tvStatusTitle;

  @NonNull
  public final AppCompatTextView tvTaskCount;

  /**
   * The constructor is private, so the only path to an instance is bind, after all eight lookups
   * have succeeded.
   */
  private ItemHistoryTaskCreationCreatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnHd,
      @NonNull AppCompatButton btnRePrompt, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivCover, @NonNull ContentLoadingProgressBar progressbar,
      @NonNull AppCompatTextView tvStatusTitle, @NonNull AppCompatTextView tvTaskCount) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnHd = btnHd;
    this.btnRePrompt = btnRePrompt;
    this.cardView = cardView;
    this.ivCover = ivCover;
    this.progressbar = progressbar;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTaskCount = tvTaskCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTaskCreationCreatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root has no layout params from a container
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskCreationCreatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view while still letting a non-null
    // parent supply layout params.
    View root = inflater.inflate(LayoutIds.item_history_task_creation_creating, parent, false);
    if (attachToParent) {
      // The view is added only on request. A true flag with a null parent throws
      // NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskCreationCreatingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApply;
      // The order of these lookups decides which id is reported when several views are missing,
      // because the first failure ends the block.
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

      id = R.id.progressbar;
      // findChildViewById returns a generic type, so if the view with this id is not a
      // ContentLoadingProgressBar, the assignment throws ClassCastException.
      ContentLoadingProgressBar progressbar = ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after every
      // child has been found.
      return new ItemHistoryTaskCreationCreatingBinding((ConstraintLayout) rootView, btnApply,
          btnHd, btnRePrompt, cardView, ivCover, progressbar, tvStatusTitle, tvTaskCount);
    }
    // id holds the failing lookup. For example, if btnApply and btnHd exist but btnRePrompt does
    // not, getResourceName gives the full package:type/entry name of btnRePrompt, and the message
    // ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
