/*
 * Binds the item_subjects_tag_footer layout, which has the same ivTagClose and tvTag ids as the
 * item_subjects_tag layout but no llTag container. inflate creates the tree and hands it to bind.
 * bind resolves ivTagClose and then tvTag, throws a NullPointerException naming the first one
 * absent, and otherwise casts the root to FrameLayout and returns a binding.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemSubjectsTagFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivTagClose;

  /**
   * The looked-up view is cast to RoundTextView, so a different view class under the tvTag id
   * fails with ClassCastException.
   */
  @NonNull
  public final RoundTextView tvTag;

  private ItemSubjectsTagFooterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivTagClose, @NonNull RoundTextView tvTag) {
    this.rootView = rootView;
    this.ivTagClose = ivTagClose;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectsTagFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes stay unapplied until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectsTagFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind receives the footer root itself because the inflater is told not to attach. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(LayoutIds.item_subjects_tag_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectsTagFooterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Example: with ivTagClose missing, the block is left immediately with id set to
      // R.id.ivTagClose, and tvTag is not searched for.
      id = R.id.ivTagClose;
      AppCompatImageView ivTagClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTagClose == null) {
        break missingId;
      }

      id = R.id.tvTag;
      RoundTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, after both children
      // were found.
      return new ItemSubjectsTagFooterBinding((FrameLayout) rootView, ivTagClose, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
