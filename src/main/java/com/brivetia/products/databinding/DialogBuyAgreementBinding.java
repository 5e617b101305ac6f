/*
 * Binds the purchase-agreement dialog layout, rooted at a ShadowLayout, to a close image and four
 * text views. Both inflate overloads lead into bind. bind resolves ivClose, tvConsent, tvContent,
 * tvNoConsent and tvTitle by id in that order and returns a binding only when every one of them
 * exists. The first lookup that fails stops the search and raises a NullPointerException carrying
 * that view's resource name.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.products.ViewIds;
import com.brivetia.products.LayoutRes;

public final class DialogBuyAgreementBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvConsent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNoConsent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBuyAgreementBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvConsent,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvNoConsent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConsent = tvConsent;
    this.tvContent = tvContent;
    this.tvNoConsent = tvNoConsent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against parent for its layout params but left detached, then added
   * explicitly, so bind always receives the layout root. Setting attachToParent to true with a
   * null parent fails at addView.
   */
  @NonNull
  public static DialogBuyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_buy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyAgreementBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports the id that was not found.
    int id;
    // id is reassigned before every lookup and read after the block, which is how the error
    // message knows which view was absent. For example, a layout lacking only tvTitle passes four
    // checks and then reports tvTitle's resource name.
    missingId: {
      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tvConsent;
      AppCompatTextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = ViewIds.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = ViewIds.tvNoConsent;
      AppCompatTextView tvNoConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoConsent == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ShadowLayout here, so a layout whose top element has another type
      // throws ClassCastException even when all five children exist.
      return new DialogBuyAgreementBinding((ShadowLayout) rootView, ivClose, tvConsent, tvContent,
          tvNoConsent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
