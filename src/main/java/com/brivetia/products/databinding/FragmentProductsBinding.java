/*
 * Gives typed access to the products layout's fragment container and background image, and creates
 * or attaches that layout through inflate and bind factories that all resolve to
 * LayoutRes.fragment_products. It declares no variables, so there is nothing to set after
 * creation.
 */
package com.brivetia.products.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.brivetia.products.LayoutRes;

public abstract class FragmentProductsBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fm;

  @NonNull
  public final AppCompatImageView ivBg;

  /**
   * Receives its views from the subclass, which passes a local field count of 0.
   */
  public FragmentProductsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fm, AppCompatImageView ivBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fm = fm;
    this.ivBg = ivBg;
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, leaving the root unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return inflate(inflater, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every inflate overload ends here, tying the layout resource to this binding type.
    return ViewDataBinding.<FragmentProductsBinding>inflateInternal(inflater, LayoutRes.fragment_products, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Pass the fragment's container with attachToRoot false so layout params resolve without
    // attaching.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProductsBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentProductsBinding)bind(bindingComponent, view, LayoutRes.fragment_products);
  }

  public static FragmentProductsBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_products instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
