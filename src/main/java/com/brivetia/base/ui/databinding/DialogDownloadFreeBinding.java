/*
 * Binds the dialog_download_free layout, a LinearLayout root with three TextViews and one
 * ConstraintLayout. inflate builds the view tree and always finishes in bind. bind fetches the
 * four children in a fixed order and constructs the binding only when all are found. Callers reach
 * the views through the public final fields and the root through getRoot.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * DialogDownloadFreeBinding 类实现了 ViewBinding 接口，用于在布局中绑定视图。
 */
public final class DialogDownloadFreeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    // 布局中的视图元素
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvWithMark;
    /**
     * bind requires the view with this id to be a ConstraintLayout, not a TextView like the other
     * three child fields.
     */
    @NonNull
    public final ConstraintLayout tvWithoutMark;

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadFreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadFreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root takes layout params from parent but joins it only through the addView below,
        // when attachToParent is true and parent is non-null.
        View root = inflater.inflate(LayoutIds.dialog_download_free, parent, false);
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
    private DialogDownloadFreeBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
            @NonNull TextView tvCancel, @NonNull TextView tvWithMark, @NonNull ConstraintLayout tvWithoutMark) {
        this.rootView = rootView;
        // 视图初始化
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvWithMark = tvWithMark;
        this.tvWithoutMark = tvWithoutMark;
    }

    /**
     * 绑定给定的视图根，并返回绑定实例
     */
    @NonNull
    public static DialogDownloadFreeBinding bind(@NonNull View rootView) {
        // 默认绑定代码，匹配所有子视图
        int id;
        // The first failed lookup breaks out with id set to it. For example, if title, tvCancel
        // and tvWithMark resolve but tvWithoutMark does not, id ends as ViewIds.tvWithoutMark and
        // the exception after the block names that view.
        missingId: {
            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = ViewIds.tvWithMark;
            TextView tvWithMark = ViewBindings.findChildViewById(rootView, id);
            if (tvWithMark == null) {
                break missingId;
            }

            id = ViewIds.tvWithoutMark;
            // A non-ConstraintLayout view with this id fails with ClassCastException at this
            // assignment, rather than with the missing-view NullPointerException.
            ConstraintLayout tvWithoutMark = ViewBindings.findChildViewById(rootView, id);
            if (tvWithoutMark == null) {
                break missingId;
            }

            return new DialogDownloadFreeBinding((LinearLayout) rootView, title, tvCancel, tvWithMark, tvWithoutMark);
        }
        // Only a break reaches this line, so id is the child that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
