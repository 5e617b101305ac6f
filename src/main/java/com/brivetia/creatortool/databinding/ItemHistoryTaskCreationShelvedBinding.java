/*
 * Gives typed access to the views of the item_history_task_creation_shelved layout: a re-prompt
 * button, a card, cover and loading images, and three text views for title, subtitle and task
 * count. The inflate overloads create the tree and hand its root to bind, which resolves the seven
 * children in declaration order and stops at the first id it cannot find. That id is turned into
 * its resource name and thrown in a NullPointerException, so callers either get a binding with
 * every field filled or an exception.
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
public final class ItemHistoryTaskCreationShelvedBinding implements ViewBinding {
  /**
   * Held for getRoot; bind casts its argument to ConstraintLayout only when the binding is built,
   * so a wrong root type is reported after all lookups succeed.
   */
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

  private ItemHistoryTaskCreationShelvedBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemHistoryTaskCreationShelvedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are generated for the root from its XML
    // layout_* attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryTaskCreationShelvedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the item root; attaching is done
    // separately, and a true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.item_history_task_creation_shelved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryTaskCreationShelvedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Order matters for the error: if both tvStatusSubTitle and tvTaskCount were absent, only
      // tvStatusSubTitle would be named, since the first failed lookup ends the block.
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

      // All seven lookups have succeeded at this point.
      return new ItemHistoryTaskCreationShelvedBinding((ConstraintLayout) rootView, btnRePrompt,
          cardView, ivCover, loading, tvStatusSubTitle, tvStatusTitle, tvTaskCount);
    }
    // getResourceName yields the package-qualified form of the failed id, and that string is
    // appended to the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
