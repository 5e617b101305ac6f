/*
 * Gives typed access to the root ConstraintLayout, image view and text view of the
 * pick_img1_add_item layout, plus static ways to create it. The short overloads add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those pass
 * LayoutIds.pick_img1_add_item either to ViewDataBinding.inflateInternal or to the inherited bind,
 * and cast the result to this type. The concrete subclass supplies the three views from its mapped
 * bindings array; the fields are final and assigned once.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * The pick_img1_add_item data binding wrapper class.
 */
public abstract class PickImg1AddItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * In PickImg1AddItemBindingImpl this is slot 0 of the bindings array, the root of the layout.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    /**
     * This is slot 1, found through ViewIds.ivImg.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImg;
    /**
     * This is slot 2, found through ViewIds.tvImg.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvImg;
    /**
     * The constructor of the pick_img1_add_item data binding wrapper class.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @param root The instantiated view of the layout.
     * @param localFieldCount The count of observable properties inside the layout.
     * @param clRoot Instantiated view {@link androidx.constraintlayout.widget.ConstraintLayout}
     * @param ivImg Instantiated view {@link androidx.appcompat.widget.AppCompatImageView}
     * @param tvImg Instantiated view {@link androidx.appcompat.widget.AppCompatTextView}
     */
    public PickImg1AddItemBinding(Object bindingComponent, View root
        , int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout clRoot
        , androidx.appcompat.widget.AppCompatImageView ivImg
        , androidx.appcompat.widget.AppCompatTextView tvImg
    ) {
        // The superclass keeps the component, the root and the count of observed fields; the
        // subclass passes 0 because it watches no observable fields.
        super(bindingComponent, root, localFieldCount);
        this.clRoot = clRoot;
        this.ivImg = ivImg;
        this.tvImg = tvImg;
    }

    /**
     * The static method to bind pick_img1_add_item's layout
     * @param root The instantiated layout view.
     * @return The instance of PickImg1AddItemBinding
     */
    public static PickImg1AddItemBinding bind(@NonNull View root) {
        // Uses the default component, so the result matches calling the two-argument bind with
        // DataBindingUtil.getDefaultComponent().
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img1_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @return The instance of PickImg1AddItemBinding
     */
    @NonNull
    public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Same as the four-argument inflate, with the default component filled in.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to bind pick_img1_add_item's layout
     * @param root The instantiated layout view.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImg1AddItemBinding
     */
    @Deprecated
    public static PickImg1AddItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The layout id tells the binding mapper which class to build. The cast holds only when
        // root was inflated from pick_img1_add_item.
        return (PickImg1AddItemBinding)bind(bindingComponent, root, com.brivetia.creatortool.LayoutIds.pick_img1_add_item);
    }
    /**
     * The static method to inflate and bind pick_img1_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImg1AddItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout into parent, attaching it only when attachToRoot is true, and then
        // binds it. parent is still used for LayoutParams when the view is not attached.
        return (PickImg1AddItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img1_add_item, parent, attachToRoot, bindingComponent);
    }
    /**
     * The static method to inflate pick_img1_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @return The instance of PickImg1AddItemBinding
     */
    @NonNull
    public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form adds the default component and forwards to the deprecated
        // two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img1_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImg1AddItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImg1AddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToRoot false, the view gets no LayoutParams from a parent
        // and is returned unattached for the caller to place.
        return (PickImg1AddItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img1_add_item, null, false, bindingComponent);
    }
}
