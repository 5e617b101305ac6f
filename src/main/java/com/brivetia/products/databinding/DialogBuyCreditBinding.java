/*
 * Binds the credit-purchase dialog layout, rooted at a ShadowLayout, to a buy button, a close
 * image, a RecyclerView and two text views. Each inflate overload passes its view to bind. bind
 * finds btnBuy, ivClose, rvCredits, tvExplain and tvTitle by id in that order and creates the
 * binding only if none is missing. When a lookup comes back null, the search stops there and the
 * thrown exception names that view's resource.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.products.ViewIds;
import com.brivetia.products.LayoutRes;

public final class DialogBuyCreditBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatButton btnBuy;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvCredits;

  @NonNull
  public final AppCompatTextView tvExplain;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogBuyCreditBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatButton btnBuy,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvCredits,
      @NonNull AppCompatTextView tvExplain, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.ivClose = ivClose;
    this.rvCredits = rvCredits;
    this.tvExplain = tvExplain;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyCreditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but without attaching gives the view the parent's layout params while
   * keeping the return value the dialog root. The later addView attaches it on request, and in
   * that case parent must be non-null.
   */
  @NonNull
  public static DialogBuyCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.dialog_buy_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyCreditBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports the id that was not found.
    int id;
    // Because id is updated before each search and used after the labeled block, the exception
    // always reports the lookup that failed. For example, if btnBuy and ivClose are found but
    // rvCredits is not, the message names rvCredits and tvExplain is never searched.
    missingId: {
      id = ViewIds.btnBuy;
      AppCompatButton btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = ViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.rvCredits;
      RecyclerView rvCredits = ViewBindings.findChildViewById(rootView, id);
      if (rvCredits == null) {
        break missingId;
      }

      id = ViewIds.tvExplain;
      AppCompatTextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only when all five views were found. The root must really be a
      // ShadowLayout or this cast throws.
      return new DialogBuyCreditBinding((ShadowLayout) rootView, btnBuy, ivClose, rvCredits,
          tvExplain, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
