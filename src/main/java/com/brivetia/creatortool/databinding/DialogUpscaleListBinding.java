/*
 * Abstract data-binding holder for the upscale-list dialog, exposing its confirm text, a
 * ConstraintLayout named dialogRoot, the close image, a RecyclerView and hint and title texts.
 * Every static factory ends in ViewDataBinding's bind or inflateInternal with the
 * dialog_upscale_list layout id. Overloads without a component first fill in
 * DataBindingUtil.getDefaultComponent(). The concrete subclass resolves the views and passes them
 * to the public constructor.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.LayoutIds;

public abstract class DialogUpscaleListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView buttonConfirm;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvModelList;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  public static DialogUpscaleListBinding bind(@NonNull View view) {
    // Binds an already-inflated view, using the default component, which stays null unless one was
    // set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpscaleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the inflated view is added to parent. Either way, parent supplies
    // layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogUpscaleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create. The cast narrows the general
    // ViewDataBinding it returns.
    return (DialogUpscaleListBinding)bind(component, view, LayoutIds.dialog_upscale_list);
  }

  @Deprecated
  @NonNull
  public static DialogUpscaleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen together in inflateInternal, so the returned binding already
    // refers to the new views.
    return (DialogUpscaleListBinding)inflateInternal(inflater, LayoutIds.dialog_upscale_list,
    root, attachToRoot, component);
  }

  @NonNull
  public static DialogUpscaleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation. With no parent, the root's XML layout_ attributes are ignored.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpscaleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return (DialogUpscaleListBinding)inflateInternal(inflater, LayoutIds.dialog_upscale_list, null, false, component);
  }

  /**
   * Stores the child views as given by the subclass. _localFieldCount tells the base class how
   * many observable fields to track.
   */
  public DialogUpscaleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView buttonConfirm, ConstraintLayout dialogRoot, AppCompatImageView ivClose,
      RecyclerView rvModelList, AppCompatTextView tvHint, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonConfirm = buttonConfirm;
    this.dialogRoot = dialogRoot;
    this.ivClose = ivClose;
    this.rvModelList = rvModelList;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }
}
