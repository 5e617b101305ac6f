/*
 * Declares typed view fields and four bindable values for the ratio_item layout: a background
 * drawable, an icon drawable, a label and an enable flag. It also provides the static factories
 * that inflate or bind that layout. Subclasses supply the setters, which store a value and ask for
 * a rebind. The getters here only read the stored field, so they return the last value set, or
 * null before any set. Every factory ends in ViewDataBinding.inflateInternal or bind with
 * LayoutIds.ratio_item, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.brivetia.creatortool.databinding;

import android.graphics.drawable.Drawable;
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

import com.brivetia.creatortool.LayoutIds;

public abstract class RatioItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvLabel;

  @Bindable
  protected Drawable mBg;

  @Bindable
  protected Drawable mIcon;

  @Bindable
  protected String mLabel;

  /**
   * Boxed so it can be null; how a null is applied to the views is decided by the subclass that
   * implements setEnable.
   */
  @Bindable
  protected Boolean mEnable;

  /**
   * Receives the three views already located by the subclass; _localFieldCount is the number of
   * observable fields that subclass tracks.
   */
  public RatioItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, AppCompatImageView ivIcon, AppCompatTextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
  }

  public abstract void setBg(@Nullable Drawable bg);

  @Nullable
  public Drawable getBg() {
    return mBg;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }

  public abstract void setLabel(@Nullable String label);

  @Nullable
  public String getLabel() {
    return mLabel;
  }

  public abstract void setEnable(@Nullable Boolean enable);

  @Nullable
  public Boolean getEnable() {
    return mEnable;
  }

  /**
   * Uses the default component, so any binding component registered through DataBindingUtil
   * applies to the inflated item.
   */
  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RatioItemBinding>inflateInternal(inflater, LayoutIds.ratio_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the item's root gets no layout params from a
   * parent.
   */
  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RatioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RatioItemBinding>inflateInternal(inflater, LayoutIds.ratio_item, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the view must come from ratio_item for the cast to
   * succeed.
   */
  public static RatioItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RatioItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RatioItemBinding)bind(component, view, LayoutIds.ratio_item);
  }
}
