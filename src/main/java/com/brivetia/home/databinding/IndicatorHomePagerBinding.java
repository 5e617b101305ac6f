/*
 * Binds the indicator_home_pager layout, a ConstraintLayout root with a FrameLayout, a
 * LottieAnimationView and a TextView, to public final fields. inflate builds the view tree and
 * bind resolves the three ids in the order flDot, lottieAnimationView, textView. The constructor
 * runs only once all three are found, so every instance holds non-null views, and a missing view
 * raises an exception naming its resource.
 */
package com.brivetia.home.databinding;


import com.brivetia.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class IndicatorHomePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDot;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView textView;

  /**
   * Inflates with no parent, so the root has no layout params from a container and stays detached.
   */
  @NonNull
  public static IndicatorHomePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorHomePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; false stops the inflater from
    // attaching, so attaching happens in the next step or not at all.
    View root = inflater.inflate(R.layout.indicator_home_pager, parent, false);
    // attachToParent true needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The covariant return type gives callers ConstraintLayout directly, with no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private IndicatorHomePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDot, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.flDot = flDot;
    this.lottieAnimationView = lottieAnimationView;
    this.textView = textView;
  }

  @NonNull
  public static IndicatorHomePagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flDot;
      FrameLayout flDot = ViewBindings.findChildViewById(rootView, id);
      if (flDot == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new IndicatorHomePagerBinding((ConstraintLayout) rootView, flDot, lottieAnimationView,
          textView);
    }
    // Example: if flDot exists but lottieAnimationView does not, the second check breaks out with
    // id set to R.id.lottieAnimationView, and textView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
