/*
 * Binds fragment_products_list. bind maps eight ids to slots, the constructor casts each slot to a
 * typed field, and setting vm or isChina marks the binding dirty and requests a rebind.
 * executeBindings reads both values to set the buy button's enabled state and the pay-privacy
 * box's visibility. Nothing observes the canBuy LiveData, so a new canBuy value reaches the button
 * only after setVm or invalidateAll.
 */
package com.brivetia.products.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.products.BR;
import com.brivetia.products.PlanInfoVM;
import com.brivetia.products.R;

/**
 * Binding for the fragment_products_list layout. The buy button is enabled while vm's canBuy value
 * is true, and the pay-privacy box shows only where isChina is true.
 */
public class FragmentProductsListBinding extends ViewDataBinding {
    /**
     * Slots 1 to 8 come from these ids, and the 9 passed to mapBindings covers them plus slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.rvEquity, 2);
        sViewsWithIds.put(R.id.rvProducts, 3);
        sViewsWithIds.put(R.id.cbPayPrivacy, 4);
        sViewsWithIds.put(R.id.btnVerify, 5);
        sViewsWithIds.put(R.id.tvLearMore, 6);
        sViewsWithIds.put(R.id.tvUnupported, 7);
        sViewsWithIds.put(R.id.bottomLayout, 8);
    }

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView rvEquity;
    @NonNull
    public final RecyclerView rvProducts;
    @NonNull
    public final CheckBox cbPayPrivacy;
    @NonNull
    public final Button btnVerify;
    @NonNull
    public final TextView tvLearMore;
    @NonNull
    public final TextView tvUnupported;
    @NonNull
    public final BottomPrivacyBinding bottomLayout;
    @Nullable
    private PlanInfoVM mVm;
    @Nullable
    private Boolean mIsChina;
    private boolean mDirty;

    private FragmentProductsListBinding(View root, Object[] bindings) {
        super(null, root, 0);
        ivClose = (ImageView) bindings[1];
        rvEquity = (RecyclerView) bindings[2];
        rvProducts = (RecyclerView) bindings[3];
        cbPayPrivacy = (CheckBox) bindings[4];
        btnVerify = (Button) bindings[5];
        tvLearMore = (TextView) bindings[6];
        tvUnupported = (TextView) bindings[7];
        bottomLayout = BottomPrivacyBinding.bind((View) bindings[8]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentProductsListBinding bind(@NonNull View view) {
        return new FragmentProductsListBinding(view, mapBindings(null, view, 9, null, sViewsWithIds));
    }

    public void setVm(@Nullable PlanInfoVM vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public PlanInfoVM getVm() {
        return mVm;
    }

    /**
     * isChina has no BR id, so setVariable cannot set it, and callers must use this setter.
     */
    public void setIsChina(@Nullable Boolean isChina) {
        mIsChina = isChina;
        invalidateAll();
    }

    @Nullable
    public Boolean getIsChina() {
        return mIsChina;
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
        // Only BR.vm is handled, and the object must be a PlanInfoVM or the cast throws
        // ClassCastException.
        if (variableId != BR.vm) return false;
        setVm((PlanInfoVM) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // The button stays disabled while vm is null or canBuy is null or false; only an explicit
        // true enables it.
        btnVerify.setEnabled(mVm != null && Boolean.TRUE.equals(mVm.getCanBuyLiveData().getValue()));
        // A null isChina counts as false, so until it is set the checkbox is GONE.
        cbPayPrivacy.setVisibility(Boolean.TRUE.equals(mIsChina) ? View.VISIBLE : View.GONE);
    }
}
