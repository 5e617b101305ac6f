/*
 * Binds one benefit row. The public constructor maps the root and its one text view into a
 * two-slot array. setTitle stores the text, marks the binding dirty and requests a rebind, after
 * which executeBindings copies the text into tvTitle.
 */
package com.brivetia.products.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding for the item_equity layout: one benefit of a plan, its text the title variable. */
public class ItemEquityBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @Nullable
    private String mTitle;
    private boolean mDirty;

    public ItemEquityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 holds the root and slot 1 the title view, hence the size 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ItemEquityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvTitle = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        mTitle = title;
        invalidateAll();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // title has no BR id, so this returns false for every id, and the title can be set only
        // through setTitle.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // A null title leaves the view with no text.
        tvTitle.setText(mTitle);
    }
}
