/*
 * Binds the item_inspiration_short_film_skeleton layout to typed references: a ShadowLayout root,
 * a ShimmerFrameLayout and a plain View found under it. Both inflate overloads end in bind, so a
 * tree missing either child fails when the binding is created rather than later.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lihang.ShadowLayout;
import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

public final class ItemInspirationShortFilmSkeletonBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot, which returns it as a ShadowLayout instead
     * of a plain View.
     */
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final View skeletonImage;

    @NonNull
    public static ItemInspirationShortFilmSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInspirationShortFilmSkeletonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params from it; attaching is
        // left to the next step.
        View root = inflater.inflate(InspirationLayouts.item_inspiration_short_film_skeleton, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ShadowLayout getRoot() {
        return rootView;
    }

    private ItemInspirationShortFilmSkeletonBinding(@NonNull ShadowLayout rootView,
            @NonNull ShimmerFrameLayout shimmerLayout, @NonNull View skeletonImage) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
        this.skeletonImage = skeletonImage;
    }

    @NonNull
    public static ItemInspirationShortFilmSkeletonBinding bind(@NonNull View rootView) {
        int id;
        // The first lookup that returns null breaks out of this block with id still holding the
        // failing ID, so only that one is reported.
        missingId: {
            id = InspirationIds.shimmer_layout;
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            id = InspirationIds.skeleton_image;
            View skeletonImage = ViewBindings.findChildViewById(rootView, id);
            if (skeletonImage == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a ShadowLayout.
            return new ItemInspirationShortFilmSkeletonBinding((ShadowLayout) rootView, shimmerLayout,
                    skeletonImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
