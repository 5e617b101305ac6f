/*
 * Binds the subject-tag dialog layout, rooted in a ShadowLayout, to its tag edit field, its create
 * row and label, its tag RecyclerView and a divider view. Both inflate variants funnel into bind.
 * bind looks up the five children in order and returns a binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id. The binding holds plain
 * references and does not observe the views.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class DialogSubjectsTagBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatEditText etTag;

  @NonNull
  public final RoundLinearLayout llCreate;

  @NonNull
  public final RecyclerView rvTagList;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final View viewLine;

  @NonNull
  public static DialogSubjectsTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and its XML layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubjectsTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated root is returned and attaching, when asked
    // for, happens explicitly next. parent must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.dialog_subjects_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  private DialogSubjectsTagBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatEditText etTag, @NonNull RoundLinearLayout llCreate,
      @NonNull RecyclerView rvTagList, @NonNull TextView tvCreate, @NonNull View viewLine) {
    this.rootView = rootView;
    this.etTag = etTag;
    this.llCreate = llCreate;
    this.rvTagList = rvTagList;
    this.tvCreate = tvCreate;
    this.viewLine = viewLine;
  }

  @NonNull
  public static DialogSubjectsTagBinding bind(@NonNull View rootView) {
    int id;
    // The order is etTag, llCreate, rvTagList, tvCreate, viewLine. id is updated before each
    // lookup, so after a break it names exactly the first child that was not found.
    missingId: {
      id = R.id.etTag;
      AppCompatEditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.llCreate;
      RoundLinearLayout llCreate = ViewBindings.findChildViewById(rootView, id);
      if (llCreate == null) {
        break missingId;
      }

      id = R.id.rvTagList;
      RecyclerView rvTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvTagList == null) {
        break missingId;
      }

      id = R.id.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.viewLine;
      // Typed as a plain View, so any view class with this id satisfies the lookup.
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the root to be a ShadowLayout. A root of another type throws
      // ClassCastException even when all the children were found.
      return new DialogSubjectsTagBinding((ShadowLayout) rootView, etTag, llCreate, rvTagList,
          tvCreate, viewLine);
    }
    // Converts the id to its "package:type/name" form for the message. An id with no resource
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
