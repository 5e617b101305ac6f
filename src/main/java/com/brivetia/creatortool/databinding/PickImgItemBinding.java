/*
 * Gives typed access to the image, the remove icon and the name text of the pick_img_item layout,
 * plus static ways to inflate or bind it. Overloads without a component add
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those pass
 * LayoutIds.pick_img_item to ViewDataBinding.inflateInternal or to the inherited bind and cast the
 * result to this type. The three fields are final and set once by the constructor, and no
 * root-layout field is exposed.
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
 * The pick_img_item data binding wrapper class.
 */
public abstract class PickImgItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * This is the image view passed first to the constructor.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivImg;
    /**
     * This is a second AppCompatImageView, so a subclass must pass it in this position and not
     * swap it with ivImg.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivRemove;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvName;
    /**
     * The constructor of the pick_img_item data binding wrapper class.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @param root The instantiated view of the layout.
     * @param localFieldCount The count of observable properties inside the layout.
     * @param ivImg Instantiated view {@link androidx.appcompat.widget.AppCompatImageView}
     * @param ivRemove Instantiated view {@link androidx.appcompat.widget.AppCompatImageView}
     * @param tvName Instantiated view {@link androidx.appcompat.widget.AppCompatTextView}
     */
    public PickImgItemBinding(Object bindingComponent, View root
        , int localFieldCount, androidx.appcompat.widget.AppCompatImageView ivImg
        , androidx.appcompat.widget.AppCompatImageView ivRemove
        , androidx.appcompat.widget.AppCompatTextView tvName
    ) {
        // localFieldCount tells the superclass how many observable fields a subclass will watch.
        super(bindingComponent, root, localFieldCount);
        this.ivImg = ivImg;
        this.ivRemove = ivRemove;
        this.tvName = tvName;
    }

    /**
     * The static method to bind pick_img_item's layout
     * @param root The instantiated layout view.
     * @return The instance of PickImgItemBinding
     */
    public static PickImgItemBinding bind(@NonNull View root) {
        // Forwards with the default component; the cast happens in the two-argument bind.
        return bind(root, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @return The instance of PickImgItemBinding
     */
    @NonNull
    public static PickImgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
        // Adds the default component and forwards to the four-argument inflate.
        return inflate(inflater, parent, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to bind pick_img_item's layout
     * @param root The instantiated layout view.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImgItemBinding
     */
    @Deprecated
    public static PickImgItemBinding bind(@NonNull View root, @Nullable Object bindingComponent) {
        // The cast holds only when root was inflated from pick_img_item; the layout id selects the
        // binding class.
        return (PickImgItemBinding)bind(bindingComponent, root, com.brivetia.creatortool.LayoutIds.pick_img_item);
    }
    /**
     * The static method to inflate and bind pick_img_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param parent The parent viewGroup view. Used to generate LayoutParams instance of the view.
     * @param attachToRoot Whether attach the inflated view to the parent viewGroup.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImgItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates into parent, attaching only if attachToRoot is true. parent still supplies the
        // LayoutParams when the view is not attached.
        return (PickImgItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img_item, parent, attachToRoot, bindingComponent);
    }
    /**
     * The static method to inflate pick_img_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @return The instance of PickImgItemBinding
     */
    @NonNull
    public static PickImgItemBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form forwards with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The static method to inflate and bind pick_img_item's layout
     * @param inflater The LayoutInflater service which is used to inflate layout instance.
     * @param bindingComponent The databinding component which binding the instance of the layout.
     * @return The instance of PickImgItemBinding
     */
    @NonNull
    @Deprecated
    public static PickImgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false for attach return an unattached view with no LayoutParams from a
        // parent.
        return (PickImgItemBinding)ViewDataBinding.inflateInternal(inflater, com.brivetia.creatortool.LayoutIds.pick_img_item, null, false, bindingComponent);
    }
}
