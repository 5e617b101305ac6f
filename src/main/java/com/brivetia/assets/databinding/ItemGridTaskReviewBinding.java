/*
 * Exposes the status TextView of a CardView-rooted grid-item layout as a final field of an
 * immutable binding. inflate inflates the layout without attaching, optionally adds it to the
 * parent, then hands the root to bind. bind is also the entry point for a view inflated elsewhere.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemGridTaskReviewBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public static ItemGridTaskReviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridTaskReviewBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(
                LayoutResources.item_grid_task_review,
                parent,
                false);
        // Attaching is done by hand after inflation, so a true attachToParent with a null parent
        // fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    private ItemGridTaskReviewBinding(
            @NonNull CardView rootView,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public static ItemGridTaskReviewBinding bind(@NonNull View rootView) {
        int idNumber = ViewIds.tvStatus;
        TextView tvStatus;
        tvStatus = ViewBindings.findChildViewById(rootView, idNumber);
        // A missing child aborts binding with a NullPointerException whose message carries the
        // id's resource name rather than its number.
        if (tvStatus == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(idNumber)));
        }
        // The root is cast without a check, so bind expects the CardView root of this layout.
        return new ItemGridTaskReviewBinding(
                (CardView) rootView,
                tvStatus);
    }
}
