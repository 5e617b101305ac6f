/*
 * Holds typed references to the views of the dialog_sort layout: three ConstraintLayout rows,
 * three dividers, three image views and three text views. The inflate overloads inflate the
 * layout, optionally add it to a parent, and then call bind. bind resolves each view by ID in a
 * fixed order and builds the immutable instance only when all of them exist. Otherwise it throws a
 * NullPointerException that carries the resource name of the first ID it could not find.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;
import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

/**
 * View Binding for the {@code dialog_sort} layout.
 *
 * @see LayoutResources#dialog_sort
 */
public final class DialogSortBinding implements ViewBinding {
    /**
     * Private root view, returned by getRoot and cast to ConstraintLayout in bind, so the
     * top-level element of dialog_sort must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The public fields are final and non-null once construction finishes, because the only caller
     * of the constructor checks each view first.
     */
    @NonNull
    public final ConstraintLayout clLastOpen;

    @NonNull
    public final ConstraintLayout clNewest;

    @NonNull
    public final ConstraintLayout clOldest;

    @NonNull
    public final com.google.android.material.divider.MaterialDivider divider0;

    @NonNull
    public final com.google.android.material.divider.MaterialDivider divider1;

    @NonNull
    public final com.google.android.material.divider.MaterialDivider divider2;

    @NonNull
    public final AppCompatImageView ivLastOpenChecked;

    @NonNull
    public final AppCompatImageView ivNewest;

    @NonNull
    public final AppCompatImageView ivOldest;

    @NonNull
    public final AppCompatTextView tvLastOpen;

    @NonNull
    public final AppCompatTextView tvNewest;

    @NonNull
    public final AppCompatTextView tvOldest;

    /**
     * Only bind calls this constructor, so callers cannot build a binding with null views.
     */
    private DialogSortBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLastOpen,
                              @NonNull ConstraintLayout clNewest, @NonNull ConstraintLayout clOldest,
                              @NonNull MaterialDivider divider0, @NonNull MaterialDivider divider1,
                              @NonNull MaterialDivider divider2, @NonNull AppCompatImageView ivLastOpenChecked,
                              @NonNull AppCompatImageView ivNewest, @NonNull AppCompatImageView ivOldest,
                              @NonNull AppCompatTextView tvLastOpen, @NonNull AppCompatTextView tvNewest,
                              @NonNull AppCompatTextView tvOldest) {
        this.rootView = rootView;
        this.clLastOpen = clLastOpen;
        this.clNewest = clNewest;
        this.clOldest = clOldest;
        this.divider0 = divider0;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.ivLastOpenChecked = ivLastOpenChecked;
        this.ivNewest = ivNewest;
        this.ivOldest = ivOldest;
        this.tvLastOpen = tvLastOpen;
        this.tvNewest = tvNewest;
        this.tvOldest = tvOldest;
    }

    /**
     * The view handed to bind; all twelve field views lie beneath it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Without a parent, the root's layout_ attributes produce no layout params and the root stays
     * detached.
     */
    @NonNull
    public static DialogSortBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true with a null parent fails at addView, so a parent is required
     * in that case.
     */
    @NonNull
    public static DialogSortBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The parent is given so layout params can be created, while false defers attaching to the
        // addView call below.
        View root = inflater.inflate(LayoutResources.dialog_sort, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so a missing view leaves the root attached to
        // parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Can bind a root inflated elsewhere; matching is done among the root's descendants, never
     * against the root itself.
     */
    @NonNull
    public static DialogSortBinding bind(@NonNull View rootView) {
        // Set inline by each lookup, so when a lookup returns null this variable still holds the
        // ID that failed.
        int id;
        // A null result breaks straight out of this block; for example, if clOldest is absent, the
        // divider and later lookups never run and id equals ViewIds.clOldest.
        missingId:
        {
            ConstraintLayout clLastOpen = ViewBindings.findChildViewById(rootView, id = ViewIds.clLastOpen);
            if (clLastOpen == null) {
                break missingId;
            }
            ConstraintLayout clNewest = ViewBindings.findChildViewById(rootView, id = ViewIds.clNewest);
            if (clNewest == null) {
                break missingId;
            }
            ConstraintLayout clOldest = ViewBindings.findChildViewById(rootView, id = ViewIds.clOldest);
            if (clOldest == null) {
                break missingId;
            }
            MaterialDivider divider0 = ViewBindings.findChildViewById(rootView, id = ViewIds.divider0);
            if (divider0 == null) {
                break missingId;
            }
            MaterialDivider divider1 = ViewBindings.findChildViewById(rootView, id = ViewIds.divider1);
            if (divider1 == null) {
                break missingId;
            }
            MaterialDivider divider2 = ViewBindings.findChildViewById(rootView, id = ViewIds.divider2);
            if (divider2 == null) {
                break missingId;
            }
            AppCompatImageView ivLastOpenChecked = ViewBindings.findChildViewById(rootView, id = ViewIds.ivLastOpenChecked);
            if (ivLastOpenChecked == null) {
                break missingId;
            }
            AppCompatImageView ivNewest = ViewBindings.findChildViewById(rootView, id = ViewIds.ivNewest);
            if (ivNewest == null) {
                break missingId;
            }
            AppCompatImageView ivOldest = ViewBindings.findChildViewById(rootView, id = ViewIds.ivOldest);
            if (ivOldest == null) {
                break missingId;
            }
            AppCompatTextView tvLastOpen = ViewBindings.findChildViewById(rootView, id = ViewIds.tvLastOpen);
            if (tvLastOpen == null) {
                break missingId;
            }
            AppCompatTextView tvNewest = ViewBindings.findChildViewById(rootView, id = ViewIds.tvNewest);
            if (tvNewest == null) {
                break missingId;
            }
            AppCompatTextView tvOldest = ViewBindings.findChildViewById(rootView, id = ViewIds.tvOldest);
            if (tvOldest == null) {
                break missingId;
            }

            // Runs only after every lookup has returned a view; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new DialogSortBinding((ConstraintLayout) rootView, clLastOpen, clNewest, clOldest, divider0, divider1,
                    divider2, ivLastOpenChecked, ivNewest, ivOldest, tvLastOpen, tvNewest, tvOldest);
        }
        // Resolves the failing ID to its package:id/entry name for the message; if the ID is
        // unknown to the resources, getResourceName throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
