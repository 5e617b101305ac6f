/*
 * Binds the layout_mine_view_empty layout, a LinearLayout root with two required text views,
 * tvHint and tvRetry. inflate creates the views and calls bind, which finds both children and
 * builds the binding. If either is missing, bind throws a NullPointerException with the resource
 * name of the first one missing, checking tvHint before tvRetry.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;
import com.brivetia.assets.ViewIds;
public final class LayoutMineViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvRetry;

  private LayoutMineViewEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvRetry) {
    this.rootView = rootView;
    this.tvHint = tvHint;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMineViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMineViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_mine_view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineViewEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids come from ViewIds rather than R.id. On failure the same id goes to
      // getResourceName, so it must resolve in rootView's resources, or that call throws
      // Resources.NotFoundException instead.
      id = ViewIds.tvHint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ViewIds.tvRetry;
      AppCompatTextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // Reached only when both lookups succeed, and the cast needs a LinearLayout root.
      return new LayoutMineViewEmptyBinding((LinearLayout) rootView, tvHint, tvRetry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
