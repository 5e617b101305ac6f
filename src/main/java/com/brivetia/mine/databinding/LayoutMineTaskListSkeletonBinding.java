/*
 * Wraps the layout_mine_task_list_skeleton layout, a GridLayout root with no bound children. Its
 * inflate and bind return that root typed as GridLayout.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivetia.R;
public final class LayoutMineTaskListSkeletonBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  private LayoutMineTaskListSkeletonBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineTaskListSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineTaskListSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mine_task_list_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineTaskListSkeletonBinding bind(@NonNull View rootView) {
    // The only check bind makes, since no children are looked up. A null view fails here with the
    // message "rootView" rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a GridLayout, otherwise ClassCastException.
    return new LayoutMineTaskListSkeletonBinding((GridLayout) rootView);
  }
}
