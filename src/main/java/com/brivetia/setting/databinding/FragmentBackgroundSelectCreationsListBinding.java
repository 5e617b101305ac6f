/*
 * Inflates fragment_background_select_creations_list, whose FrameLayout root holds a
 * SmartRefreshLayout and a RecyclerView; bind finds both by id and stores them with the root, or
 * throws a NullPointerException naming whichever id is absent first.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivetia.R;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout fragment_background_select_creations_list.xml (written in the form of the generated view bindings).
 */
public final class FragmentBackgroundSelectCreationsListBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to it; getRoot returns this same instance on
   * every call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final RecyclerView rvList;

  private FragmentBackgroundSelectCreationsListBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout srlRefresh, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.srlRefresh = srlRefresh;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundSelectCreationsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundSelectCreationsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_background_select_creations_list, parent, false);
    // Adding here rather than letting inflate attach keeps root as the returned view, since
    // attaching inside inflate would return parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundSelectCreationsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.srlRefresh;
      // srlRefresh is checked first, so if both views are missing only srlRefresh's id appears in
      // the exception.
      SmartRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentBackgroundSelectCreationsListBinding((FrameLayout) rootView, srlRefresh, rvList);
    }
    // id still holds the value assigned just before the failed lookup, and that value is turned
    // into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

