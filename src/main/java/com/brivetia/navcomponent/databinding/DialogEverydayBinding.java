/*
 * View binding for the dialog_everyday layout with a FrameLayout root. bind resolves six children
 * in a fixed order (a confirm button, a credit number view and four text views) and builds the
 * binding only when all of them are found; inflate creates the tree from the layout and then hands
 * it to bind.
 */
package com.brivetia.navcomponent.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.view.CreditNumberView;
import com.brivetia.base.ui.weiget.round.RoundTextView;

public final class DialogEverydayBinding implements ViewBinding {

    @NonNull
    public final RoundTextView btnConfirm;

    @NonNull
    public final CreditNumberView creditNumberView;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCredit;

    @NonNull
    public final TextView tvLabel;

    @NonNull
    public final TextView tvTitle;

    /**
     * Reached only through bind, so every field is non-null once the object exists.
     */
    private DialogEverydayBinding(@NonNull FrameLayout frameLayout, @NonNull RoundTextView roundTextView, @NonNull CreditNumberView creditNumberView, @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4) {
        this.rootView = frameLayout;
        this.btnConfirm = roundTextView;
        this.creditNumberView = creditNumberView;
        this.tvContent = textView;
        this.tvCredit = textView2;
        this.tvLabel = textView3;
        this.tvTitle = textView4;
    }

    @NonNull
    public static DialogEverydayBinding bind(@NonNull View view) {
        // Lookups run in field order, and i is reassigned before each one so that a failure
        // reports the id that was not found.
        int i = R.id.btnConfirm;
        RoundTextView roundTextView = (RoundTextView) ViewBindings.findChildViewById(view, i);
        if (roundTextView != null) {
            i = R.id.creditNumberView;
            CreditNumberView creditNumberView = (CreditNumberView) ViewBindings.findChildViewById(view, i);
            if (creditNumberView != null) {
                i = R.id.tvContent;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView != null) {
                    i = R.id.tvCredit;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (textView2 != null) {
                        i = R.id.tvLabel;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            i = R.id.tvTitle;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView4 != null) {
                                // The root is cast to FrameLayout, so the view given to bind must
                                // be a FrameLayout or a ClassCastException occurs.
                                return new DialogEverydayBinding((FrameLayout) view, roundTextView, creditNumberView, textView, textView2, textView3, textView4);
                            }
                        }
                    }
                }
            }
        }
        // If tvCredit is missing, the checks stop there, i equals R.id.tvCredit, and that id's
        // resource name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static DialogEverydayBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached
        // anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogEverydayBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false here; the view is added to viewGroup by hand only when z is true,
        // and viewGroup must then be non-null.
        View viewInflate = layoutInflater.inflate(R.layout.dialog_everyday, viewGroup, false);
        if (z) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        // Returns the same FrameLayout that was passed to bind.
        return this.rootView;
    }
}
