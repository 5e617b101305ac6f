/*
 * Binds one MyOrder to the text views of an order list item. setOrder stores the order, sets a
 * dirty bit under the object lock and schedules a rebind. executeBindings later takes and clears
 * those bits, reads every order field once, works out the invoice text and the active-plan label
 * visibility, then pushes all values to the views through binding adapters. mDirtyFlags, guarded
 * by synchronized(this), is the state that setters and the binding pass share.
 */
package com.brivetia.products.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brivetia.model.Currency;
import com.brivetia.model.InvoiceState;
import com.brivetia.model.MyOrder;
import com.brivetia.model.PayChannel;
import com.brivetia.products.ViewIds;
import com.brivetia.products.PlanLimits;
import com.brivetia.products.ProductTextBindingsKt;
import com.brivetia.products.StringIds;

import orderbinding.OrderBindingAdapters;

public class ItemOrdersBindingImpl extends ItemOrdersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a new order and 0x2 marks invalidateAll, and executeBindings tests the mask
     * 0x3 for either one; starting at -1L sets every bit, so hasPendingBindings reports true
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Slots 10–14 hold views that have ids but no bound values; slot 0 is the root and slots
        // 1–9 are the views this class writes to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.split, 10);
        sViewsWithIds.put(ViewIds.tvOrderNoTitle, 11);
        sViewsWithIds.put(ViewIds.tvPaymentTitle, 12);
        sViewsWithIds.put(ViewIds.tvInvoiceTitle, 13);
        sViewsWithIds.put(ViewIds.tvBuyTimeTitle, 14);
    }

    public ItemOrdersBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 15 must cover every index the private constructor reads, 0 through 14, or
        // the casts below would read past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemOrdersBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each array slot is cast and passed in the order of the parent constructor's view
        // parameters, so reordering either side binds the wrong view; the 0 means no observable
        // fields are tracked, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (View) bindings[10]
                , (AppCompatTextView) bindings[9]
                , (AppCompatTextView) bindings[14]
                , (AppCompatTextView) bindings[2]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[13]
                , (AppCompatTextView) bindings[1]
                , (AppCompatTextView) bindings[6]
                , (AppCompatTextView) bindings[11]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views leaves them with no leftover
        // binding tag.
        this.mboundView0.setTag(null);
        this.tvBuyTime.setTag(null);
        this.tvCurrentPlayLabel.setTag(null);
        this.tvExpirationDate.setTag(null);
        this.tvInvoice.setTag(null);
        this.tvOrderName.setTag(null);
        this.tvOrderNo.setTag(null);
        this.tvPayment.setTag(null);
        this.tvPrice.setTag(null);
        this.tvPriceCurrency.setTag(null);
        setRootTag(root);
        // The views are filled on the first pass even if setOrder is never called; with a null
        // order they get empty text and a hidden label.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set here, replacing any earlier bits, and that is enough because
                // executeBindings treats 0x1 and 0x2 alike.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the order variable id is accepted; any other id returns false, so the caller knows
        // this layout has no such variable.
        if (PlanLimits.ten == variableId) {
            setOrder((MyOrder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOrder(@Nullable MyOrder Order) {
        this.mOrder = Order;
        synchronized(this) {
            // The bit is set under the lock before the rebind is requested, so the coming pass is
            // sure to see it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(PlanLimits.ten);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a setOrder that runs during this pass sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String periodStart = null;
        String orderNo = null;
        InvoiceState invoiceState = null;
        int priceInt = 0;
        Currency currency = null;
        boolean boolValue = false;
        boolean invoiceIssued = false;
        int boolValueViewCONVERTVisibleGone = 0;
        // mOrder is read once, so every view in this pass shows the same order even if setOrder
        // runs concurrently.
        MyOrder Order = mOrder;
        String invoiceString = null;
        PayChannel OrderPayChannel = null;
        String createAt = null;
        String periodEnd = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null order every local keeps its default: text values null, amount 0 and
                // active false, so the label is GONE and the invoice text is invoice_no.
                if (Order != null) {
                    // read order.createdAt
                    createAt = Order.getCreatedAt();
                    // read order.invoiceState
                    invoiceState = Order.getInvoiceState();
                    // read order.periodEnd
                    periodEnd = Order.getPeriodEnd();
                    // read order.id
                    orderNo = Order.getId();
                    // read order.active
                    boolValue = Order.getActive();
                    // read order.periodStart
                    periodStart = Order.getPeriodStart();
                    // read order.amount
                    priceInt = Order.getAmount();
                    // read order.payChannel
                    OrderPayChannel = Order.getPayChannel();
                    // read order.currency
                    currency = Order.getCurrency();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(boolValue) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read invoiceState == InvoiceState.ISSUED
                invoiceIssued = invoiceState == InvoiceState.ISSUED;
            // read order.active ? View.VISIBLE : View.GONE
            boolValueViewCONVERTVisibleGone = ((boolValue) ? (View.VISIBLE) : (View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                if(invoiceIssued) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read invoice issued ? invoice_yes : invoice_no
                invoiceString = ((invoiceIssued) ? (tvInvoice.getResources().getString(StringIds.invoice_yes)) : (tvInvoice.getResources().getString(StringIds.invoice_no)));
        }
        // All nine views are rewritten together whenever either dirty bit was set; no view is
        // updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            ProductTextBindingsKt.setFormattedDate(this.tvBuyTime, createAt);
            this.tvCurrentPlayLabel.setVisibility(boolValueViewCONVERTVisibleGone);
            ProductTextBindingsKt.setExpiredDateRange(this.tvExpirationDate, periodStart, periodEnd);
            TextViewBindingAdapter.setText(this.tvInvoice, invoiceString);
            // The whole order, which may be null, goes to the adapter instead of a single field.
            OrderBindingAdapters.setOrderName(this.tvOrderName, Order);
            TextViewBindingAdapter.setText(this.tvOrderNo, orderNo);
            OrderBindingAdapters.setPayChannel(this.tvPayment, OrderPayChannel);
            OrderBindingAdapters.setPrice(this.tvPrice, priceInt);
            OrderBindingAdapters.setPriceCurrency(this.tvPriceCurrency, currency);
        }
    }
}
