/*
 * Binds the fragment_my_assets_list layout, whose FrameLayout root holds a refresh layout, a
 * RecyclerView, a state container and two included sub-layouts. bind resolves each child by id in
 * a fixed order. The two included layouts are found as plain Views and wrapped by their own
 * binding classes, so emptyView and errorView expose nested bindings rather than raw views. A
 * missing id stops the process with an exception that names that id.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class FragmentMyAssetsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding for the included empty layout. Its root is the view found under
   * ViewIds.emptyView, and the views inside it are reached through this object.
   */
  @NonNull
  public final LayoutMineViewEmptyBinding emptyView;

  @NonNull
  public final LayoutMineViewErrorBinding errorView;

  @NonNull
  public final RecyclerView rvInspirationList;

  @NonNull
  public final FrameLayout stateView;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentMyAssetsListBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutMineViewEmptyBinding emptyView, @NonNull LayoutMineViewErrorBinding errorView,
      @NonNull RecyclerView rvInspirationList, @NonNull FrameLayout stateView,
      @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.rvInspirationList = rvInspirationList;
    this.stateView = stateView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAssetsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAssetsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater. The parent only supplies layout params, and the addView
    // below does any attaching, which needs a non-null parent.
    View root = inflater.inflate(LayoutResources.fragment_my_assets_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAssetsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.emptyView;
      // Typed as plain View because only its existence is checked here. Its contents are resolved
      // by the nested bind call.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The nested bind runs at once, before errorView and the later ids are checked. Any failure
      // raised inside it therefore surfaces before problems with those later views.
      LayoutMineViewEmptyBinding binding_emptyView = LayoutMineViewEmptyBinding.bind(emptyView);

      id = ViewIds.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      LayoutMineViewErrorBinding binding_errorView = LayoutMineViewErrorBinding.bind(errorView);

      id = ViewIds.rvInspirationList;
      RecyclerView rvInspirationList = ViewBindings.findChildViewById(rootView, id);
      if (rvInspirationList == null) {
        break missingId;
      }

      id = ViewIds.stateView;
      FrameLayout stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Casts the root to FrameLayout only after every lookup has passed. A root of any other type
      // throws ClassCastException here.
      return new FragmentMyAssetsListBinding((FrameLayout) rootView, binding_emptyView,
          binding_errorView, rvInspirationList, stateView, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
