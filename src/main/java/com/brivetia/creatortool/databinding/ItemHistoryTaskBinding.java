/*
 * Gives typed access to the views of a history task row whose root is a LinearLayout. The row
 * holds image views, text views, a RecyclerView and four reference containers with their image
 * slots. Callers either inflate the row from LayoutIds.item_history_task or pass an existing root
 * to bind. bind looks up all nineteen children by id in a fixed order and either returns a fully
 * populated binding or throws naming the first id it could not find, so every public field is
 * non-null once an instance exists.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemHistoryTaskBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The image fields are named by container and slot: three for Model2, five for Model3 and one
     * for Model4, each an AppCompatImageView found anywhere below the root rather than only among
     * its direct children.
     */
    @NonNull
    public final AppCompatImageView ivReferenceModel2Image1;

    @NonNull
    public final AppCompatImageView ivReferenceModel2Image2;

    @NonNull
    public final AppCompatImageView ivReferenceModel2Image3;

    @NonNull
    public final AppCompatImageView ivReferenceModel3Image1;

    @NonNull
    public final AppCompatImageView ivReferenceModel3Image2;

    @NonNull
    public final AppCompatImageView ivReferenceModel3Image3;

    @NonNull
    public final AppCompatImageView ivReferenceModel3Image4;

    @NonNull
    public final AppCompatImageView ivReferenceModel3Image5;

    @NonNull
    public final AppCompatImageView ivReferenceModel4Image1;

    @NonNull
    public final AppCompatImageView ivTypeLogo;

    /**
     * Unlike the other three referenceModel fields, which are layouts, referenceModel1 is a single
     * AppCompatImageView, and no image fields are numbered under it.
     */
    @NonNull
    public final AppCompatImageView referenceModel1;

    /**
     * referenceModel2 and referenceModel3 are LinearLayouts and referenceModel4 is a FrameLayout;
     * bind assigns each lookup to these types, so a view of another class in the layout fails with
     * a ClassCastException when bind runs.
     */
    @NonNull
    public final LinearLayout referenceModel2;

    @NonNull
    public final LinearLayout referenceModel3;

    @NonNull
    public final FrameLayout referenceModel4;

    /**
     * Exposed exactly as found; nothing in this class sets an adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvCreations;

    @NonNull
    public final AppCompatTextView tvNum;

    @NonNull
    public final AppCompatTextView tvOffPeakMode;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final AppCompatTextView tvTypeName;

    /**
     * Inflates with no parent, so the layout_ attributes on the row's root are not turned into
     * layout params.
     */
    @NonNull
    public static ItemHistoryTaskBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHistoryTaskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to the parent's
        // type without attaching; when attachment is requested, addView does it right after.
        View root = inflater.inflate(LayoutIds.item_history_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs in both cases, so a layout missing any required child fails here with the same
        // exception as a direct bind call.
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Private so instances come only from bind, which has already found every view; the arguments
     * follow the field order.
     */
    private ItemHistoryTaskBinding(@NonNull LinearLayout rootView,
                                   @NonNull AppCompatImageView ivReferenceModel2Image1,
                                   @NonNull AppCompatImageView ivReferenceModel2Image2,
                                   @NonNull AppCompatImageView ivReferenceModel2Image3,
                                   @NonNull AppCompatImageView ivReferenceModel3Image1,
                                   @NonNull AppCompatImageView ivReferenceModel3Image2,
                                   @NonNull AppCompatImageView ivReferenceModel3Image3,
                                   @NonNull AppCompatImageView ivReferenceModel3Image4,
                                   @NonNull AppCompatImageView ivReferenceModel3Image5,
                                   @NonNull AppCompatImageView ivReferenceModel4Image1,
                                   @NonNull AppCompatImageView ivTypeLogo,
                                   @NonNull AppCompatImageView referenceModel1,
                                   @NonNull LinearLayout referenceModel2,
                                   @NonNull LinearLayout referenceModel3,
                                   @NonNull FrameLayout referenceModel4, @NonNull RecyclerView rvCreations,
                                   @NonNull AppCompatTextView tvNum,
                                   @NonNull AppCompatTextView tvOffPeakMode,
                                   @NonNull AppCompatTextView tvTitle,
                                   @NonNull AppCompatTextView tvTypeName) {
        this.rootView = rootView;
        this.ivReferenceModel2Image1 = ivReferenceModel2Image1;
        this.ivReferenceModel2Image2 = ivReferenceModel2Image2;
        this.ivReferenceModel2Image3 = ivReferenceModel2Image3;
        this.ivReferenceModel3Image1 = ivReferenceModel3Image1;
        this.ivReferenceModel3Image2 = ivReferenceModel3Image2;
        this.ivReferenceModel3Image3 = ivReferenceModel3Image3;
        this.ivReferenceModel3Image4 = ivReferenceModel3Image4;
        this.ivReferenceModel3Image5 = ivReferenceModel3Image5;
        this.ivReferenceModel4Image1 = ivReferenceModel4Image1;
        this.ivTypeLogo = ivTypeLogo;
        this.referenceModel1 = referenceModel1;
        this.referenceModel2 = referenceModel2;
        this.referenceModel3 = referenceModel3;
        this.referenceModel4 = referenceModel4;
        this.rvCreations = rvCreations;
        this.tvNum = tvNum;
        this.tvOffPeakMode = tvOffPeakMode;
        this.tvTitle = tvTitle;
        this.tvTypeName = tvTypeName;
    }

    @NonNull
    public static ItemHistoryTaskBinding bind(@NonNull View rootView) {
        // id always holds the id currently being searched, so when a lookup returns null the break
        // leaves it pointing at the missing view.
        int id;
        // Any break jumps past the return to the error path, and the block never finishes normally
        // because its last statement returns.
        missingId: {
            id = R.id.ivReferenceModel2Image1;
            AppCompatImageView ivReferenceModel2Image1 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel2Image1 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel2Image2;
            AppCompatImageView ivReferenceModel2Image2 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel2Image2 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel2Image3;
            AppCompatImageView ivReferenceModel2Image3 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel2Image3 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel3Image1;
            AppCompatImageView ivReferenceModel3Image1 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel3Image1 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel3Image2;
            AppCompatImageView ivReferenceModel3Image2 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel3Image2 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel3Image3;
            AppCompatImageView ivReferenceModel3Image3 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel3Image3 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel3Image4;
            AppCompatImageView ivReferenceModel3Image4 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel3Image4 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel3Image5;
            AppCompatImageView ivReferenceModel3Image5 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel3Image5 == null) {
                break missingId;
            }

            id = R.id.ivReferenceModel4Image1;
            AppCompatImageView ivReferenceModel4Image1 = ViewBindings.findChildViewById(rootView, id);
            if (ivReferenceModel4Image1 == null) {
                break missingId;
            }

            id = R.id.ivTypeLogo;
            AppCompatImageView ivTypeLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivTypeLogo == null) {
                break missingId;
            }

            // Lookups run in field order, so when several views are absent only the earliest is
            // reported; a row missing both tvNum and tvTitle reports tvNum.
            id = R.id.referenceModel1;
            AppCompatImageView referenceModel1 = ViewBindings.findChildViewById(rootView, id);
            if (referenceModel1 == null) {
                break missingId;
            }

            id = R.id.referenceModel2;
            LinearLayout referenceModel2 = ViewBindings.findChildViewById(rootView, id);
            if (referenceModel2 == null) {
                break missingId;
            }

            id = R.id.referenceModel3;
            LinearLayout referenceModel3 = ViewBindings.findChildViewById(rootView, id);
            if (referenceModel3 == null) {
                break missingId;
            }

            id = R.id.referenceModel4;
            FrameLayout referenceModel4 = ViewBindings.findChildViewById(rootView, id);
            if (referenceModel4 == null) {
                break missingId;
            }

            id = R.id.rvCreations;
            RecyclerView rvCreations = ViewBindings.findChildViewById(rootView, id);
            if (rvCreations == null) {
                break missingId;
            }

            id = R.id.tvNum;
            AppCompatTextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tvOffPeakMode;
            AppCompatTextView tvOffPeakMode = ViewBindings.findChildViewById(rootView, id);
            if (tvOffPeakMode == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tvTypeName;
            AppCompatTextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeName == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout here, so a root of another type fails with a
            // ClassCastException even when every child was found.
            return new ItemHistoryTaskBinding((LinearLayout) rootView, ivReferenceModel2Image1,
                    ivReferenceModel2Image2, ivReferenceModel2Image3, ivReferenceModel3Image1,
                    ivReferenceModel3Image2, ivReferenceModel3Image3, ivReferenceModel3Image4,
                    ivReferenceModel3Image5, ivReferenceModel4Image1, ivTypeLogo, referenceModel1,
                    referenceModel2, referenceModel3, referenceModel4, rvCreations, tvNum,
                    tvOffPeakMode, tvTitle, tvTypeName);
        }
        // The message carries the full resource name of the missing id, and an exception is thrown
        // instead of a null return, so callers never receive a partly bound row.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
