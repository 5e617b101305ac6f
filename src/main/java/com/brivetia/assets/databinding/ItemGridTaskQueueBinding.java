/*
 * Binds a grid-item CardView layout that holds a ProgressBar and a status TextView, giving callers
 * typed final references to both. Both inflate overloads funnel into bind. bind resolves the two
 * children in a fixed order and builds the binding only when every lookup succeeds, so the fields
 * are never null after construction.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemGridTaskQueueBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final ProgressBar loadProgress;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public static ItemGridTaskQueueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridTaskQueueBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(
                LayoutResources.item_grid_task_queue,
                parent,
                false);
        // Inflation used false for attaching, so the parent only supplied layout params. The root
        // is added here, which requires a non-null parent when the flag is true.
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

    private ItemGridTaskQueueBinding(
            @NonNull CardView rootView,
            @NonNull ProgressBar loadProgress,
            @NonNull TextView tvStatus) {
        this.rootView = rootView;
        this.loadProgress = loadProgress;
        this.tvStatus = tvStatus;
    }

    @NonNull
    public static ItemGridTaskQueueBinding bind(@NonNull View rootView) {
        // Lookups run in field order, and idNumber is overwritten before each one so a failed
        // lookup names the first missing child. For example, a missing ProgressBar stops the
        // search here and tvStatus is never looked up.
        int idNumber = ViewIds.loadProgress;
        // Leaving this block means a required view is missing; idNumber holds its id.
        missingId: {
            ProgressBar loadProgress;
            loadProgress = ViewBindings.findChildViewById(rootView, idNumber);
            if (loadProgress == null) {
                break missingId;
            }
            idNumber = ViewIds.tvStatus;
            TextView tvStatus;
            tvStatus = ViewBindings.findChildViewById(rootView, idNumber);
            if (tvStatus == null) {
                break missingId;
            }
            // The cast assumes the layout root is a CardView; any other root type fails with
            // ClassCastException.
            return new ItemGridTaskQueueBinding(
                    (CardView) rootView,
                    loadProgress,
                    tvStatus);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(idNumber)));
    }
}
