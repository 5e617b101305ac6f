/*
 * Binds the subject-list layout's two required children, an inspiration RecyclerView and a
 * SmartRefreshLayout, to typed fields. The inflate overloads inflate the layout and pass its root
 * to bind, which looks up both children by id and throws, naming the first one missing.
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
import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

public final class FragmentSubjectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInspirationList;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentSubjectListBinding(@NonNull LinearLayout rootView,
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
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(InspirationLayouts.fragment_inspiration_list, parent, false); // creatortool's subject sheet holds fragment_subject_list
    if (attachToParent) {
      // parent must be non-null here, because @Nullable only holds when attachToParent is false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubjectListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rvInspirationList is checked before swipeRefresh, so when both are missing the error names
      // rvInspirationList.
      id = InspirationIds.rvInspirationList;
      RecyclerView rvInspirationList = ViewBindings.findChildViewById(rootView, id);
      if (rvInspirationList == null) {
        break missingId;
      }

      id = InspirationIds.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentSubjectListBinding((LinearLayout) rootView, rvInspirationList,
          swipeRefresh);
    }
    // Reached only when a lookup broke out of the block, with id still holding that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
