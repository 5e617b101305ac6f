/*
 * Binds a directory row in a list: a ConstraintLayout root with three image views, an arrow
 * container and a name text view. The inflate overloads create the row view and defer to bind.
 * bind looks up each of the five children by id in a fixed order and builds an immutable binding
 * only after all are found. Callers read the public final fields to update the row, and getRoot
 * returns the same root that bind was given.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemListDirBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCheck;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivMark;

    @NonNull
    public final LinearLayout llArrow;

    @NonNull
    public final AppCompatTextView tvName;

    @NonNull
    public static ItemListDirBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached row that gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemListDirBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(
                LayoutResources.item_list_dir,
                parent,
                false);
        // Passing false to the inflater keeps its return value the row root. The row is then
        // attached here, so a true flag needs a non-null parent.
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

    private ItemListDirBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView ivCheck,
            @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatImageView ivMark,
            @NonNull LinearLayout llArrow,
            @NonNull AppCompatTextView tvName) {
        this.rootView = rootView;
        this.ivCheck = ivCheck;
        this.ivIcon = ivIcon;
        this.ivMark = ivMark;
        this.llArrow = llArrow;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemListDirBinding bind(@NonNull View rootView) {
        // Worked case: if ivCheck is found but ivIcon is not, idNumber already holds ivIcon when
        // the block is left. The exception then names ivIcon even if ivMark, llArrow or tvName are
        // also absent.
        int idNumber = ViewIds.ivCheck;
        // Leaving this block means a required view is missing; idNumber holds its id.
        missingId: {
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
            idNumber = ViewIds.llArrow;
            LinearLayout llArrow;
            llArrow = ViewBindings.findChildViewById(rootView, idNumber);
            if (llArrow == null) {
                break missingId;
            }
            idNumber = ViewIds.tvName;
            AppCompatTextView tvName;
            tvName = ViewBindings.findChildViewById(rootView, idNumber);
            if (tvName == null) {
                break missingId;
            }
            // Reached only when all five lookups returned non-null; the root cast assumes a
            // ConstraintLayout root.
            return new ItemListDirBinding(
                    (ConstraintLayout) rootView,
                    ivCheck,
                    ivIcon,
                    ivMark,
                    llArrow,
                    tvName);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(idNumber)));
    }
}
