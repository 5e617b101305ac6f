/*
 * Gives typed access to the single image view of the pick_img_add_item layout, plus static ways to
 * inflate or bind it. Overloads without a component add DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones. Those pass LayoutIds.pick_img_add_item to
 * ViewDataBinding.inflateInternal or to the inherited bind and cast the result to this type. The
 * root view is not exposed as a field here; the concrete subclass keeps it privately.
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
 * The pick_img_add_item data binding wrapper class.
 */
public abstract class PickImgAddItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * In PickImgAddItemBindingImpl this is slot 1, found through ViewIds.ivImg.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImg;
    /**
     * The constructor of the pick_img_add_item data binding wrapper class.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @param root The instantiated view of the layout.
     * @param localFieldCount The count of observable properties inside the layout.
     * @param ivImg Instantiated view {@link androidx.appcompat.widget.AppCompatImageView}
     */
    public PickImgAddItemBinding(Object bindingComponent, View root
        , int localFieldCount, androidx.appcompat.widget.AppCompatImageView ivImg
    ) {
        // The subclass passes 0 as localFieldCount because nothing is observed.
        super(bindingComponent, root, localFieldCount);
        this.ivImg = ivImg;
    }

    /**
     * The static method to bind pick_img_add_item's layout
     * @param root The instantiated layout view.
     * @return The instance of PickImgAddItemBinding
     */
    public static PickImgAddItemBinding bind(@NonNull View root) {
        // Forwards with the default component.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @return The instance of PickImgAddItemBinding
     */
    @NonNull
    public static PickImgAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument inflate.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to bind pick_img_add_item's layout
     * @param root The instantiated layout view.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImgAddItemBinding
     */
    @Deprecated
    public static PickImgAddItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from pick_img_add_item.
        return (PickImgAddItemBinding)bind(bindingComponent, root, com.brivetia.creatortool.LayoutIds.pick_img_add_item);
    }
    /**
     * The static method to inflate and bind pick_img_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImgAddItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImgAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates into parent, attaching only if attachToRoot is true, and binds the result.
        return (PickImgAddItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img_add_item, parent, attachToRoot, bindingComponent);
    }
    /**
     * The static method to inflate pick_img_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @return The instance of PickImgAddItemBinding
     */
    @NonNull
    public static PickImgAddItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form forwards with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img_add_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImgAddItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImgAddItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false for attach return an unattached view with no parent
        // LayoutParams.
        return (PickImgAddItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img_add_item, null, false, bindingComponent);
    }
}
