/*
 * Binds the fragment_assets_references layout, including two included layouts that get their own
 * binding objects. The inflate methods hand the inflated root to bind, which finds each child by
 * id; for emptyView and errorView it passes the found view to that layout's own bind and keeps the
 * resulting binding rather than the raw view. Any missing id makes bind throw a
 * NullPointerException that names it.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;
import com.brivetia.base.ui.view.ColourFullButtonGroup;

public final class FragmentAssetsReferencesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ColourFullButtonGroup buttonGroup;

  /**
   * Holds the binding built from the included view, not the view itself, so callers reach its
   * inner views through this object.
   */
  @NonNull
  public final LayoutMineViewEmptyBinding emptyView;

  @NonNull
  public final LayoutMineViewErrorBinding errorView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A FrameLayout is required under this id; the type is checked by the lookup's cast in bind.
   */
  @NonNull
  public final FrameLayout stateView;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentAssetsReferencesBinding(@NonNull LinearLayout rootView,
      @NonNull ColourFullButtonGroup buttonGroup, @NonNull LayoutMineViewEmptyBinding emptyView,
      @NonNull LayoutMineViewErrorBinding errorView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout stateView, @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.buttonGroup = buttonGroup;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.stateView = stateView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetsReferencesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetsReferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached by the addView below when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(LayoutResources.fragment_assets_references, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetsReferencesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view.
    missingId: {
      id = ViewIds.buttonGroup;
      ColourFullButtonGroup buttonGroup = ViewBindings.findChildViewById(rootView, id);
      if (buttonGroup == null) {
        break missingId;
      }

      id = ViewIds.emptyView;
      // Looked up as a plain View because only its presence is checked here; any check of its
      // inner views is left to LayoutMineViewEmptyBinding.bind.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a non-null view; anything
      // it throws is not caught here and leaves this method.
      LayoutMineViewEmptyBinding binding_emptyView = LayoutMineViewEmptyBinding.bind(emptyView);

      id = ViewIds.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // Same two-step pattern as emptyView: find the included root, then bind it into its own
      // binding object.
      LayoutMineViewErrorBinding binding_errorView = LayoutMineViewErrorBinding.bind(errorView);

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // The two nested bindings take the place of the raw included views in the constructor call.
      return new FragmentAssetsReferencesBinding((LinearLayout) rootView, buttonGroup,
          binding_emptyView, binding_errorView, recyclerView, stateView, swipeRefresh);
    }
    // Reached only through a break; getResourceName gives the readable name of the missing id for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
