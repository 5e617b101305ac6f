/*
 * Gives typed access to the card, root layout, image view and name text of the pick_img1_item
 * layout, plus static ways to inflate or bind it. Overloads without a component add
 * DataBindingUtil.getDefaultComponent(). The deprecated overloads hand LayoutIds.pick_img1_item to
 * ViewDataBinding.inflateInternal or to the inherited bind and cast the result. The concrete
 * subclass fills the four final fields from its bindings array, where the root is slot 0 and the
 * three views with ids are slots 1 to 3.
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
 * The pick_img1_item data binding wrapper class.
 */
public abstract class PickImg1ItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * In PickImg1ItemBindingImpl this is slot 1, found through ViewIds.cardImg.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardImg;
    /**
     * This is slot 0, the root of the layout; the subclass passes it second, after cardImg.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clRoot;
    /**
     * This is slot 2, found through ViewIds.ivImg.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImg;
    /**
     * This is slot 3, found through ViewIds.tvName.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    /**
     * The constructor of the pick_img1_item data binding wrapper class.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @param root The instantiated view of the layout.
     * @param localFieldCount The count of observable properties inside the layout.
     * @param cardImg Instantiated view {@link androidx.cardview.widget.CardView}
     * @param clRoot Instantiated view {@link androidx.constraintlayout.widget.ConstraintLayout}
     * @param ivImg Instantiated view {@link androidx.appcompat.widget.AppCompatImageView}
     * @param tvName Instantiated view {@link androidx.appcompat.widget.AppCompatTextView}
     */
    public PickImg1ItemBinding(Object bindingComponent, View root
        , int localFieldCount, androidx.cardview.widget.CardView cardImg
        , androidx.constraintlayout.widget.ConstraintLayout clRoot
        , androidx.appcompat.widget.AppCompatImageView ivImg
        , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        // The subclass passes 0 as localFieldCount because nothing in this layout is observed.
        super(bindingComponent, root, localFieldCount);
        this.cardImg = cardImg;
        this.clRoot = clRoot;
        this.ivImg = ivImg;
        this.tvName = tvName;
    }

    /**
     * The static method to bind pick_img1_item's layout
     * @param root The instantiated layout view.
     * @return The instance of PickImg1ItemBinding
     */
    public static PickImg1ItemBinding bind(@NonNull View root) {
        // Forwards with the default component; the casting happens in the two-argument bind.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img1_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @return The instance of PickImg1ItemBinding
     */
    @NonNull
    public static PickImg1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument inflate.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to bind pick_img1_item's layout
     * @param root The instantiated layout view.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImg1ItemBinding
     */
    @Deprecated
    public static PickImg1ItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast holds only if root came from pick_img1_item; the layout id selects which
        // binding class the mapper builds.
        return (PickImg1ItemBinding)bind(bindingComponent, root, com.brivetia.creatortool.LayoutIds.pick_img1_item);
    }
    /**
     * The static method to inflate and bind pick_img1_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImg1ItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImg1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates and binds in one step. Even when attachToRoot is false, parent still supplies
        // the LayoutParams.
        return (PickImg1ItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img1_item, parent, attachToRoot, bindingComponent);
    }
    /**
     * The static method to inflate pick_img1_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @return The instance of PickImg1ItemBinding
     */
    @NonNull
    public static PickImg1ItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form forwards with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img1_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImg1ItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImg1ItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false for attach, so the returned view is unattached and has no
        // LayoutParams from a parent.
        return (PickImg1ItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img1_item, null, false, bindingComponent);
    }
}
