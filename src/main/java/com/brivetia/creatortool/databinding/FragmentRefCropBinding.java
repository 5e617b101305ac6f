/*
 * Ties the fragment_ref_crop layout to typed references for its buttons, option panels, crop view,
 * image list, texts and six nested RatioItemBinding rows, plus an observable RefCropVM slot.
 * Callers get an instance only through the static inflate or bind factories. Every factory
 * resolves to the base ViewDataBinding with the same layout id and, unless one is given, the
 * default binding component. The class is abstract, so a subclass supplies setVm and the work that
 * pushes the model into the views.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.creatortool.vm.RefCropVM;

public abstract class FragmentRefCropBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatImageView btnCancel;

  @NonNull
  public final AppCompatImageView btnConfirm;

  @NonNull
  public final AppCompatImageView btnDelete;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final ConstraintLayout clReset;

  @NonNull
  public final ConstraintLayout clRotate;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final HorizontalScrollView hsvRatio;

  @NonNull
  public final AppCompatImageView ivPickImage;

  @NonNull
  public final AppCompatImageView ivReset;

  @NonNull
  public final AppCompatImageView ivRotate;

  @NonNull
  public final AppCompatImageView ivSubject;

  /**
   * These six fields hold nested binding objects rather than plain views, so each row's own child
   * views are reached through the matching RatioItemBinding.
   */
  @NonNull
  public final RatioItemBinding r11;

  @NonNull
  public final RatioItemBinding r169;

  @NonNull
  public final RatioItemBinding r34;

  @NonNull
  public final RatioItemBinding r43;

  @NonNull
  public final RatioItemBinding r916;

  @NonNull
  public final RatioItemBinding rFree;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final AppCompatTextView tvReset;

  @NonNull
  public final AppCompatTextView tvRotate;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvSubjectName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * getVm returns null until a subclass's setVm stores a model here, because this class never
   * assigns it itself.
   */
  @Bindable
  protected RefCropVM mVm;

  public FragmentRefCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView btnCancel, AppCompatImageView btnConfirm, AppCompatImageView btnDelete,
      ConstraintLayout clOptions, ConstraintLayout clReset, ConstraintLayout clRotate,
      CropImageView cropImageView, HorizontalScrollView hsvRatio,
      AppCompatImageView ivPickImage, AppCompatImageView ivReset, AppCompatImageView ivRotate,
      AppCompatImageView ivSubject, RatioItemBinding r11, RatioItemBinding r169,
      RatioItemBinding r34, RatioItemBinding r43, RatioItemBinding r916, RatioItemBinding rFree,
      RecyclerView rvImg, AppCompatTextView tvReset, AppCompatTextView tvRotate,
      AppCompatTextView tvSubTitle, AppCompatTextView tvSubjectName, AppCompatTextView tvTitle) {
    // The base class is given the root view and the count of observable local fields it must track
    // for change notifications. The view fields below are final and set once, so the references
    // never change for the life of the binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.clOptions = clOptions;
    this.clReset = clReset;
    this.clRotate = clRotate;
    this.cropImageView = cropImageView;
    this.hsvRatio = hsvRatio;
    this.ivPickImage = ivPickImage;
    this.ivReset = ivReset;
    this.ivRotate = ivRotate;
    this.ivSubject = ivSubject;
    this.r11 = r11;
    this.r169 = r169;
    this.r34 = r34;
    this.r43 = r43;
    this.r916 = r916;
    this.rFree = rFree;
    this.rvImg = rvImg;
    this.tvReset = tvReset;
    this.tvRotate = tvRotate;
    this.tvSubTitle = tvSubTitle;
    this.tvSubjectName = tvSubjectName;
    this.tvTitle = tvTitle;
  }

  public abstract void setVm(@Nullable RefCropVM vm);

  @Nullable
  public RefCropVM getVm() {
    return mVm;
  }

  /**
   * This overload adds the default component and forwards to the four-argument version, so both
   * end at inflateInternal with the same layout.
   */
  @NonNull
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater.inflate: with attachToRoot false, root
    // only supplies layout parameters and the caller must add the view.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.fragment_ref_crop, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the inflated view is detached and gets no layout parameters
    // from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRefCropBinding>inflateInternal(inflater, LayoutIds.fragment_ref_crop, null, false, component);
  }

  /**
   * Use this for a view that is already inflated; it wraps the existing hierarchy instead of
   * creating new views.
   */
  public static FragmentRefCropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRefCropBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view's layout id resolves to a binding of this type, so the
    // view must come from fragment_ref_crop.
    return (FragmentRefCropBinding)bind(component, view, LayoutIds.fragment_ref_crop);
  }
}
