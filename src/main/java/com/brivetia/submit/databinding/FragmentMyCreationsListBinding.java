/*
 * Binds the layout identified by SubmitLayoutIds.fragment_my_creations_list: a ConstraintLayout
 * root with a RecyclerView and a SmartRefreshLayout from the scwang refresh library among its
 * descendants. inflate builds the tree and bind finds both views by ID.
 */
package com.brivetia.submit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.submit.SubmitViewIds;
import com.brivetia.submit.SubmitLayoutIds;

public final class FragmentMyCreationsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  private FragmentMyCreationsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull SmartRefreshLayout srlRefresh) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCreationsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so no container layout params are generated; the caller
    // attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCreationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout root rather than parent; attaching
    // is done by addView only when requested, and that needs a non-null parent.
    View root = inflater.inflate(SubmitLayoutIds.fragment_my_creations_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCreationsListBinding bind(@NonNull View rootView) {
    int id;
    // rvList is checked before srlRefresh, so if both are absent the exception names rvList; id
    // always holds the ID of the lookup that failed.
    missingId: {
      id = SubmitViewIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = SubmitViewIds.srlRefresh;
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentMyCreationsListBinding((ConstraintLayout) rootView, rvList, srlRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
