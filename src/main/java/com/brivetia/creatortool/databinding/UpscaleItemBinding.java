/*
 * Declares the data-binding base for an upscale option row: three views (icon, resolution text,
 * cost text) and one bindable UpscaleCostItem variable. Storing the variable is left to a subclass
 * through setBean. Every inflate and bind overload funnels into ViewDataBinding with the
 * upscale_item layout, using the default binding component unless one is passed.
 */
package com.brivetia.creatortool.databinding;

import app.creator.UpscaleCostItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;

public abstract class UpscaleItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView tvCost;

  @NonNull
  public final AppCompatTextView tvResolution;

  /**
   * Holds the bean the layout binds; getBean returns it directly, so it reads back null when none
   * has been stored.
   */
  @Bindable
  protected UpscaleCostItem mBean;

  /**
   * The view arguments arrive already resolved from the mapped bindings, and _localFieldCount
   * tells the base how many observable fields it tracks.
   */
  public UpscaleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView tvCost, AppCompatTextView tvResolution) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.tvCost = tvCost;
    this.tvResolution = tvResolution;
  }

  public abstract void setBean(@Nullable UpscaleCostItem bean);

  @Nullable
  public UpscaleCostItem getBean() {
    return mBean;
  }

  @NonNull
  public static UpscaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UpscaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UpscaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Both deprecated overloads take an explicit component; the non-deprecated ones reach them
    // with the default component.
    return ViewDataBinding.<UpscaleItemBinding>inflateInternal(inflater, LayoutIds.upscale_item, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static UpscaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UpscaleItemBinding>inflateInternal(inflater, LayoutIds.upscale_item, null, false, component);
  }

  public static UpscaleItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UpscaleItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The returned binding is cast to this type, so the view must come from the upscale_item
    // layout.
    return (UpscaleItemBinding)bind(component, view, LayoutIds.upscale_item);
  }
}
