/*
 * Holds direct references to the views of the cancel-state history item layout. Each static
 * inflate method builds the view tree with a LayoutInflater and passes the root to bind. bind
 * looks up the six required children by id, then either returns a binding that holds them or
 * throws, naming the first child it could not find. Callers then use the public final fields, and
 * getRoot returns the top ConstraintLayout so it can be placed in a list or container.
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
public final class ItemHistoryTaskCreationCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnRePrompt;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvStatusSubTitle;

  @NonNull
  public final AppCompatTextView tvStatusTitle;

  @NonNull
  public final AppCompatTextView tvTaskCount;

  /**
   * The constructor is private, so instances come only from bind, after it has confirmed that
   * every view argument was found.
   */
  private ItemHistoryTaskCreationCancelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnRePrompt, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatTextView tvStatusSubTitle,
      @NonNull AppCompatTextView tvStatusTitle, @NonNull AppCompatTextView tvTaskCount) {
    this.rootView = rootView;
    this.btnRePrompt = btnRePrompt;
    this.cardView = cardView;
    this.ivCover = ivCover;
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
  public static ItemHistoryTaskCreationCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskCreationCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so the inflater can still use parent for
    // layout params but never adds the view itself. Adding is left to the check below. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.item_history_task_creation_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskCreationCancelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnRePrompt;
      // findChildViewById searches only the descendants of rootView, so an id carried by rootView
      // itself is not found.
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

      // This throws ClassCastException when the root is not a ConstraintLayout, even if all six
      // children were found.
      return new ItemHistoryTaskCreationCancelBinding((ConstraintLayout) rootView, btnRePrompt,
          cardView, ivCover, tvStatusSubTitle, tvStatusTitle, tvTaskCount);
    }
    // Only a break reaches this line, and id then holds the last id tried. For example, if
    // btnRePrompt and cardView are found but ivCover is not, the message names the ivCover
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
