/*
 * Holds typed references to the root ConstraintLayout and twelve descendant views of the
 * fragment_tag layout. It uses view binding, so there are no variables, observers or rebind cycle.
 * inflate creates the view tree and delegates to bind. bind looks up each view by id in a fixed
 * order, and it either builds the binding or throws with the name of the first id it could not
 * find. Every field is final and set once in the private constructor, so an instance exists only
 * when all twelve views were found.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class FragmentTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etTag;

  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final AppCompatImageView ivTagClose;

  @NonNull
  public final RoundLinearLayout llTag;

  @NonNull
  public final RecyclerView rvAllTagList;

  @NonNull
  public final RecyclerView rvSearchTagList;

  @NonNull
  public final ShadowLayout slTag;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final RoundTextView tvTag;

  /**
   * Private, so every instance goes through bind, which guarantees that none of these arguments is
   * null.
   */
  private FragmentTagBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatEditText etTag,
      @NonNull AppCompatTextView ivBack, @NonNull AppCompatImageView ivTagClose,
      @NonNull RoundLinearLayout llTag, @NonNull RecyclerView rvAllTagList,
      @NonNull RecyclerView rvSearchTagList, @NonNull ShadowLayout slTag,
      @NonNull StatusBarView statusBarView, @NonNull TextView tvAll,
      @NonNull AppCompatTextView tvConfirm, @NonNull TextView tvEdit, @NonNull RoundTextView tvTag) {
    this.rootView = rootView;
    this.etTag = etTag;
    this.ivBack = ivBack;
    this.ivTagClose = ivTagClose;
    this.llTag = llTag;
    this.rvAllTagList = rvAllTagList;
    this.rvSearchTagList = rvSearchTagList;
    this.slTag = slTag;
    this.statusBarView = statusBarView;
    this.tvAll = tvAll;
    this.tvConfirm = tvConfirm;
    this.tvEdit = tvEdit;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the view gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the layout's own root rather
    // than the parent, which is what bind needs. When attachToParent is true the view is added
    // afterwards, so parent must then be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTagBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out while id still holds the id being searched, so
    // the code after the block can name it. The label and the String below share the name
    // missingId, which Java allows because labels have their own namespace.
    missingId: {
      id = R.id.etTag;
      // findChildViewById searches the descendants of rootView and returns null, not an exception,
      // when no view has the id.
      AppCompatEditText etTag = ViewBindings.findChildViewById(rootView, id);
      if (etTag == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatTextView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTagClose;
      AppCompatImageView ivTagClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTagClose == null) {
        break missingId;
      }

      id = R.id.llTag;
      RoundLinearLayout llTag = ViewBindings.findChildViewById(rootView, id);
      if (llTag == null) {
        break missingId;
      }

      id = R.id.rvAllTagList;
      RecyclerView rvAllTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvAllTagList == null) {
        break missingId;
      }

      id = R.id.rvSearchTagList;
      RecyclerView rvSearchTagList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchTagList == null) {
        break missingId;
      }

      id = R.id.slTag;
      ShadowLayout slTag = ViewBindings.findChildViewById(rootView, id);
      if (slTag == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvTag;
      RoundTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a ConstraintLayout
      // fails here with ClassCastException.
      return new FragmentTagBinding((ConstraintLayout) rootView, etTag, ivBack, ivTagClose, llTag,
          rvAllTagList, rvSearchTagList, slTag, statusBarView, tvAll, tvConfirm, tvEdit, tvTag);
    }
    // Example: if tvAll is absent, the first eight lookups succeed and id holds R.id.tvAll at the
    // break. getResourceName then gives its name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
