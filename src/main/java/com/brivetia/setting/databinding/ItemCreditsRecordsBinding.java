/*
 * Wraps the item_credits_records layout by inflating it, or taking an already inflated view, and
 * exposing its ConstraintLayout root and three text views as final fields. Both inflate overloads
 * end in bind, so all lookup and error reporting happen in one place. A view that lacks any of the
 * ids fails with a NullPointerException naming the first absent id.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;

public final class ItemCreditsRecordsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvCreditDate;

  @NonNull
  public final AppCompatTextView tvCreditNum;

  @NonNull
  public final AppCompatTextView tvCreditType;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemCreditsRecordsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvCreditDate, @NonNull AppCompatTextView tvCreditNum,
      @NonNull AppCompatTextView tvCreditType) {
    this.rootView = rootView;
    this.tvCreditDate = tvCreditDate;
    this.tvCreditNum = tvCreditNum;
    this.tvCreditType = tvCreditType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCreditsRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreditsRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // done separately below. If attachToParent is true while parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(SettingLayouts.item_credits_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreditsRecordsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    // The lookups run in the order date, number, type, so when several ids are absent only the
    // first is reported.
    missingId: {
      id = SettingIds.tvCreditDate;
      AppCompatTextView tvCreditDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditDate == null) {
        break missingId;
      }

      id = SettingIds.tvCreditNum;
      AppCompatTextView tvCreditNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditNum == null) {
        break missingId;
      }

      id = SettingIds.tvCreditType;
      AppCompatTextView tvCreditType = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditType == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws a
      // ClassCastException here.
      return new ItemCreditsRecordsBinding((ConstraintLayout) rootView, tvCreditDate, tvCreditNum,
          tvCreditType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
