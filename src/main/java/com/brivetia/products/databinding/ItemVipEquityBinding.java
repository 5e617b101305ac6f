/*
 * Gives typed access to the icon and text views of the item_vip_equity layout and offers static
 * factories to build the binding. The inflate and bind overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads. Those overloads either
 * inflate the layout through ViewDataBinding.inflateInternal or bind an existing view through
 * ViewDataBinding.bind, and cast the result to this type.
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

public abstract class ItemVipEquityBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivIcon;
    @NonNull
    public final AppCompatTextView tvEquity;

    /**
     * The view references arrive already located by the subclass and are held as final fields.
     */
    public ItemVipEquityBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatImageView ivIcon,
                                AppCompatTextView tvEquity) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvEquity = tvEquity;
    }

    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null parent and false means the new root is returned unattached, and no parent
        // supplies its layout params.
        return (ItemVipEquityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_vip_equity, null, false, component);
    }

    public static ItemVipEquityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemVipEquityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the inflated root is added to parent.
        return (ItemVipEquityBinding) ViewDataBinding.inflateInternal(inflater, LayoutRes.item_vip_equity, parent, attachToParent, component);
    }

    @Deprecated
    public static ItemVipEquityBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVipEquityBinding) ViewDataBinding.bind(component, view, LayoutRes.item_vip_equity);
    }
}
