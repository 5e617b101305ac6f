/*
 * Binds fragment_pay_result. bind maps the views by id into fixed slots, the constructor casts
 * each slot to its field, and setVm marks the binding dirty and requests a rebind. executeBindings
 * reads vm's Google Play value once and sets the renew button's visibility. Nothing observes that
 * LiveData, so a new value shows only after setVm or invalidateAll runs again.
 */
package com.brivetia.products.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.products.BR;
import com.brivetia.products.R;
import com.brivetia.products.vm.PayResultViewModel;

/**
 * Binding for the fragment_pay_result layout. The renew button, which opens the Play store's
 * subscriptions, shows only while vm says the subscription is sold through Google Play.
 */
public class FragmentPayResultBinding extends ViewDataBinding {
    /**
     * Slots 1 to 4 are filled from these ids, which is why mapBindings is asked for 5 entries.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ivClose, 1);
        sViewsWithIds.put(R.id.rvEquity, 2);
        sViewsWithIds.put(R.id.btnRenew, 3);
        sViewsWithIds.put(R.id.bottomLayout, 4);
    }

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView rvEquity;
    @NonNull
    public final Button btnRenew;
    @NonNull
    public final BottomPrivacyBinding bottomLayout;
    @Nullable
    private PayResultViewModel mVm;
    private boolean mDirty;

    private FragmentPayResultBinding(View root, Object[] bindings) {
        super(null, root, 0);
        ivClose = (ImageView) bindings[1];
        rvEquity = (RecyclerView) bindings[2];
        btnRenew = (Button) bindings[3];
        // This slot holds an included layout's root, so it is wrapped in its own
        // BottomPrivacyBinding.
        bottomLayout = BottomPrivacyBinding.bind((View) bindings[4]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static FragmentPayResultBinding bind(@NonNull View view) {
        return new FragmentPayResultBinding(view, mapBindings(null, view, 5, null, sViewsWithIds));
    }

    public void setVm(@Nullable PayResultViewModel vm) {
        mVm = vm;
        invalidateAll();
    }

    @Nullable
    public PayResultViewModel getVm() {
        return mVm;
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
        // Only BR.vm is accepted, and any other id returns false. An object that is not a
        // PayResultViewModel makes the cast throw ClassCastException.
        if (variableId != BR.vm) return false;
        setVm((PayResultViewModel) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        // A null vm, a null LiveData value or false all give GONE, so the hidden button takes no
        // space.
        btnRenew.setVisibility(mVm != null && Boolean.TRUE.equals(mVm.getGooglePayLiveData().getValue()) ? View.VISIBLE : View.GONE);
    }
}
