/*
 * Binds the fragment_assets_creations_new layout to typed fields for its eight required child
 * views. The inflate methods build the tree and pass its root to bind, which finds each child by
 * id in declaration order and calls the private constructor only when all are present. If any is
 * missing, bind throws a NullPointerException naming the first absent id instead of returning a
 * partial binding.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;
import com.brivetia.base.ui.weiget.ClearAbleEditText;

public final class FragmentAssetsCreationsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both CardView fields need CardView instances under their ids, or the lookup throws
   * ClassCastException.
   */
  @NonNull
  public final CardView cvCancel;

  @NonNull
  public final CardView cvFilter;

  @NonNull
  public final ClearAbleEditText etSearch;

  @NonNull
  public final AppCompatImageView ivHintClose;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final SmartRefreshLayout refreshAssets;

  @NonNull
  public final RecyclerView rvAssetsList;

  /**
   * Typed as ShadowLayout from a third-party library, so the view under this id must be of that
   * class.
   */
  @NonNull
  public final ShadowLayout slToWebView;

  private FragmentAssetsCreationsNewBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvCancel, @NonNull CardView cvFilter,
      @NonNull ClearAbleEditText etSearch, @NonNull AppCompatImageView ivHintClose,
      @NonNull LinearLayout llSearch, @NonNull SmartRefreshLayout refreshAssets,
      @NonNull RecyclerView rvAssetsList, @NonNull ShadowLayout slToWebView) {
    this.rootView = rootView;
    this.cvCancel = cvCancel;
    this.cvFilter = cvFilter;
    this.etSearch = etSearch;
    this.ivHintClose = ivHintClose;
    this.llSearch = llSearch;
    this.refreshAssets = refreshAssets;
    this.rvAssetsList = rvAssetsList;
    this.slToWebView = slToWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetsCreationsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetsCreationsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root its layout params while the returned
    // view stays the layout root that bind expects.
    View root = inflater.inflate(LayoutResources.fragment_assets_creations_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetsCreationsNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id at the first view not found; for example, if cvCancel is found but
    // cvFilter is not, id is ViewIds.cvFilter and the six later lookups are skipped.
    missingId: {
      id = ViewIds.cvCancel;
      CardView cvCancel = ViewBindings.findChildViewById(rootView, id);
      if (cvCancel == null) {
        break missingId;
      }

      id = ViewIds.cvFilter;
      CardView cvFilter = ViewBindings.findChildViewById(rootView, id);
      if (cvFilter == null) {
        break missingId;
      }

      id = ViewIds.etSearch;
      ClearAbleEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.ivHintClose;
      AppCompatImageView ivHintClose = ViewBindings.findChildViewById(rootView, id);
      if (ivHintClose == null) {
        break missingId;
      }

      id = ViewIds.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = ViewIds.refreshAssets;
      SmartRefreshLayout refreshAssets = ViewBindings.findChildViewById(rootView, id);
      if (refreshAssets == null) {
        break missingId;
      }

      id = ViewIds.rvAssetsList;
      RecyclerView rvAssetsList = ViewBindings.findChildViewById(rootView, id);
      if (rvAssetsList == null) {
        break missingId;
      }

      id = ViewIds.slToWebView;
      ShadowLayout slToWebView = ViewBindings.findChildViewById(rootView, id);
      if (slToWebView == null) {
        break missingId;
      }

      // The cast succeeds only if the root of the layout is a LinearLayout; it runs after all
      // eight lookups have succeeded.
      return new FragmentAssetsCreationsNewBinding((LinearLayout) rootView, cvCancel, cvFilter,
          etSearch, ivHintClose, llSearch, refreshAssets, rvAssetsList, slToWebView);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
