/*
 * Wraps the views of the dialog_new_filter layout in typed fields so callers can reach them
 * without repeated lookups. Either inflate method inflates the layout and hands the root to bind.
 * bind looks up each of the twelve child views by ID and only then calls the private constructor,
 * so every field is set at once and never changes. If any ID is missing from the layout, bind
 * throws a NullPointerException naming the first absent ID, so an instance never holds a null
 * view.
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
 * View Binding for the {@code dialog_new_filter} layout.
 *
 * @see LayoutResources#dialog_new_filter
 */
public final class DialogNewFilterBinding implements ViewBinding {
    /**
     * The root of the inflated layout, private and exposed only through getRoot; bind casts the
     * root to ConstraintLayout, so the layout's top element must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is final and is assigned once, in the constructor, which runs only
     * after all twelve lookups in bind have returned non-null.
     */
    @NonNull
    public final ConstraintLayout clAll;

    @NonNull
    public final ConstraintLayout clPublished;

    @NonNull
    public final ConstraintLayout clUnpublished;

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
     * Private, so instances come only from bind, directly or through inflate, and no argument can
     * be null.
     */
    private DialogNewFilterBinding(@NonNull ConstraintLayout rootView,
                                   @NonNull ConstraintLayout clAll,
                                   @NonNull ConstraintLayout clPublished,
                                   @NonNull ConstraintLayout clUnpublished,
                                   @NonNull MaterialDivider divider0,
                                   @NonNull MaterialDivider divider1,
                                   @NonNull MaterialDivider divider2,
                                   @NonNull AppCompatImageView ivLastOpenChecked,
                                   @NonNull AppCompatImageView ivNewest,
                                   @NonNull AppCompatImageView ivOldest,
                                   @NonNull AppCompatTextView tvLastOpen,
                                   @NonNull AppCompatTextView tvNewest,
                                   @NonNull AppCompatTextView tvOldest) {
        this.rootView = rootView;
        this.clAll = clAll;
        this.clPublished = clPublished;
        this.clUnpublished = clUnpublished;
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
     * Returns the root that bind received; the field views are descendants of this view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root's layout_ attributes are not resolved against any container, and
     * the caller must attach the root itself.
     */
    @NonNull
    public static DialogNewFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static DialogNewFilterBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passes parent so the root gets matching layout params, but always passes false so that
        // attaching happens only in the explicit step below.
        View root = inflater.inflate(LayoutResources.dialog_new_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run after any attach, so if a view is missing, the exception is thrown with
        // the root already added to parent.
        return bind(root);
    }

    /**
     * Accepts a root that is already inflated; the lookups search its descendants, so the root
     * itself is never matched against the IDs.
     */
    @NonNull
    public static DialogNewFilterBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; each lookup assigns it inline, so after a break
        // it names the view that was not found.
        int id;
        // A failed lookup breaks out of this labeled block and skips all later lookups; success
        // returns from inside, so the code after the block runs only on failure.
        missingId:
        {
            ConstraintLayout clAll = ViewBindings.findChildViewById(rootView, id = ViewIds.clAll);
            if (clAll == null) {
                break missingId;
            }
            ConstraintLayout clPublished = ViewBindings.findChildViewById(rootView, id = ViewIds.clPublished);
            if (clPublished == null) {
                break missingId;
            }
            ConstraintLayout clUnpublished = ViewBindings.findChildViewById(rootView, id = ViewIds.clUnpublished);
            if (clUnpublished == null) {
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

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new DialogNewFilterBinding((ConstraintLayout) rootView, clAll, clPublished,
                    clUnpublished, divider0, divider1, divider2, ivLastOpenChecked, ivNewest, ivOldest,
                    tvLastOpen, tvNewest, tvOldest);
        }
        // Turns the numeric ID into its resource name in the form package:id/entry so the message
        // is readable; for example, if tvNewest is absent, id equals ViewIds.tvNewest here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
