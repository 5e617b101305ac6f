/*
 * Binds the refresh_header_loading layout to its single image view, using the caller's parent as
 * the binding's root. inflate attaches the layout straight into that parent and then hands the
 * parent to bind. bind searches the parent's descendants for the image view. If the image view is
 * missing, bind throws a NullPointerException naming the resource.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/** Binding for the refresh_header_loading layout. */
public final class RefreshHeaderLoadingBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final AppCompatImageView ivRefreshHeaderLoading;

    private RefreshHeaderLoadingBinding(@NonNull View rootView,
            @NonNull AppCompatImageView ivRefreshHeaderLoading) {
        this.rootView = rootView;
        this.ivRefreshHeaderLoading = ivRefreshHeaderLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RefreshHeaderLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent cannot be omitted, because the layout is always attached into it and it
        // becomes the binding root. A null parent stops here with a plain NullPointerException.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to the parent. Its return value is ignored because
        // bind is given the parent itself.
        inflater.inflate(LayoutIds.refresh_header_loading, parent);
        return bind(parent);
    }

    @NonNull
    public static RefreshHeaderLoadingBinding bind(@NonNull View rootView) {
        int id = ViewIds.ivRefreshHeaderLoading;
        // findChildViewById looks through rootView's descendants, so the image view can sit at any
        // depth under the parent.
        AppCompatImageView iv = ViewBindings.findChildViewById(rootView, id);
        if (iv == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }
        return new RefreshHeaderLoadingBinding(rootView, iv);
    }
}
