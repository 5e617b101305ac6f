/*
 * Binds the dialog_apply_image_to layout to typed fields. inflate builds the view tree from
 * LayoutIds and hands the root to bind. bind looks up each required child by its ViewIds entry and
 * passes them all to the private constructor, so a returned binding has every public field set. If
 * a lookup fails, the whole bind is abandoned with a NullPointerException naming the first missing
 * id. The root must be a ShadowLayout, and the shadowLayout field is that same root object, not a
 * separate child.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * DialogApplyImageToBinding 类实现了 ViewBinding 接口，用于在布局中绑定视图。
 */
public final class DialogApplyImageToBinding implements ViewBinding {
    /**
     * Same object as the shadowLayout field; it is kept private and exposed through getRoot, the
     * method ViewBinding declares.
     */
    @NonNull
    private final ShadowLayout rootView;

    // 布局中的视图元素
    @NonNull
    public final CardView cvp2v;
    @NonNull
    public final CardView cvr2i;
    @NonNull
    public final CardView cvr2v;
    @NonNull
    public final AppCompatImageView ivClose;
    @NonNull
    public final ShadowLayout shadowLayout;
    @NonNull
    public final TextView upgradeToRemoveWatermark;

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogApplyImageToBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogApplyImageToBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent is passed so the root gets layout params from it, but attach is false; the root
        // is added by hand below only when asked, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_apply_image_to, parent, false);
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
    private DialogApplyImageToBinding(@NonNull ShadowLayout rootView, @NonNull CardView cvp2v,
            @NonNull CardView cvr2i, @NonNull CardView cvr2v,
            @NonNull AppCompatImageView ivClose, @NonNull ShadowLayout shadowLayout,
            @NonNull TextView upgradeToRemoveWatermark) {
        this.rootView = rootView;
        // 视图初始化
        this.cvp2v = cvp2v;
        this.cvr2i = cvr2i;
        this.cvr2v = cvr2v;
        this.ivClose = ivClose;
        this.shadowLayout = shadowLayout;
        this.upgradeToRemoveWatermark = upgradeToRemoveWatermark;
    }

    /**
     * 绑定给定的视图根，并返回绑定实例
     */
    @NonNull
    public static DialogApplyImageToBinding bind(@NonNull View rootView) {
        // 默认绑定代码，匹配所有子视图
        int id;
        // Each lookup stores its id before testing, so a break leaves id on the first missing view
        // for the message after the block. Lookups run in field order: with both cvr2i and ivClose
        // absent, cvr2i is the one reported.
        missingId: {
            id = ViewIds.cvp2v;
            CardView cvp2v = ViewBindings.findChildViewById(rootView, id);
            if (cvp2v == null) {
                break missingId;
            }

            id = ViewIds.cvr2i;
            CardView cvr2i = ViewBindings.findChildViewById(rootView, id);
            if (cvr2i == null) {
                break missingId;
            }

            id = ViewIds.cvr2v;
            CardView cvr2v = ViewBindings.findChildViewById(rootView, id);
            if (cvr2v == null) {
                break missingId;
            }

            id = ViewIds.ivClose;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // The root is cast rather than looked up, and this cast runs after four lookups. A
            // root that is not a ShadowLayout throws ClassCastException here, before
            // upgradeToRemoveWatermark is checked.
            ShadowLayout shadowLayout = (ShadowLayout) rootView;

            id = ViewIds.upgradeToRemoveWatermark;
            TextView upgradeToRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
            if (upgradeToRemoveWatermark == null) {
                break missingId;
            }

            return new DialogApplyImageToBinding((ShadowLayout) rootView, cvp2v, cvr2i, cvr2v, ivClose, shadowLayout,
                    upgradeToRemoveWatermark);
        }
        // Reached only by a break. getResourceName gives the package:type/entry name of id, so the
        // message shows a readable name instead of the integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
