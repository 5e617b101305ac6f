/*
 * Binds the dialog_edit_image layout, whose ShadowLayout root holds three required TextViews.
 * inflate creates the tree and passes it to bind, which casts the root, resolves the three
 * TextViews and hands them to the private constructor. The shadowLayout field and the private root
 * are the same object, so getRoot and shadowLayout return one view.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * DialogEditImageBinding 类实现了 ViewBinding 接口，用于在布局中绑定视图。
 */
public final class DialogEditImageBinding implements ViewBinding {
    @NonNull
    private final ShadowLayout rootView;

    // 布局中的视图元素
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final TextView tvAlbum;
    @NonNull
    public final TextView tvCamera;
    @NonNull
    public final TextView tvCancel;

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogEditImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogEditImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout params while attach is false. The root is added by hand only
        // when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_edit_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 获取对话框布局的根视图
     */
    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    /**
     * 私有构造函数，接收布局的根视图以及其他子视图
     */
    private DialogEditImageBinding(@NonNull ShadowLayout rootView, @NonNull ShadowLayout shadowLayout,
            @NonNull TextView tvAlbum, @NonNull TextView tvCamera, @NonNull TextView tvCancel) {
        this.rootView = rootView;
        // 视图初始化
        this.shadowLayout = shadowLayout;
        this.tvAlbum = tvAlbum;
        this.tvCamera = tvCamera;
        this.tvCancel = tvCancel;
    }

    /**
     * 绑定给定的视图根，并返回绑定实例
     */
    @NonNull
    public static DialogEditImageBinding bind(@NonNull View rootView) {
        // 默认绑定代码，匹配所有子视图
        int id;
        missingId: {
            // The root cast is the first step, before id is set, so a non-ShadowLayout root throws
            // ClassCastException straight away. The cast is not an id lookup, so it can never take
            // the missing-id path.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            // From here on id follows each lookup. With tvAlbum present and tvCamera absent, the
            // break leaves id at ViewIds.tvCamera, and tvCancel is never checked.
            id = ViewIds.tvAlbum;
            TextView tvAlbum = ViewBindings.findChildViewById(rootView, id);
            if (tvAlbum == null) {
                break missingId;
            }

            id = ViewIds.tvCamera;
            TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }

            id = ViewIds.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            return new DialogEditImageBinding((ShadowLayout) rootView, shadowLayout, tvAlbum, tvCamera, tvCancel);
        }
        // Reached only by a break. The message ends with the resource name of the TextView that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
