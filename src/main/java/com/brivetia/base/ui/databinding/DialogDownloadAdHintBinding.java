/*
 * Binds the dialog_download_ad_hint layout. inflate turns the layout into views and hands the root
 * to bind, which fetches four required children, a CommonButton and three TextViews. The binding
 * is built only after all four are found, so a returned instance has every field set. The root
 * must be a LinearLayout.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;
import com.brivetia.base.ui.weiget.CommonButton;

/**
 * DialogDownloadAdHintBinding 类实现了 ViewBinding 接口，用于在布局中绑定视图。
 */
public final class DialogDownloadAdHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    // 布局中的视图元素
    @NonNull
    public final CommonButton btnOk;
    @NonNull
    public final TextView tvMessage;
    @NonNull
    public final TextView tvNoThanks;
    @NonNull
    public final TextView tvTitle;

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadAdHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadAdHintBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Layout params come from parent, but attaching happens only through the addView below,
        // and only when attachToParent is true with a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_download_ad_hint, parent, false);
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
    private DialogDownloadAdHintBinding(@NonNull LinearLayout rootView, @NonNull CommonButton btnOk,
            @NonNull TextView tvMessage, @NonNull TextView tvNoThanks, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        // 视图初始化
        this.btnOk = btnOk;
        this.tvMessage = tvMessage;
        this.tvNoThanks = tvNoThanks;
        this.tvTitle = tvTitle;
    }

    /**
     * 绑定给定的视图根，并返回绑定实例
     */
    @NonNull
    public static DialogDownloadAdHintBinding bind(@NonNull View rootView) {
        // 默认绑定代码，匹配所有子视图
        int id;
        // Checks run in the order btnOk, tvMessage, tvNoThanks, tvTitle and stop at the first
        // failure. For example, with btnOk present and tvMessage absent, id is left at
        // ViewIds.tvMessage and that name is thrown, whatever the state of the last two.
        missingId: {
            id = ViewIds.btnOk;
            // The found view must be a CommonButton. The generic lookup is cast at this
            // assignment, so any other View type with this id throws ClassCastException.
            CommonButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = ViewIds.tvMessage;
            TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = ViewIds.tvNoThanks;
            TextView tvNoThanks = ViewBindings.findChildViewById(rootView, id);
            if (tvNoThanks == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new DialogDownloadAdHintBinding((LinearLayout) rootView, btnOk, tvMessage, tvNoThanks, tvTitle);
        }
        // Only reached through a break. The message joins the fixed text with the resource name of
        // the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
