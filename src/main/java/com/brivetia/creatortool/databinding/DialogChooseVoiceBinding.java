/*
 * View binding for the choose-voice dialog. inflate creates the layout and passes the root to
 * bind, which finds eight child views by id and builds the binding, or throws naming the first one
 * that is missing. The root is itself a ShadowLayout and is exposed twice: through getRoot() and
 * through the public shadowLayout field. The class only holds references and wires no listeners or
 * data.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.lihang.ShadowLayout;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
import com.brivetia.utils.weiget.ButtonStatusBarView;

public final class DialogChooseVoiceBinding implements ViewBinding {

  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout flTitle;

  /**
   * Typed as a plain TextView and found by R.id.ivClose.
   */
  @NonNull
  public final TextView ivClose;

  @NonNull
  public final AppCompatImageView ivNoVoiceCheckbox;

  @NonNull
  public final LinearLayout llNoVoice;

  @NonNull
  public final RecyclerView rvVoiceList;

  /**
   * Same object as rootView, because bind casts the root instead of looking this view up.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final ButtonStatusBarView statusBarView;

  @NonNull
  public final TabLayout tabCategory;

  @NonNull
  public static DialogChooseVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so a null parent with attachToParent true
    // throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.dialog_choose_voice, parent, false);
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

  private DialogChooseVoiceBinding(@NonNull ShadowLayout rootView, @NonNull View divider,
      @NonNull FrameLayout flTitle, @NonNull TextView ivClose,
      @NonNull AppCompatImageView ivNoVoiceCheckbox, @NonNull LinearLayout llNoVoice,
      @NonNull RecyclerView rvVoiceList, @NonNull ShadowLayout shadowLayout,
      @NonNull ButtonStatusBarView statusBarView, @NonNull TabLayout tabCategory) {
    this.rootView = rootView;
    this.divider = divider;
    this.flTitle = flTitle;
    this.ivClose = ivClose;
    this.ivNoVoiceCheckbox = ivNoVoiceCheckbox;
    this.llNoVoice = llNoVoice;
    this.rvVoiceList = rvVoiceList;
    this.shadowLayout = shadowLayout;
    this.statusBarView = statusBarView;
    this.tabCategory = tabCategory;
  }

  @NonNull
  public static DialogChooseVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id set to that view's id for
    // the error message.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivClose;
      TextView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivNoVoiceCheckbox;
      AppCompatImageView ivNoVoiceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivNoVoiceCheckbox == null) {
        break missingId;
      }

      id = R.id.llNoVoice;
      LinearLayout llNoVoice = ViewBindings.findChildViewById(rootView, id);
      if (llNoVoice == null) {
        break missingId;
      }

      id = R.id.rvVoiceList;
      RecyclerView rvVoiceList = ViewBindings.findChildViewById(rootView, id);
      if (rvVoiceList == null) {
        break missingId;
      }

      // No lookup happens here, so id is not updated; a root of the wrong type fails with
      // ClassCastException instead of the missing-view error.
      ShadowLayout shadowLayout = (ShadowLayout) rootView;

      id = R.id.statusBarView;
      ButtonStatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tabCategory;
      TabLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      // The same root is passed twice, once as rootView and once as shadowLayout.
      return new DialogChooseVoiceBinding((ShadowLayout) rootView, divider, flTitle, ivClose,
          ivNoVoiceCheckbox, llNoVoice, rvVoiceList, shadowLayout, statusBarView, tabCategory);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
