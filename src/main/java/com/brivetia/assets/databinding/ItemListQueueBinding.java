/*
 * Binds the queued-state list row: a ConstraintLayout root with an arrow container, a FrameLayout
 * progress area and a name text view, each exposed as a public final field. The inflate overloads
 * only produce the root view and always finish in bind, which can also be used on its own for an
 * already inflated row. bind requires every child and checks them in the order arrow, progress
 * area, name. It throws for the first one missing instead of returning a partial binding.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemListQueueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout llArrow;

    @NonNull
    public final FrameLayout loadProgress;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public static ItemListQueueBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation without parent layout params; the caller attaches getRoot later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListQueueBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(
                LayoutResources.item_list_queue,
                parent,
                false);
        // The inflater never attaches, which keeps its return value the row root. Attachment
        // happens here and needs a non-null parent when requested.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private ItemListQueueBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llArrow,
            @NonNull FrameLayout loadProgress,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.llArrow = llArrow;
        this.loadProgress = loadProgress;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemListQueueBinding bind(@NonNull View rootView) {
        // If only tvName is absent, both earlier lookups succeed, idNumber becomes tvName, and the
        // exception reports that resource name.
        int idNumber = ViewIds.llArrow;
        // Leaving this block means a required view is missing; idNumber holds its id.
        missingId: {
            LinearLayout llArrow;
            llArrow = ViewBindings.findChildViewById(rootView, idNumber);
            if (llArrow == null) {
                break missingId;
            }
            idNumber = ViewIds.loadProgress;
            FrameLayout loadProgress;
            loadProgress = ViewBindings.findChildViewById(rootView, idNumber);
            if (loadProgress == null) {
                break missingId;
            }
            idNumber = ViewIds.tvName;
            AppCompatTextView tvName;
            tvName = ViewBindings.findChildViewById(rootView, idNumber);
            if (tvName == null) {
                break missingId;
            }
            // The root cast assumes this layout's ConstraintLayout root, and all three children
            // are known to be non-null here.
            return new ItemListQueueBinding(
                    (ConstraintLayout) rootView,
                    llArrow,
                    loadProgress,
                    tvName);
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(idNumber)));
    }
}
