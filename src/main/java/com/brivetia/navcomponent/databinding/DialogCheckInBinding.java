/*
 * View binding for the dialog_check_in layout. inflate builds the view tree and passes it to bind,
 * which looks up six required children by id and stores them together with the root LinearLayout.
 * A missing child stops binding with an exception that names that id.
 */
package com.brivetia.navcomponent.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.CommonButton;

public final class DialogCheckInBinding implements ViewBinding {

    @NonNull
    public final CommonButton btnCheckIn;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvCheckInList;

    @NonNull
    public final TextView tvHelperText;

    @NonNull
    public final TextView tvSubtitle;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so instances come only from bind, which has already checked that every view is
     * present.
     */
    private DialogCheckInBinding(@NonNull LinearLayout linearLayout, @NonNull CommonButton commonButton, @NonNull AppCompatImageView appCompatImageView, @NonNull RecyclerView recyclerView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3) {
        this.rootView = linearLayout;
        this.btnCheckIn = commonButton;
        this.ivClose = appCompatImageView;
        this.rvCheckInList = recyclerView;
        this.tvHelperText = textView;
        this.tvSubtitle = textView2;
        this.tvTitle = textView3;
    }

    @NonNull
    public static DialogCheckInBinding bind(@NonNull View view) {
        // i always holds the id being looked up, so when a lookup returns null the message after
        // the nested checks names that exact view.
        int i = R.id.btnCheckIn;
        CommonButton commonButton = (CommonButton) ViewBindings.findChildViewById(view, i);
        if (commonButton != null) {
            i = R.id.ivClose;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, i);
            if (appCompatImageView != null) {
                i = R.id.rvCheckInList;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (recyclerView != null) {
                    i = R.id.tvHelperText;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView != null) {
                        // The last two ids use snake_case names, unlike the camelCase ids above,
                        // and the layout must use these exact names.
                        i = R.id.tv_subtitle;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = R.id.tv_title;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                // The root is cast to LinearLayout, so binding a view of another
                                // type fails with ClassCastException.
                                return new DialogCheckInBinding((LinearLayout) view, commonButton, appCompatImageView, recyclerView, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // For example, if rvCheckInList is absent, i still holds R.id.rvCheckInList and the
        // message reports that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogCheckInBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogCheckInBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflated with attachToRoot false, so the parent only supplies layout params; attaching
        // happens below when z is true, and that case needs a non-null parent.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_check_in, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
