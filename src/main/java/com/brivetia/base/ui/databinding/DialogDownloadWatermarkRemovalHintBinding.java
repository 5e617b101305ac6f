/*
 * Binds the dialog_download_watermark_removal_hint layout, a LinearLayout root with a required
 * AppCompatButton and TextView. Either inflate overload ends in bind, which resolves both children
 * by their ViewIds entries and constructs the binding only when both exist.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * DialogDownloadWatermarkRemovalHintBinding 类实现了 ViewBinding 接口，用于在布局中绑定视图。
 */
public final class DialogDownloadWatermarkRemovalHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    // 布局中的视图元素
    @NonNull
    public final AppCompatButton btnConfirm;
    @NonNull
    public final TextView tvTitle;

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadWatermarkRemovalHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadWatermarkRemovalHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false lets parent supply layout params without adding the root.
        // The addView below adds it only when attachToParent is true, and then parent must be
        // non-null.
        View root = inflater.inflate(LayoutIds.dialog_download_watermark_removal_hint, parent, false);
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
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 私有构造函数，接收布局的根视图以及其他子视图
     */
    private DialogDownloadWatermarkRemovalHintBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton btnConfirm, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        // 视图初始化
        this.btnConfirm = btnConfirm;
        this.tvTitle = tvTitle;
    }

    /**
     * 绑定给定的视图根，并返回绑定实例
     */
    @NonNull
    public static DialogDownloadWatermarkRemovalHintBinding bind(@NonNull View rootView) {
        // 默认绑定代码，匹配所有子视图
        int id;
        // id is set before each lookup, so a break leaves it on the failed one. btnConfirm comes
        // first, so it is the name reported when both views are absent.
        missingId: {
            id = ViewIds.btnConfirm;
            AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The LinearLayout cast of rootView runs only after both lookups have passed.
            return new DialogDownloadWatermarkRemovalHintBinding((LinearLayout) rootView, btnConfirm, tvTitle);
        }
        // Only a break gets here. getResourceName turns id into its package:type/entry name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
