/*
 * Binds the item_subjects_tag layout: a FrameLayout root holding a close icon, a RoundLinearLayout
 * and a RoundTextView. inflate creates the tree and passes its root to bind. bind looks up
 * ivTagClose, llTag and tvTag in that order, stops at the first absent one, and throws a
 * NullPointerException naming it. When all three exist it returns the binding.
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

import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemSubjectsTagBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so a different root class fails with ClassCastException
   * once all three lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivTagClose;

  /**
   * Declared as RoundLinearLayout, so the looked-up view is cast to that type; a view of another
   * class under this id fails with ClassCastException, not the missing-view error.
   */
  @NonNull
  public final RoundLinearLayout llTag;

  @NonNull
  public final RoundTextView tvTag;

  private ItemSubjectsTagBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivTagClose, @NonNull RoundLinearLayout llTag,
      @NonNull RoundTextView tvTag) {
    this.rootView = rootView;
    this.ivTagClose = ivTagClose;
    this.llTag = llTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubjectsTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are generated for the root yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubjectsTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the FrameLayout root, because attaching is left to the branch below. A
    // true attachToParent flag with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(LayoutIds.item_subjects_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubjectsTagBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.ivTagClose;
      AppCompatImageView ivTagClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTagClose == null) {
        break missingId;
      }

      // Example: if ivTagClose is present but llTag is not, id is R.id.llTag at the break, and
      // tvTag is never looked up.
      id = R.id.llTag;
      RoundLinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.tvTag;
      RoundTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all three views were found.
      return new ItemSubjectsTagBinding((FrameLayout) rootView, ivTagClose, llTag, tvTag);
    }
    // Converts the failed id to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
