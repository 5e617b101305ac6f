/*
 * Declares the data-binding type for the fragment_benefit layout, exposing two images, a title
 * text view and a plain View as fields. The class is abstract: inflate and bind go through
 * ViewDataBinding and DataBindingUtil, which create the concrete binding registered for this
 * layout id and return it as this type. The overloads without a component pass DataBindingUtil's
 * default component, while the deprecated overloads accept one explicitly.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.products.LayoutRes;

public abstract class FragmentBenefitBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView info;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vipBg;

  /**
   * Only subclasses can invoke this, since the class is abstract. _localFieldCount and the binding
   * component are handed straight to ViewDataBinding along with the root.
   */
  public FragmentBenefitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView info, AppCompatImageView ivClose, AppCompatTextView tvTitle, View vipBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.vipBg = vipBg;
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attach flag mean the inflated root is returned detached, with no
    // parent layout params applied.
    return ViewDataBinding.<FragmentBenefitBinding>inflateInternal(inflater, LayoutRes.fragment_benefit, null, false, component);
  }

  @NonNull
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentBenefitBinding>inflateInternal(inflater, LayoutRes.fragment_benefit, parent, attachToParent, component);
  }

  public static FragmentBenefitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBenefitBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with this layout's id, so the registered concrete
    // binding is created for view, and then casts the result to this type.
    return (FragmentBenefitBinding)bind(component, view, LayoutRes.fragment_benefit);
  }
}
