/*
 * Binds the fragment_activity_submissions layout: inflate builds the tree from a LinearLayout
 * root, and bind looks up the six children by id in declaration order, from tvAll to flStateView.
 * The binding is built only when all are found; the first missing one ends the lookup with a
 * NullPointerException naming that id.
 */
package com.brivetia.activities.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivetia.R;

/** Binding for fragment_activity_submissions; every view below is required, or bind throws. */
public final class FragmentActivitySubmissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvAwarded;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView rvSubmissions;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final FrameLayout flStateView;

  /**
   * Private, so only bind creates instances, once every view has been found.
   */
  private FragmentActivitySubmissionsBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAll, @NonNull TextView tvAwarded, @NonNull SmartRefreshLayout swipeRefresh, @NonNull RecyclerView rvSubmissions, @NonNull TextView tvEmpty, @NonNull FrameLayout flStateView) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvAwarded = tvAwarded;
    this.swipeRefresh = swipeRefresh;
    this.rvSubmissions = rvSubmissions;
    this.tvEmpty = tvEmpty;
    this.flStateView = flStateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitySubmissionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitySubmissionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false during inflation and the root is added afterwards, so attachToParent true
    // with a null parent fails.
    View root = inflater.inflate(R.layout.fragment_activity_submissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitySubmissionsBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block leaves id holding the view that was not found.
    missingId: {
      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvAwarded;
      TextView tvAwarded = ViewBindings.findChildViewById(rootView, id);
      if (tvAwarded == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.rvSubmissions;
      RecyclerView rvSubmissions = ViewBindings.findChildViewById(rootView, id);
      if (rvSubmissions == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.flStateView;
      FrameLayout flStateView = ViewBindings.findChildViewById(rootView, id);
      if (flStateView == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout, so a different root type throws ClassCastException here.
      return new FragmentActivitySubmissionsBinding((LinearLayout) rootView, tvAll, tvAwarded, swipeRefresh, rvSubmissions, tvEmpty, flStateView);
    }
    // The full resource name makes the message point at the missing view, for example
    // package:id/rvSubmissions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
