/*
 * Gives typed access to the img_item layout, whose only exposed view is the AppCompatImageView
 * ivImg. Every factory ends in ViewDataBinding's bind or inflateInternal with LayoutIds.img_item
 * and casts the result to this type. The no-component overloads pass DataBindingUtil's default
 * component.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;

public abstract class ImgItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivImg;

    public static ImgItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ImgItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ImgItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from LayoutIds.img_item.
        return (ImgItemBinding)bind(component, view, LayoutIds.img_item);
    }

    @Deprecated
    @NonNull
    public static ImgItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return (ImgItemBinding)inflateInternal(inflater, LayoutIds.img_item, parent, attachToParent, component);
    }

    @NonNull
    public static ImgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ImgItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent and attachToParent is false, so the caller must add the returned root
        // to a container itself.
        return (ImgItemBinding)inflateInternal(inflater, LayoutIds.img_item, null, false, component);
    }

    /**
     * ImgItemBindingImpl passes 0 for _localFieldCount because it observes no fields.
     */
    public ImgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
    }
}
