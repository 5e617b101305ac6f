/*
 * Turns the item_inspiration_tutorials layout into a holder of eight typed child views (three
 * AppCompatImageViews, one LinearLayout and four TextViews) under a ShadowLayout root. Both
 * inflate overloads feed into bind, which looks up each ID in a fixed order and throws a
 * NullPointerException naming the first one it cannot find. The constructor is private, so bind is
 * the only way to get an instance, and every public field is set once and never reassigned.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

public final class ItemInspirationTutorialsBinding implements ViewBinding {
    /**
     * Root of the inflated tree, exposed as ShadowLayout through getRoot so callers can use that
     * type without a cast.
     */
    @NonNull
    private final ShadowLayout rootView;

    @NonNull
    public final AppCompatImageView ivInspirationAuthorIcon;

    @NonNull
    public final AppCompatImageView ivInspirationLike;

    @NonNull
    public final AppCompatImageView ivShortFilmImage;

    @NonNull
    public final LinearLayout llInspirationLike;

    @NonNull
    public final TextView tvInspirationAuthor;

    @NonNull
    public final TextView tvInspirationLikeCount;

    @NonNull
    public final TextView tvShortFilmContent;

    @NonNull
    public final TextView tvShortFilmTitle;

    @NonNull
    public static ItemInspirationTutorialsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with no parent, so the root gets no layout
        // params from a parent and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInspirationTutorialsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView below means the inflater returns the item root
        // itself rather than the parent, which bind needs.
        View root = inflater.inflate(InspirationLayouts.item_inspiration_tutorials, parent, false);
        // With attachToParent true the parent must not be null, or addView throws.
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

    /**
     * Private so instances only come from bind, which has already checked every argument for null.
     */
    private ItemInspirationTutorialsBinding(@NonNull ShadowLayout rootView,
            @NonNull AppCompatImageView ivInspirationAuthorIcon,
            @NonNull AppCompatImageView ivInspirationLike,
            @NonNull AppCompatImageView ivShortFilmImage,
            @NonNull LinearLayout llInspirationLike,
            @NonNull TextView tvInspirationAuthor,
            @NonNull TextView tvInspirationLikeCount,
            @NonNull TextView tvShortFilmContent,
            @NonNull TextView tvShortFilmTitle) {
        this.rootView = rootView;
        this.ivInspirationAuthorIcon = ivInspirationAuthorIcon;
        this.ivInspirationLike = ivInspirationLike;
        this.ivShortFilmImage = ivShortFilmImage;
        this.llInspirationLike = llInspirationLike;
        this.tvInspirationAuthor = tvInspirationAuthor;
        this.tvInspirationLikeCount = tvInspirationLikeCount;
        this.tvShortFilmContent = tvShortFilmContent;
        this.tvShortFilmTitle = tvShortFilmTitle;
    }

    @NonNull
    public static ItemInspirationTutorialsBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the error path after it can still read the last ID
        // tried.
        int id;
        missingId: {
            // Lookups run in this order; if several views are missing, only the first one here is
            // reported.
            id = InspirationIds.ivInspirationAuthorIcon;
            AppCompatImageView ivInspirationAuthorIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivInspirationAuthorIcon == null) {
                break missingId;
            }

            id = InspirationIds.ivInspirationLike;
            AppCompatImageView ivInspirationLike = ViewBindings.findChildViewById(rootView, id);
            if (ivInspirationLike == null) {
                break missingId;
            }

            id = InspirationIds.ivShortFilmImage;
            AppCompatImageView ivShortFilmImage = ViewBindings.findChildViewById(rootView, id);
            if (ivShortFilmImage == null) {
                break missingId;
            }

            id = InspirationIds.llInspirationLike;
            LinearLayout llInspirationLike = ViewBindings.findChildViewById(rootView, id);
            if (llInspirationLike == null) {
                break missingId;
            }

            id = InspirationIds.tvInspirationAuthor;
            TextView tvInspirationAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvInspirationAuthor == null) {
                break missingId;
            }

            id = InspirationIds.tvInspirationLikeCount;
            TextView tvInspirationLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvInspirationLikeCount == null) {
                break missingId;
            }

            id = InspirationIds.tvShortFilmContent;
            TextView tvShortFilmContent = ViewBindings.findChildViewById(rootView, id);
            if (tvShortFilmContent == null) {
                break missingId;
            }

            id = InspirationIds.tvShortFilmTitle;
            TextView tvShortFilmTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvShortFilmTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the cast fails with
            // ClassCastException if the layout root is not a ShadowLayout.
            return new ItemInspirationTutorialsBinding((ShadowLayout) rootView,
                    ivInspirationAuthorIcon,
                    ivInspirationLike,
                    ivShortFilmImage,
                    llInspirationLike,
                    tvInspirationAuthor,
                    tvInspirationLikeCount,
                    tvShortFilmContent,
                    tvShortFilmTitle);
        }
        // For example, if ivInspirationAuthorIcon and ivInspirationLike are found but
        // ivShortFilmImage is not, id still holds InspirationIds.ivShortFilmImage, and its full
        // resource name, in package:type/entry form, ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
