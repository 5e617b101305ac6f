/*
 * Binds a layout rooted at a LinearLayout that holds a RecyclerView and a SmartRefreshLayout. The
 * layout resource comes from InspirationLayouts and the view IDs from ViewIds rather than from R.
 * bind looks up the two views by those IDs and throws a NullPointerException with the resource
 * name of whichever is missing first.
 */
package com.brivetia.mine.databinding;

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

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.assets.ViewIds;
public final class FragmentMySubjectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInspirationList;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentMySubjectListBinding(@NonNull LinearLayout rootView,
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
  public static FragmentMySubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.brivetia.inspiration.InspirationLayouts.fragment_inspiration_list, parent, false); // creatortool's subject sheet holds fragment_my_subject_list
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySubjectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // bind succeeds on any root whose descendants carry these ViewIds values, whatever layout
      // the root came from; rvInspirationList is checked first, so it is the one reported if both
      // are absent.
      id = ViewIds.rvInspirationList;
      RecyclerView rvInspirationList = ViewBindings.findChildViewById(rootView, id);
      if (rvInspirationList == null) {
        break missingId;
      }

      id = ViewIds.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new FragmentMySubjectListBinding((LinearLayout) rootView, rvInspirationList,
          swipeRefresh);
    }
    // Reached only through a break, with id holding the value of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
