/*
 * Abstract binding for the layout include_img_to_video_style_prefer_section that exposes its five
 * views as final fields and holds two bindable view models, CreatorToolSharedVM and ImgVideoVM.
 * The inflate overloads create the views from the layout, and the bind overloads attach to a view
 * that already exists. Both kinds route through ViewDataBinding and use the default component
 * unless a component is passed in. A concrete subclass has to implement setShareVM and setVm.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.ImgVideoVM;

public abstract class IncludeImgToVideoStylePreferSectionBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivStylePreferTip;

  @NonNull
  public final RadioButton rbCreative;

  @NonNull
  public final RadioButton rbStable;

  @NonNull
  public final RadioGroup rgStylePrefer;

  @NonNull
  public final AppCompatTextView tvStylePrefer;

  /**
   * Returned as is by getShareVM; the setter is abstract here, so a subclass is expected to write
   * it.
   */
  @Bindable
  protected CreatorToolSharedVM mShareVM;

  @Bindable
  protected ImgVideoVM mVm;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots; the views are
   * stored exactly as given.
   */
  public IncludeImgToVideoStylePreferSectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivStylePreferTip, RadioButton rbCreative,
      RadioButton rbStable, RadioGroup rgStylePrefer, AppCompatTextView tvStylePrefer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStylePreferTip = ivStylePreferTip;
    this.rbCreative = rbCreative;
    this.rbStable = rbStable;
    this.rgStylePrefer = rgStylePrefer;
    this.tvStylePrefer = tvStylePrefer;
  }

  public abstract void setShareVM(@Nullable CreatorToolSharedVM ShareVM);

  @Nullable
  public CreatorToolSharedVM getShareVM() {
    return mShareVM;
  }

  public abstract void setVm(@Nullable ImgVideoVM Vm);

  @Nullable
  public ImgVideoVM getVm() {
    return mVm;
  }

  @NonNull
  public static IncludeImgToVideoStylePreferSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; with attachToRoot true the inflated views
    // are added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeImgToVideoStylePreferSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<IncludeImgToVideoStylePreferSectionBinding>inflateInternal(inflater, LayoutIds.include_img_to_video_style_prefer_section, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeImgToVideoStylePreferSectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout is inflated detached, with a null root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static IncludeImgToVideoStylePreferSectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IncludeImgToVideoStylePreferSectionBinding>inflateInternal(inflater, LayoutIds.include_img_to_video_style_prefer_section, null, false, component);
  }

  public static IncludeImgToVideoStylePreferSectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeImgToVideoStylePreferSectionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells bind which binding to create; the cast expects view to come from
    // include_img_to_video_style_prefer_section.
    return (IncludeImgToVideoStylePreferSectionBinding)bind(component, view, LayoutIds.include_img_to_video_style_prefer_section);
  }
}
