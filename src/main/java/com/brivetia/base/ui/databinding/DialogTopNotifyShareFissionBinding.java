/*
 * Wraps the dialog_top_notify_share_fission layout so that callers reach its five named child
 * views through typed final fields instead of repeated lookups. Callers either inflate, which
 * creates the view tree and then hands it to bind, or call bind on a tree they already hold. bind
 * looks up each child in a fixed order and stops at the first one that is absent, raising a
 * NullPointerException that names that view's resource.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

public final class DialogTopNotifyShareFissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView btnGetCredits;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llLeftSection;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvYouBothGot;

  @NonNull
  public static DialogTopNotifyShareFissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTopNotifyShareFissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and the root is
    // attached by hand below. When attachToParent is true the parent must be non-null, or addView
    // throws.
    View root = inflater.inflate(LayoutIds.dialog_top_notify_share_fission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private DialogTopNotifyShareFissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView btnGetCredits, @NonNull ImageView ivIcon,
      @NonNull LinearLayout llLeftSection, @NonNull TextView tvTitle,
      @NonNull TextView tvYouBothGot) {
    this.rootView = rootView;
    this.btnGetCredits = btnGetCredits;
    this.ivIcon = ivIcon;
    this.llLeftSection = llLeftSection;
    this.tvTitle = tvTitle;
    this.tvYouBothGot = tvYouBothGot;
  }

  @NonNull
  public static DialogTopNotifyShareFissionBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump straight to the error path below. id keeps
    // the last id tried, so on a break it holds the view that was absent.
    missingId: {
      id = ViewIds.btn_get_credits;
      CardView btnGetCredits = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCredits == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.ll_left_section;
      LinearLayout llLeftSection = ViewBindings.findChildViewById(rootView, id);
      if (llLeftSection == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_you_both_got;
      TextView tvYouBothGot = ViewBindings.findChildViewById(rootView, id);
      if (tvYouBothGot == null) {
        break missingId;
      }

      // This is reached only after all five lookups succeed. The cast requires the layout root to
      // be a ConstraintLayout; any other root type throws ClassCastException here.
      return new DialogTopNotifyShareFissionBinding((ConstraintLayout) rootView, btnGetCredits,
          ivIcon, llLeftSection, tvTitle, tvYouBothGot);
    }
    // Example: if btn_get_credits is found but iv_icon is not, id still holds ViewIds.iv_icon and
    // the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
