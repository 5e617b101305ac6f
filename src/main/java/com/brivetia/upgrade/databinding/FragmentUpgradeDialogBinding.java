/*
 * Declares the upgrade dialog binding type. It exposes seven public view fields fixed at
 * construction, a bindable mVm view model that subclasses set through setVm, and static inflate
 * and bind factories. Every inflate overload ends in inflateInternal with the
 * fragment_upgrade_dialog layout, and every bind overload ends in ViewDataBinding.bind with the
 * same id. When no component is passed, DataBindingUtil's default component is used, and each
 * result is cast to this type.
 */
package com.brivetia.upgrade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.upgrade.UpgradeVM;
import com.brivetia.upgrade.UpgradeLayoutIds;

public abstract class FragmentUpgradeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivRocket;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSize;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the view model last passed to setVm; it is null until one is set, and getVm returns it
   * unchanged.
   */
  @Bindable
  protected UpgradeVM mVm;

  public FragmentUpgradeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCard, AppCompatImageView ivClose, AppCompatImageView ivRocket, View line,
      AppCompatTextView tvDesc, AppCompatTextView tvSize, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCard = clCard;
    this.ivClose = ivClose;
    this.ivRocket = ivRocket;
    this.line = line;
    this.tvDesc = tvDesc;
    this.tvSize = tvSize;
    this.tvTitle = tvTitle;
  }

  /**
   * The shown implementation stores vm in mVm, marks it dirty and requests a rebind so the views
   * reflect it.
   */
  public abstract void setVm(@Nullable UpgradeVM vm);

  @Nullable
  public UpgradeVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is not attached to anything.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and attachToRoot false are passed, so the caller must add the root view
    // itself.
    return (FragmentUpgradeDialogBinding)inflateInternal(inflater, UpgradeLayoutIds.fragment_upgrade_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentUpgradeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (FragmentUpgradeDialogBinding)inflateInternal(inflater, UpgradeLayoutIds.fragment_upgrade_dialog, root, attachToRoot, component);
  }

  public static FragmentUpgradeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUpgradeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast throws ClassCastException if the view's layout yields a different binding class.
    return (FragmentUpgradeDialogBinding)bind(component, view, UpgradeLayoutIds.fragment_upgrade_dialog);
  }
}
