/*
 * Binds the file row of a list: a ConstraintLayout root holding a CardView, four image views, an
 * arrow container, a ContentLoadingProgressBar and a name text view. inflate creates the row
 * detached, optionally adds it to a parent and passes the root to bind. bind resolves the eight
 * children one after another and either returns a binding whose fields are all non-null or throws
 * for the first child it cannot find. The fields are final, so a binding always refers to the
 * views of the single row it was built from.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemListFileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivMark;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final LinearLayout llArrow;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public static ItemListFileBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the row gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListFileBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the call returns the row root itself. With true it would return
        // the parent, which is not the row root bind expects.
        View root = inflater.inflate(
                LayoutResources.item_list_file,
                parent,
                false);
        // A true flag requires a non-null parent, because the view is added here.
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

    private ItemListFileBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull CardView cardView,
            @NonNull AppCompatImageView ivCheck,
            @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatImageView ivMark,
            @NonNull AppCompatImageView ivPlay,
            @NonNull LinearLayout llArrow,
            @NonNull ContentLoadingProgressBar progressBar,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.ivCheck = ivCheck;
        this.ivIcon = ivIcon;
        this.ivMark = ivMark;
        this.ivPlay = ivPlay;
        this.llArrow = llArrow;
        this.progressBar = progressBar;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemListFileBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id in idNumber. Example: if cardView, ivCheck and ivIcon
        // are found but ivMark is missing, the block is left with idNumber equal to ivMark, and
        // ivPlay, llArrow, progressBar and tvName are never looked up.
        int idNumber = ViewIds.cardView;
        // Leaving this block means a required view is missing; idNumber holds its id.
        missingId: {
            CardView cardView;
            cardView = ViewBindings.findChildViewById(rootView, idNumber);
            if (cardView == null) {
                break missingId;
            }
            idNumber = ViewIds.ivCheck;
            AppCompatImageView ivCheck;
            ivCheck = ViewBindings.findChildViewById(rootView, idNumber);
            if (ivCheck == null) {
                break missingId;
            }
            idNumber = ViewIds.ivIcon;
            AppCompatImageView ivIcon;
            ivIcon = ViewBindings.findChildViewById(rootView, idNumber);
            if (ivIcon == null) {
                break missingId;
            }
            idNumber = ViewIds.ivMark;
            AppCompatImageView ivMark;
            ivMark = ViewBindings.findChildViewById(rootView, idNumber);
            if (ivMark == null) {
                break missingId;
            }
            idNumber = ViewIds.ivPlay;
            AppCompatImageView ivPlay;
            ivPlay = ViewBindings.findChildViewById(rootView, idNumber);
            if (ivPlay == null) {
                break missingId;
            }
            idNumber = ViewIds.llArrow;
            LinearLayout llArrow;
            llArrow = ViewBindings.findChildViewById(rootView, idNumber);
            if (llArrow == null) {
                break missingId;
            }
            idNumber = ViewIds.progressBar;
            ContentLoadingProgressBar progressBar;
            // progressBar must be a ContentLoadingProgressBar in the layout; the typed assignment
            // fails with ClassCastException for any other view class.
            progressBar = ViewBindings.findChildViewById(rootView, idNumber);
            if (progressBar == null) {
                break missingId;
            }
            idNumber = ViewIds.tvName;
            AppCompatTextView tvName;
            tvName = ViewBindings.findChildViewById(rootView, idNumber);
            if (tvName == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeed, so the private constructor never sees
            // a null view.
            return new ItemListFileBinding(
                    (ConstraintLayout) rootView,
                    cardView,
                    ivCheck,
                    ivIcon,
                    ivMark,
                    ivPlay,
                    llArrow,
                    progressBar,
                    tvName);
        }
        // The message uses the resource name of the id left in idNumber, which is the first
        // missing child.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(idNumber)));
    }
}
