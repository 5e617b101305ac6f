/*
 * Binds the privacy footer layout, a ConstraintLayout with two dividers and three text views, to
 * typed public fields. inflate builds the view tree and hands it to bind. bind looks up each child
 * by id in a fixed order and builds the binding only when all five are found; otherwise it throws,
 * naming the first id that is missing. getRoot returns the ConstraintLayout so callers can place
 * the footer in their own hierarchy.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.brivetia.products.ViewIds;
import com.brivetia.products.LayoutRes;

public final class BottomPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialDivider d1;

  @NonNull
  public final MaterialDivider d2;

  @NonNull
  public final AppCompatTextView tvPaidServiceAgreement;

  @NonNull
  public final AppCompatTextView tvPrivacyPolicy;

  @NonNull
  public final AppCompatTextView tvTermOfService;

  private BottomPrivacyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialDivider d1,
      @NonNull MaterialDivider d2, @NonNull AppCompatTextView tvPaidServiceAgreement,
      @NonNull AppCompatTextView tvPrivacyPolicy, @NonNull AppCompatTextView tvTermOfService) {
    this.rootView = rootView;
    this.d1 = d1;
    this.d2 = d2;
    this.tvPaidServiceAgreement = tvPaidServiceAgreement;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvTermOfService = tvTermOfService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater take layout params from it, while attaching by hand keeps the
   * returned view the inflated root. With attachToParent true, parent must not be null.
   */
  @NonNull
  public static BottomPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.bottom_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPrivacyBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports the id that was not found.
    int id;
    // Each lookup assigns id before searching, so when the block is left early id still holds the
    // id that failed. For example, if d1 and d2 exist but tvPaidServiceAgreement does not, the
    // message carries the resource name of tvPaidServiceAgreement, and the last two lookups never
    // run.
    missingId: {
      id = ViewIds.d1;
      MaterialDivider d1 = ViewBindings.findChildViewById(rootView, id);
      if (d1 == null) {
        break missingId;
      }

      id = ViewIds.d2;
      MaterialDivider d2 = ViewBindings.findChildViewById(rootView, id);
      if (d2 == null) {
        break missingId;
      }

      id = ViewIds.tvPaidServiceAgreement;
      AppCompatTextView tvPaidServiceAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPaidServiceAgreement == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyPolicy;
      AppCompatTextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.tvTermOfService;
      AppCompatTextView tvTermOfService = ViewBindings.findChildViewById(rootView, id);
      if (tvTermOfService == null) {
        break missingId;
      }

      // This line is reached only after all five lookups succeed. The cast assumes the layout's
      // top element is a ConstraintLayout.
      return new BottomPrivacyBinding((ConstraintLayout) rootView, d1, d2,
          tvPaidServiceAgreement, tvPrivacyPolicy, tvTermOfService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
