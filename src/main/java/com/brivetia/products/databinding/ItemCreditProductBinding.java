/*
 * Exposes the five views of the item_credit_product layout as typed fields; the layout has no
 * variables. The static inflate and bind methods resolve through ViewDataBinding with
 * LayoutRes.item_credit_product, using the default binding component unless one is given. A
 * subclass passes the located views to the constructor.
 */
package com.brivetia.products.databinding;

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

import com.brivetia.products.LayoutRes;

public abstract class ItemCreditProductBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvCredits;

  @NonNull
  public final AppCompatTextView tvOff;

  @NonNull
  public final AppCompatTextView tvPrice;

  /**
   * The views are stored as given, and _localFieldCount is forwarded to the base, which sizes its
   * observer slots from it.
   */
  public ItemCreditProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, AppCompatImageView ivIcon, AppCompatTextView tvCredits,
      AppCompatTextView tvOff, AppCompatTextView tvPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivIcon = ivIcon;
    this.tvCredits = tvCredits;
    this.tvOff = tvOff;
    this.tvPrice = tvPrice;
  }

  @NonNull
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. When attachToRoot is true, the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied to the new view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating one, using the default component.
   */
  public static ItemCreditProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths end here, which fixes this binding type to item_credit_product.
    return ViewDataBinding.<ItemCreditProductBinding>inflateInternal(inflater, LayoutRes.item_credit_product, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemCreditProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCreditProductBinding>inflateInternal(inflater, LayoutRes.item_credit_product, null, false, component);
  }

  @Deprecated
  public static ItemCreditProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding, so the result is cast to this type.
    return (ItemCreditProductBinding)bind(component, view, LayoutRes.item_credit_product);
  }
}
