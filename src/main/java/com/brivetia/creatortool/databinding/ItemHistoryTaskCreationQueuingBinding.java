/*
 * Holds direct references to the views of the queuing-state history item layout: four buttons, a
 * card, a cover image, a platform ProgressBar and three text views. The static inflate methods
 * build the tree with a LayoutInflater and pass the root to bind. bind looks up the ten required
 * children one after another. If all are present, it returns a binding exposing them as public
 * final fields. Otherwise it throws a NullPointerException naming the first absent id. getRoot
 * returns the top ConstraintLayout for the caller to place on screen.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
public final class ItemHistoryTaskCreationQueuingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnApply;

  @NonNull
  public final AppCompatButton btnHd;

  @NonNull
  public final AppCompatButton btnRePrompt;

  @NonNull
  public final AppCompatButton btnStatusCancel;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final AppCompatTextView tvStatusSubTitle;

  @NonNull
  public final AppCompatTextView tvStatusTitle;

  @NonNull
  public final AppCompatTextView tvTaskCount;

  /**
   * The constructor is private, so instances come only from bind, after all ten views have been
   * found.
   */
  private ItemHistoryTaskCreationQueuingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnHd,
      @NonNull AppCompatButton btnRePrompt, @NonNull AppCompatButton btnStatusCancel,
      @NonNull CardView cardView, @NonNull AppCompatImageView ivCover,
      @NonNull ProgressBar loadProgress, @NonNull AppCompatTextView tvStatusSubTitle,
      @NonNull AppCompatTextView tvStatusTitle, @NonNull AppCompatTextView tvTaskCount) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnHd = btnHd;
    this.btnRePrompt = btnRePrompt;
    this.btnStatusCancel = btnStatusCancel;
    this.cardView = cardView;
    this.ivCover = ivCover;
    this.loadProgress = loadProgress;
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
  public static ItemHistoryTaskCreationQueuingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which yields a detached root with no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskCreationQueuingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. parent only supplies layout params, and
    // the view is attached below if the caller requested it.
    View root = inflater.inflate(LayoutIds.item_history_task_creation_queuing, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskCreationQueuingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnApply;
      // Lookups run in the order the fields are declared. When several views are missing, only the
      // first one in this order is reported.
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

      id = R.id.btnStatusCancel;
      AppCompatButton btnStatusCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnStatusCancel == null) {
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

      id = R.id.loadProgress;
      // The generic lookup is cast to ProgressBar at this assignment, so a view of an unrelated
      // class under this id throws ClassCastException.
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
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

      // This cast fails with ClassCastException if the root is not a ConstraintLayout, even though
      // all ten children were found.
      return new ItemHistoryTaskCreationQueuingBinding((ConstraintLayout) rootView, btnApply, btnHd,
          btnRePrompt, btnStatusCancel, cardView, ivCover, loadProgress, tvStatusSubTitle,
          tvStatusTitle, tvTaskCount);
    }
    // id holds the last id assigned before the break. For example, if the four buttons and
    // cardView are found but ivCover is not, the message ends with the full resource name of
    // ivCover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
