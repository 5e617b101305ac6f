/*
 * Binds one product row. The public constructor maps the root and three text views into a
 * four-slot array. Each of the three setters stores its value, marks the binding dirty and
 * requests a rebind. executeBindings then applies all three values together.
 */
package com.brivetia.products.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brivetia.products.ProductItem;

/**
 * Binding for the item_product layout: a plan's name and price, the row selected when checked, and
 * the limited-offer label shown only when showLimitedOffer is true.
 */
public class ItemProductBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvLimitedOffer;
    @Nullable
    private Boolean mChecked;
    @Nullable
    private Boolean mShowLimitedOffer;
    @Nullable
    private ProductItem mProduct;
    private boolean mDirty;

    public ItemProductBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvName = (TextView) bindings[1];
        tvPrice = (TextView) bindings[2];
        tvLimitedOffer = (TextView) bindings[3];
        // Clears the tag of every mapped view, root included; a null slot would throw
        // NullPointerException here.
        for (Object view : bindings) ((View) view).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setChecked(@Nullable Boolean checked) {
        mChecked = checked;
        invalidateAll();
    }

    @Nullable
    public Boolean getChecked() {
        return mChecked;
    }

    public void setShowLimitedOffer(@Nullable Boolean showLimitedOffer) {
        mShowLimitedOffer = showLimitedOffer;
        invalidateAll();
    }

    @Nullable
    public Boolean getShowLimitedOffer() {
        return mShowLimitedOffer;
    }

    public void setProduct(@Nullable ProductItem product) {
        mProduct = product;
        invalidateAll();
    }

    @Nullable
    public ProductItem getProduct() {
        return mProduct;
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
        // None of the three variables has a BR id here, so this refuses every id and rows must be
        // filled through the typed setters.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // A null or false checked value leaves the row unselected.
        getRoot().setSelected(Boolean.TRUE.equals(mChecked));
        // With no product, both texts are cleared. The name comes from the wrapped
        // SubscriptionProduct and the price from ProductItem's own price string.
        tvName.setText(mProduct == null ? null : mProduct.getProduct().getName());
        tvPrice.setText(mProduct == null ? null : mProduct.getPrice());
        // The label is GONE unless showLimitedOffer is exactly true.
        tvLimitedOffer.setVisibility(Boolean.TRUE.equals(mShowLimitedOffer) ? View.VISIBLE : View.GONE);
    }
}
