/*
 * Binds a multi-step template screen rooted at a ConstraintLayout, holding a top and a bottom
 * RecyclerView and a caption TextView. Callers get an instance through inflate, optionally
 * attaching to a parent, or through bind on a view already built from this layout. The
 * RecyclerViews are handed back as found, with no adapter or layout manager set here.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class ViewTemplateMultiStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final TextView tvTryOurPicks;

  @NonNull
  public static ViewTemplateMultiStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout attributes are not applied until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTemplateMultiStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_template_multi_step, parent, false);
    if (attachToParent) {
      // parent must be non-null here. Adding after inflation keeps root, not parent, as the view
      // passed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewTemplateMultiStepBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvBottom, @NonNull RecyclerView rvTop, @NonNull TextView tvTryOurPicks) {
    this.rootView = rootView;
    this.rvBottom = rvBottom;
    this.rvTop = rvTop;
    this.tvTryOurPicks = tvTryOurPicks;
  }

  @NonNull
  public static ViewTemplateMultiStepBinding bind(@NonNull View rootView) {
    int id;
    // Checks rv_bottom first, then rv_top, then tv_try_our_picks. So with both lists missing, the
    // exception names rv_bottom.
    missingId: {
      id = ViewIds.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = ViewIds.rv_top;
      RecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = ViewIds.tv_try_our_picks;
      TextView tvTryOurPicks = ViewBindings.findChildViewById(rootView, id);
      if (tvTryOurPicks == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails with
      // ClassCastException before an instance exists.
      return new ViewTemplateMultiStepBinding((ConstraintLayout) rootView, rvBottom, rvTop,
          tvTryOurPicks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
