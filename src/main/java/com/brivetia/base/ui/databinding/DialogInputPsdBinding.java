/*
 * Ties the views of the LayoutIds.dialog_input_psd layout to eleven typed fields of mixed view
 * types under a ShadowLayout root. inflate builds the tree without attaching it, adds it to the
 * parent if asked, then calls bind; bind can also be called on an existing tree. bind checks the
 * eleven child IDs one after another and builds the object only when all eleven are found, so no
 * public field is null on a constructed instance.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.LayoutIds;

public final class DialogInputPsdBinding implements ViewBinding {
  /**
   * The view given to bind, narrowed to ShadowLayout, which getRoot returns; it is not one of the
   * eleven looked-up children.
   */
  @NonNull
  private final ShadowLayout rootView;

  /**
   * This field and the other three dot fields are typed only as View because bind looks them up as
   * View, so any subclass-specific call needs a cast.
   */
  @NonNull
  public final View dotPsd1;

  @NonNull
  public final View dotPsd2;

  @NonNull
  public final View dotPsd3;

  @NonNull
  public final View dotPsd4;

  @NonNull
  public final EditText etHiddenInput;

  @NonNull
  public final LinearLayout llPasswordContainer;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public static DialogInputPsdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies the
    // root's layout parameters. Attaching, if asked, is done next with addView, which needs parent
    // to be non-null.
    View root = inflater.inflate(LayoutIds.dialog_input_psd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  private DialogInputPsdBinding(@NonNull ShadowLayout rootView, @NonNull View dotPsd1,
      @NonNull View dotPsd2, @NonNull View dotPsd3, @NonNull View dotPsd4,
      @NonNull EditText etHiddenInput, @NonNull LinearLayout llPasswordContainer,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvDesc,
      @NonNull TextView tvErrorTips, @NonNull AppCompatTextView tvSubmit,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.dotPsd1 = dotPsd1;
    this.dotPsd2 = dotPsd2;
    this.dotPsd3 = dotPsd3;
    this.dotPsd4 = dotPsd4;
    this.etHiddenInput = etHiddenInput;
    this.llPasswordContainer = llPasswordContainer;
    this.tvCancel = tvCancel;
    this.tvDesc = tvDesc;
    this.tvErrorTips = tvErrorTips;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogInputPsdBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Lookups run in the same order as the constructor parameters, and the first null breaks out
    // with id still set. If only tvErrorTips is absent, eight lookups succeed, the message names
    // ViewIds.tvErrorTips, and tvSubmit and tvTitle are never searched.
    missingId: {
      id = ViewIds.dotPsd1;
      View dotPsd1 = ViewBindings.findChildViewById(rootView, id);
      if (dotPsd1 == null) {
        break missingId;
      }

      id = ViewIds.dotPsd2;
      View dotPsd2 = ViewBindings.findChildViewById(rootView, id);
      if (dotPsd2 == null) {
        break missingId;
      }

      id = ViewIds.dotPsd3;
      View dotPsd3 = ViewBindings.findChildViewById(rootView, id);
      if (dotPsd3 == null) {
        break missingId;
      }

      id = ViewIds.dotPsd4;
      View dotPsd4 = ViewBindings.findChildViewById(rootView, id);
      if (dotPsd4 == null) {
        break missingId;
      }

      id = ViewIds.etHiddenInput;
      EditText etHiddenInput = ViewBindings.findChildViewById(rootView, id);
      if (etHiddenInput == null) {
        break missingId;
      }

      id = ViewIds.llPasswordContainer;
      LinearLayout llPasswordContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPasswordContainer == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvDesc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tvErrorTips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = ViewIds.tvSubmit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ShadowLayout, even after all eleven lookups
      // have passed.
      return new DialogInputPsdBinding((ShadowLayout) rootView, dotPsd1, dotPsd2, dotPsd3, dotPsd4,
          etHiddenInput, llPasswordContainer, tvCancel, tvDesc, tvErrorTips, tvSubmit, tvTitle);
    }
    // Converts the numeric ID into its full resource name for the message. This runs only after a
    // break, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
