/*
 * Data-binding class for label_item that exposes its tvLabel text view and declares no bindable
 * variables. Every bind and inflate overload passes LayoutIds.label_item to the ViewDataBinding
 * helpers, with either the default component from DataBindingUtil or one the caller passes, and
 * casts the result to this type.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;

public abstract class LabelItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView tvLabel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the subclass supplies tvLabel already
   * resolved from the view tree.
   */
  public LabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView tvLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLabel = tvLabel;
  }

  public static LabelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LabelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // This calls the static ViewDataBinding helper; the cast holds only if the view was inflated
    // from label_item.
    return (LabelItemBinding)bind(component, view, LayoutIds.label_item);
  }

  @Deprecated
  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal does both inflating and attaching, unlike the view-binding classes, which
    // add the root to the parent themselves.
    return (LabelItemBinding)inflateInternal(inflater, LayoutIds.label_item, parent, attachToParent, component);
  }

  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LabelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (LabelItemBinding)inflateInternal(inflater, LayoutIds.label_item, null, false, component);
  }
}
