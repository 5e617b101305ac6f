/*
 * Wraps the current-plan badge layout, whose root is itself a single AppCompatTextView, in a
 * binding. Both inflate overloads delegate to bind, which null-checks the root and casts it.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.brivetia.products.LayoutRes;

public final class BadgeCurrentPlanBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvEquity;

  private BadgeCurrentPlanBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvEquity) {
    this.rootView = rootView;
    this.tvEquity = tvEquity;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BadgeCurrentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and added afterwards, so the return value stays the inflated
   * text view rather than the parent. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static BadgeCurrentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.badge_current_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BadgeCurrentPlanBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the tvEquity text view, so getRoot and tvEquity return the same object. A root
    // of any other type fails this cast with a ClassCastException.
    AppCompatTextView tvEquity = (AppCompatTextView) rootView;

    return new BadgeCurrentPlanBinding((AppCompatTextView) rootView, tvEquity);
  }
}
