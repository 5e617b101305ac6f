/*
 * Binds the fragment_home_template_list2 layout, whose root is a SmartRefreshLayout containing a
 * RecyclerView. inflate creates the tree and forwards its root to bind. bind checks the one
 * required child by id and builds the holder, or throws naming that id if it is absent.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeTemplateList2Binding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public static FragmentHomeTemplateList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTemplateList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_template_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  private FragmentHomeTemplateList2Binding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvTemplateList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvTemplateList = rvTemplateList;
  }

  @NonNull
  public static FragmentHomeTemplateList2Binding bind(@NonNull View rootView) {
    // refreshLayout is the root itself, so refreshLayout and getRoot() are the same object; a root
    // that is not a SmartRefreshLayout fails this cast before any lookup runs.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.rvTemplateList;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      // When the list is absent, control leaves the block with id still set to rvTemplateList's
      // id, which the throw below turns into its resource name.
      if (rvTemplateList == null) {
        break missingId;
      }

      return new FragmentHomeTemplateList2Binding((SmartRefreshLayout) rootView, refreshLayout,
          rvTemplateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
