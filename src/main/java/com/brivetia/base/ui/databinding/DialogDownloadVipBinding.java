/*
 * Binds the dialog_download_vip layout, whose ConstraintLayout root holds seven required views:
 * two image views, three TextViews, a SwitchCompat and a LinearLayout. inflate produces the tree
 * and passes its root to bind. bind resolves the seven children one by one and constructs the
 * binding only when all exist, so no field of a returned binding is null. A lookup miss stops
 * binding at once with a NullPointerException naming the id.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * DialogDownloadVipBinding 类实现了 ViewBinding 接口，用于在布局中绑定视图。
 */
public final class DialogDownloadVipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    // 布局中的视图元素
    @NonNull
    public final TextView btnConfirm;
    /**
     * A plain ImageView here, while ivWarning must be an AppCompatImageView; each field's type is
     * the type bind casts the found view to.
     */
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final AppCompatImageView ivWarning;
    @NonNull
    public final SwitchCompat switchOffPeak;
    @NonNull
    public final LinearLayout switcherContainer;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTitle;

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * 使用布局填充器来填充对话框布局
     */
    @NonNull
    public static DialogDownloadVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // parent provides layout params only. The root is attached by the addView below when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.dialog_download_vip, parent, false);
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
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 私有构造函数，接收布局的根视图以及其他子视图
     */
    private DialogDownloadVipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm,
            @NonNull ImageView ivClose, @NonNull AppCompatImageView ivWarning, @NonNull SwitchCompat switchOffPeak,
            @NonNull LinearLayout switcherContainer, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        // 视图初始化
        this.btnConfirm = btnConfirm;
        this.ivClose = ivClose;
        this.ivWarning = ivWarning;
        this.switchOffPeak = switchOffPeak;
        this.switcherContainer = switcherContainer;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    /**
     * 绑定给定的视图根，并返回绑定实例
     */
    @NonNull
    public static DialogDownloadVipBinding bind(@NonNull View rootView) {
        // 默认绑定代码，匹配所有子视图
        int id;
        // The seven lookups run in declaration order, and each failure breaks out with id still
        // set to the view just looked for. For example, if switchOffPeak and tvTip are both
        // missing, the first four checks pass, the break happens at switchOffPeak, and tvTip is
        // never looked up.
        missingId: {
            id = ViewIds.btnConfirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = ViewIds.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = ViewIds.ivWarning;
            AppCompatImageView ivWarning = ViewBindings.findChildViewById(rootView, id);
            if (ivWarning == null) {
                break missingId;
            }

            id = ViewIds.switchOffPeak;
            // The view must be a SwitchCompat. The cast happens on assignment, so another type
            // throws ClassCastException instead of the missing-view error.
            SwitchCompat switchOffPeak = ViewBindings.findChildViewById(rootView, id);
            if (switchOffPeak == null) {
                break missingId;
            }

            id = ViewIds.switcherContainer;
            LinearLayout switcherContainer = ViewBindings.findChildViewById(rootView, id);
            if (switcherContainer == null) {
                break missingId;
            }

            id = ViewIds.tvTip;
            TextView tvTip = ViewBindings.findChildViewById(rootView, id);
            if (tvTip == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The ConstraintLayout cast of the root happens only after all seven lookups have
            // succeeded.
            return new DialogDownloadVipBinding((ConstraintLayout) rootView, btnConfirm, ivClose, ivWarning,
                    switchOffPeak, switcherContainer, tvTip, tvTitle);
        }
        // Reached only by a break. The message carries the resource name of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
