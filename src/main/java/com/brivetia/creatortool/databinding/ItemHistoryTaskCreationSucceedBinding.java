/*
 * Binds the item_history_task_creation_succeed layout to final fields for its apply, HD and
 * re-prompt buttons, card, cover image and HD label. The inflate overloads build the tree and call
 * bind. bind checks six ids in order, throws a NullPointerException naming the first one it cannot
 * find, and otherwise returns a binding. The seventh field is the root view itself rather than a
 * looked-up child.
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
public final class ItemHistoryTaskCreationSucceedBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as itemHistoryTaskCreationSucceed.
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

  /**
   * Same object as rootView, taken by casting the root rather than by a lookup, so it has no null
   * check and cannot produce the missing-view error.
   */
  @NonNull
  public final ConstraintLayout itemHistoryTaskCreationSucceed;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvHD;

  private ItemHistoryTaskCreationSucceedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnApply, @NonNull AppCompatButton btnHd,
      @NonNull AppCompatButton btnRePrompt, @NonNull CardView cardView,
      @NonNull ConstraintLayout itemHistoryTaskCreationSucceed, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatTextView tvHD) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnHd = btnHd;
    this.btnRePrompt = btnRePrompt;
    this.cardView = cardView;
    this.itemHistoryTaskCreationSucceed = itemHistoryTaskCreationSucceed;
    this.ivCover = ivCover;
    this.tvHD = tvHD;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryTaskCreationSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes produce no layout params until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskCreationSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only the layout params type; the inflater never attaches, so the item
    // root reaches bind. When attachToParent is true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.item_history_task_creation_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskCreationSucceedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Example: a layout lacking tvHD passes the first four lookups and the cast, then breaks
      // with id set to R.id.tvHD, which is named in the error.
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

      // This cast runs before ivCover and tvHD are looked up, so a root that is not a
      // ConstraintLayout fails here with ClassCastException after four lookups have succeeded.
      ConstraintLayout itemHistoryTaskCreationSucceed = (ConstraintLayout) rootView;

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvHD;
      AppCompatTextView tvHD = ViewBindings.findChildViewById(rootView, id);
      if (tvHD == null) {
        break missingId;
      }

      return new ItemHistoryTaskCreationSucceedBinding((ConstraintLayout) rootView, btnApply, btnHd,
          btnRePrompt, cardView, itemHistoryTaskCreationSucceed, ivCover, tvHD);
    }
    // id still holds the id whose lookup returned null when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
