/*
 * View binding for the dialog_first_user layout, whose FrameLayout root holds a confirm button, a
 * close icon, a title and three numbered content text views. inflate expands the layout, and bind
 * fetches each child by id, building the binding only if all six exist and throwing otherwise.
 */
package com.brivetia.navcomponent.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.CommonButton;

public final class DialogFirstUserBinding implements ViewBinding {

    @NonNull
    public final CommonButton btnConfirm;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvContent1;

    @NonNull
    public final TextView tvContent2;

    @NonNull
    public final TextView tvContent3;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, after confirming that every child view exists.
     */
    private DialogFirstUserBinding(@NonNull FrameLayout frameLayout, @NonNull CommonButton commonButton, @NonNull AppCompatImageView appCompatImageView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = frameLayout;
        this.btnConfirm = commonButton;
        this.ivClose = appCompatImageView;
        this.tvContent1 = textView;
        this.tvContent2 = textView2;
        this.tvContent3 = textView3;
        this.tvTitle = textView4;
    }

    @NonNull
    public static DialogFirstUserBinding bind(@NonNull View view) {
        // Each step stores the next id in i before its lookup, so on failure i holds the first id
        // that is missing.
        int i = R.id.btnConfirm;
        CommonButton commonButton = (CommonButton) ViewBindings.findChildViewById(view, i);
        if (commonButton != null) {
            i = R.id.ivClose;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.tvContent1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.tvContent2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.tvContent3;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.tvTitle;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView4 != null) {
                                // The root view is cast to FrameLayout, so passing any other view
                                // type raises ClassCastException.
                                return new DialogFirstUserBinding((FrameLayout) view, commonButton, appCompatImageView, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // For example, with every view present except tvContent3, i ends as R.id.tvContent3 and
        // its resource name is added to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogFirstUserBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut with no parent and no attaching.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogFirstUserBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only for layout params, with attachToRoot false; the view is added
        // to the parent here when z is true, so that case needs a non-null parent.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_first_user, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        // Root FrameLayout captured at bind time.
        return this.rootView;
    }
}
