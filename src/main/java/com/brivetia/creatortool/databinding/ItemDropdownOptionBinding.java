/*
 * Holds direct references to a dropdown option row: a LinearLayout root with an ImageView and a
 * TextView. The inflate overloads build the row from LayoutIds.item_dropdown_option and pass it to
 * bind, which looks up both children by id and throws if either is absent.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemDropdownOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivSelected;

    @NonNull
    public final TextView tvOption;

    @NonNull
    public static ItemDropdownOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDropdownOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params; the row is
        // added only on request, so bind always receives the row's own root.
        View root = inflater.inflate(LayoutIds.item_dropdown_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemDropdownOptionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSelected,
                                      @NonNull TextView tvOption) {
        this.rootView = rootView;
        this.ivSelected = ivSelected;
        this.tvOption = tvOption;
    }

    @NonNull
    public static ItemDropdownOptionBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so the exit below can name the first view
        // that was not found.
        missingId: {
            id = R.id.ivSelected;
            ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tvOption;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
            return new ItemDropdownOptionBinding(
                    (LinearLayout) rootView,
                    ivSelected,
                    tvOption
            );
        }
        // getResourceName turns the numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
