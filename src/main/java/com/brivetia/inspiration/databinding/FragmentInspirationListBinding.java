/*
 * Binds the inspiration list fragment layout, exposing its RecyclerView and its
 * SmartRefreshLayout, and throws with the resource name when either is missing under the root.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.inspiration.InspirationIds;
import com.brivetia.inspiration.InspirationLayouts;

public final class FragmentInspirationListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInspirationList;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentInspirationListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvInspirationList, @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.rvInspirationList = rvInspirationList;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspirationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspirationListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate(inflater) reaches here with a null parent and false, giving a detached view with no
    // parent layout params.
    View root = inflater.inflate(InspirationLayouts.fragment_inspiration_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspirationListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up before the refresh layout, so if both are missing the list's id is
      // reported.
      id = InspirationIds.rvInspirationList;
      RecyclerView rvInspirationList = ViewBindings.findChildViewById(rootView, id);
      if (rvInspirationList == null) {
        break missingId;
      }

      // Reached only when the list exists; id now refers to the refresh layout.
      id = InspirationIds.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found; any other root type
      // throws ClassCastException here.
      return new FragmentInspirationListBinding((LinearLayout) rootView, rvInspirationList,
          swipeRefresh);
    }
    // Resource names come from the root's own Resources, so the id must exist in them or
    // getResourceName throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
