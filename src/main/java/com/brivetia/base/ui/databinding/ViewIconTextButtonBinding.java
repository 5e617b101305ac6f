/*
 * Binds the view_icon_text_button layout, whose root must be a ConstraintLayout, to its icon
 * ImageView and label TextView. Both inflate overloads inflate detached first and then go through
 * bind, which looks up each child by id. bind throws a NullPointerException naming the first child
 * it cannot find. The container field and getRoot return the same ConstraintLayout instance.
 */
package com.brivetia.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.LayoutIds;
import com.brivetia.base.ui.ViewIds;

/**
 * Binding for the view_icon_text_button layout.
 */
public final class ViewIconTextButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    private ViewIconTextButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull ImageView icon,
            @NonNull TextView text) {
        this.rootView = rootView;
        this.container = container;
        this.icon = icon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewIconTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view comes back unattached. Its root layout parameters are not
        // resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewIconTextButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation never attaches. When attachToParent is true the view is added afterwards by
        // hand, so the parent must then be non-null or addView throws.
        View view = inflater.inflate(LayoutIds.view_icon_text_button, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ViewIconTextButtonBinding bind(@NonNull View rootView) {
        // One id variable is reused for each lookup, so the error message reports the resource
        // name of whichever child was missing.
        int id;
        // A cast failure here means the inflated root is not a ConstraintLayout, and a
        // ClassCastException is thrown before any child lookup.
        ConstraintLayout container = (ConstraintLayout) rootView;
        id = ViewIds.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        id = ViewIds.text;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(id)));
        }

        // rootView and container are passed as the same object, so both fields point at the layout
        // root.
        return new ViewIconTextButtonBinding((ConstraintLayout) rootView, container, icon, text);
    }
}
