/*
 * Declares the abstract binding for the crop image item layout, holding its single image view and
 * the pickImg and selected variables. The static inflate and bind factories have the data binding
 * runtime build the concrete subclass for LayoutIds.crop_img_item. The concrete subclass
 * implements the setters, which store the value and schedule a rebind.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.navigation.PickImage;

public abstract class CropImgItemBinding extends ViewDataBinding {
    @NonNull
  public final AppCompatImageView ivImg;

  @Bindable
  protected PickImage mPickImg;

  /**
   * Boxed, so it can be null. The subclass unboxes a null value as false when binding.
   */
  @Bindable
  protected Boolean mSelected;

  public CropImgItemBinding(Object obj, View view, int i,
      AppCompatImageView ivImg) {
    super(obj, view, i);
    this.ivImg = ivImg;
  }

  public abstract void setPickImg(@Nullable PickImage pickImg);

  @Nullable
  public PickImage getPickImg() {
      return mPickImg;
  }

  public abstract void setSelected(@Nullable Boolean selected);

  @Nullable
  public Boolean getSelected() {
      return mSelected;
  }

  /**
   * The overloads without a component use DataBindingUtil's default component, and every overload
   * ends in inflateInternal with this layout id.
   */
  @NonNull
  public static CropImgItemBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CropImgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CropImgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
      // Passes a null parent and false, so the view is inflated detached.
      return (CropImgItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.crop_img_item, null, false, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static CropImgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
      return (CropImgItemBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.crop_img_item, root, attachToRoot, bindingComponent);
  }

  /**
   * Binds a view that has already been inflated instead of inflating a new one.
   */
  public static CropImgItemBinding bind(@NonNull View view) {
      return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CropImgItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
      // The layout id tells the runtime which binding class to build for the view.
      return (CropImgItemBinding)bind(bindingComponent, view, LayoutIds.crop_img_item);
  }
}
