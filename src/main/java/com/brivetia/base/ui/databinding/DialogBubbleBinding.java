/*
 * Binds the dialog_bubble layout, whose LinearLayout root holds one required TextView. inflate
 * builds the tree, and bind checks for that view before constructing the binding.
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

/**
 * DialogBubbleBinding 类实现了 ViewBinding 接口，用于在布局中绑定视图。
 */
public final class DialogBubbleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    // 布局中的视图元素
    @NonNull
    public final TextView tvTitle;

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogBubbleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogBubbleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params here. The root is added to it afterwards only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_bubble, parent, false);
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
    private DialogBubbleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        // 视图初始化
        this.tvTitle = tvTitle;
    }

    /**
     * 绑定给定的视图根，并返回绑定实例
     */
    @NonNull
    public static DialogBubbleBinding bind(@NonNull View rootView) {
        // 默认绑定代码，匹配所有子视图
        int id;
        // This layout looks up ViewIds.tv_title, not the ViewIds.tvTitle that the other dialogs use.
        // If it is absent, binding fails with a NullPointerException naming it.
        missingId: {
            id = ViewIds.tv_title;
            // findChildViewById searches beneath rootView and returns null when no view has the
            // id. The result is cast to TextView at this assignment, so a view of another type
            // with this id throws ClassCastException.
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, even though the
            // title lookup has already succeeded.
            return new DialogBubbleBinding((LinearLayout) rootView, tvTitle);
        }
        // Only a break reaches this line, with id still holding the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
