/*
 * Binds the dialog_share layout, whose root is a ShadowLayout, to typed fields: a close icon, a
 * RecyclerView list, a plain title text view and a banner title held as a nested
 * ItemBannerBinding. Every inflate path feeds into bind, which looks up the children in a fixed
 * order. It either returns a complete binding or throws a NullPointerException naming the first
 * missing id.
 */
package com.brivetia.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

import com.brivetia.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvShareList;

  /**
   * This is the same object that getRoot returns and has no id lookup of its own.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  /**
   * A nested binding over the title_banner view, which gives access to the banner's icon and text.
   */
  @NonNull
  public final ItemBannerBinding titleBanner;

  @NonNull
  public final AppCompatTextView titleNormal;

  private DialogShareBinding(@NonNull ShadowLayout rootView, @NonNull AppCompatImageView ivClose,
      @NonNull RecyclerView rvShareList, @NonNull ShadowLayout shadowLayout,
      @NonNull ItemBannerBinding titleBanner, @NonNull AppCompatTextView titleNormal) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvShareList = rvShareList;
    this.shadowLayout = shadowLayout;
    this.titleBanner = titleBanner;
    this.titleNormal = titleNormal;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only shapes the root's layout params, and any
    // requested attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvShareList;
      RecyclerView rvShareList = ViewBindings.findChildViewById(rootView, id);
      if (rvShareList == null) {
        break missingId;
      }

      // The root doubles as the shadowLayout field, so it needs no lookup or null check.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = R.id.title_banner;
      View titleBanner = ViewBindings.findChildViewById(rootView, id);
      if (titleBanner == null) {
        break missingId;
      }
      // Binding the banner can itself throw a NullPointerException, naming banner_icon or
      // banner_text when either is absent inside title_banner. That happens before title_normal is
      // ever checked.
      ItemBannerBinding binding_titleBanner = ItemBannerBinding.bind(titleBanner);

      id = R.id.title_normal;
      AppCompatTextView titleNormal = ViewBindings.findChildViewById(rootView, id);
      if (titleNormal == null) {
        break missingId;
      }

      return new DialogShareBinding((ShadowLayout) rootView, ivClose, rvShareList, shadowLayout,
          binding_titleBanner, titleNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
