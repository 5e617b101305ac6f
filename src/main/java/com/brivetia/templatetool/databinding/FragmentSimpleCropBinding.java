/*
 * Binds the crop screen's layout to typed view references. inflate builds the tree from
 * LayoutIds.fragment_simple_crop and hands it to bind. bind finds each required child by its
 * ViewIds constant and wraps the included loading layout in its own LayoutViewLoadingBinding. An
 * instance exists only after every lookup has succeeded, so callers can use the public fields
 * without null checks and reach the top view through getRoot.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.canhub.cropper.CropImageView;
import com.brivetia.base.ui.databinding.LayoutViewLoadingBinding;
import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class FragmentSimpleCropBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnCancel;

    @NonNull
    public final AppCompatImageView btnConfirm;

    @NonNull
    public final ConstraintLayout clOptions;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final LinearLayout llRatioContainer;

    /**
     * This field holds a binding for the included loading layout rather than a View, so the
     * widgets inside that layout are reached through its fields.
     */
    @NonNull
    public final LayoutViewLoadingBinding loadingView;

    @NonNull
    public final RecyclerView rvRatio;

    @NonNull
    public final AppCompatTextView tvSubTitle;

    @NonNull
    public final AppCompatTextView tvTitle;

    private FragmentSimpleCropBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnCancel, @NonNull AppCompatImageView btnConfirm,
            @NonNull ConstraintLayout clOptions, @NonNull CropImageView cropImageView,
            @NonNull LinearLayout llRatioContainer, @NonNull LayoutViewLoadingBinding loadingView,
            @NonNull RecyclerView rvRatio, @NonNull AppCompatTextView tvSubTitle,
            @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.clOptions = clOptions;
        this.cropImageView = cropImageView;
        this.llRatioContainer = llRatioContainer;
        this.loadingView = loadingView;
        this.rvRatio = rvRatio;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSimpleCropBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has nothing to build layout params from, so the root
        // element's layout_ attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSimpleCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params that fit it, but attaching is left
        // to the step below; when attachToParent is true, parent must be non-null or addView
        // throws NullPointerException.
        View root = inflater.inflate(LayoutIds.fragment_simple_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSimpleCropBinding bind(@NonNull View rootView) {
        // id keeps the last looked-up id, so the error names the view that is missing.
        int id;
        // A null lookup breaks straight to the throw after the block. Views are checked in field
        // order, so when several are missing, only the first one is reported.
        missingId:
        {
            id = ViewIds.btnCancel;
            AppCompatImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = ViewIds.btnConfirm;
            AppCompatImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = ViewIds.clOptions;
            ConstraintLayout clOptions = ViewBindings.findChildViewById(rootView, id);
            if (clOptions == null) {
                break missingId;
            }

            id = ViewIds.cropImageView;
            CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
            if (cropImageView == null) {
                break missingId;
            }

            id = ViewIds.llRatioContainer;
            LinearLayout llRatioContainer = ViewBindings.findChildViewById(rootView, id);
            if (llRatioContainer == null) {
                break missingId;
            }

            id = ViewIds.loadingView;
            View loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The nested binding is built as soon as its container is found, before the lookups
            // that follow it.
            LayoutViewLoadingBinding binding_loadingView = LayoutViewLoadingBinding.bind(loadingView);

            id = ViewIds.rvRatio;
            RecyclerView rvRatio = ViewBindings.findChildViewById(rootView, id);
            if (rvRatio == null) {
                break missingId;
            }

            id = ViewIds.tvSubTitle;
            AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = ViewIds.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless rootView is a ConstraintLayout, so bind
            // only accepts the root of this layout.
            return new FragmentSimpleCropBinding((ConstraintLayout) rootView, btnCancel,
                    btnConfirm, clOptions, cropImageView, llRatioContainer, binding_loadingView,
                    rvRatio, tvSubTitle, tvTitle);
        }
        // getResourceName turns the numeric id into its package:type/entry name, which makes the
        // message readable; it throws Resources.NotFoundException for an id the resources don't
        // know.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
