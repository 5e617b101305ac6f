/*
 * Declares the binding type for the image-crop fragment layout. It holds one final field per view
 * or nested item binding, plus a bindable ImgCropVM whose setter is left to a subclass. Every
 * static helper ends in ViewDataBinding's inflateInternal or bind with
 * LayoutIds.fragment_img_crop, using either the default binding component or one the caller
 * supplies. The views are passed in once through the constructor and cannot be replaced
 * afterwards, so code that needs a view reads these fields directly.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.brivetia.creatortool.LayoutIds;

public abstract  class FragmentImgCropBinding extends androidx.databinding.ViewDataBinding {
  /**
   * Each view field is marked NonNull and final. It is assigned exactly once from the matching
   * constructor argument and never reassigned.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnCancel;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnConfirm;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView btnDelete;
  /**
   * Many fields come in parallel pairs with suffixes 0 and 1 (cardImg, clAdd, clRoot,
   * cropImageView, flRoot, ivImg), giving two matching sets of views.
   */
  @NonNull
  public final androidx.cardview.widget.CardView cardImg0;
  @NonNull
  public final androidx.cardview.widget.CardView cardImg1;
  /**
   * Holds a nested binding for an included layout rather than a plain view. clAdd1 is a second
   * instance of the same binding type, so the two share one set of child fields.
   */
  @NonNull
  public final PickImg1AddItemBinding clAdd0;
  @NonNull
  public final com.brivetia.creatortool.databinding.PickImg1AddItemBinding clAdd1;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clOptions;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clReset;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot0;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRoot1;
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clRotate;
  /**
   * Both croppers are CropImageView instances from the com.canhub.cropper library, so crop
   * settings and results are read through that library's API.
   */
  @NonNull
  public final com.canhub.cropper.CropImageView cropImageView0;
  @NonNull
  public final com.canhub.cropper.CropImageView cropImageView1;
  @NonNull
  public final android.widget.FrameLayout flCrop;
  @NonNull
  public final android.widget.FrameLayout flRoot0;
  @NonNull
  public final android.widget.FrameLayout flRoot1;
  @NonNull
  public final android.widget.HorizontalScrollView hsvRatio;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImg0;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImg1;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivImgSwitch;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivPickImage;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivReset;
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivRotate;
  /**
   * Typed as MotionLayout rather than a plain ViewGroup, so callers can drive its motion API
   * without a cast.
   */
  @NonNull
  public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;
  /**
   * This and the five fields after it are RatioItemBinding instances, each a nested binding for an
   * included layout. r11 and clAdd0 use the simple name because they share this package.
   */
  @NonNull
  public final RatioItemBinding r11;
  @NonNull
  public final com.brivetia.creatortool.databinding.RatioItemBinding r169;
  @NonNull
  public final com.brivetia.creatortool.databinding.RatioItemBinding r34;
  @NonNull
  public final com.brivetia.creatortool.databinding.RatioItemBinding r43;
  @NonNull
  public final com.brivetia.creatortool.databinding.RatioItemBinding r916;
  @NonNull
  public final com.brivetia.creatortool.databinding.RatioItemBinding rFree;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvFirst;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvLast;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvReset;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvRotate;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvSubTitle;
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView tvTitle;
  @Bindable
  protected com.brivetia.creatortool.vm.ImgCropVM mVm;

  /**
   * The argument order must match what the subclass passes from its mapped-view array.
   * _localFieldCount tells the base class how many observable fields the subclass will watch.
   */
  public FragmentImgCropBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.appcompat.widget.AppCompatImageView btnCancel, androidx.appcompat.widget.AppCompatImageView btnConfirm,
        androidx.appcompat.widget.AppCompatImageView btnDelete, androidx.cardview.widget.CardView cardImg0,
        androidx.cardview.widget.CardView cardImg1, PickImg1AddItemBinding clAdd0,
        com.brivetia.creatortool.databinding.PickImg1AddItemBinding clAdd1,
        androidx.constraintlayout.widget.ConstraintLayout clOptions,
        androidx.constraintlayout.widget.ConstraintLayout clReset,
        androidx.constraintlayout.widget.ConstraintLayout clRoot0,
        androidx.constraintlayout.widget.ConstraintLayout clRoot1,
        androidx.constraintlayout.widget.ConstraintLayout clRotate,
        com.canhub.cropper.CropImageView cropImageView0, com.canhub.cropper.CropImageView cropImageView1,
        android.widget.FrameLayout flCrop, android.widget.FrameLayout flRoot0, android.widget.FrameLayout flRoot1,
        android.widget.HorizontalScrollView hsvRatio, androidx.appcompat.widget.AppCompatImageView ivImg0,
        androidx.appcompat.widget.AppCompatImageView ivImg1, androidx.appcompat.widget.AppCompatImageView ivImgSwitch,
        androidx.appcompat.widget.AppCompatImageView ivPickImage, androidx.appcompat.widget.AppCompatImageView ivReset,
        androidx.appcompat.widget.AppCompatImageView ivRotate,
        androidx.constraintlayout.motion.widget.MotionLayout motionLayout, RatioItemBinding r11,
        com.brivetia.creatortool.databinding.RatioItemBinding r169,
        com.brivetia.creatortool.databinding.RatioItemBinding r34,
        com.brivetia.creatortool.databinding.RatioItemBinding r43,
        com.brivetia.creatortool.databinding.RatioItemBinding r916,
        com.brivetia.creatortool.databinding.RatioItemBinding rFree,
        androidx.appcompat.widget.AppCompatTextView tvFirst,
        androidx.appcompat.widget.AppCompatTextView tvLast,
        androidx.appcompat.widget.AppCompatTextView tvReset,
        androidx.appcompat.widget.AppCompatTextView tvRotate,
        androidx.appcompat.widget.AppCompatTextView tvSubTitle,
        androidx.appcompat.widget.AppCompatTextView tvTitle) {
    // The base class is initialized before any field is stored, so it must not rely on these view
    // fields during its own construction.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnDelete = btnDelete;
    this.cardImg0 = cardImg0;
    this.cardImg1 = cardImg1;
    this.clAdd0 = clAdd0;
    this.clAdd1 = clAdd1;
    this.clOptions = clOptions;
    this.clReset = clReset;
    this.clRoot0 = clRoot0;
    this.clRoot1 = clRoot1;
    this.clRotate = clRotate;
    this.cropImageView0 = cropImageView0;
    this.cropImageView1 = cropImageView1;
    this.flCrop = flCrop;
    this.flRoot0 = flRoot0;
    this.flRoot1 = flRoot1;
    this.hsvRatio = hsvRatio;
    this.ivImg0 = ivImg0;
    this.ivImg1 = ivImg1;
    this.ivImgSwitch = ivImgSwitch;
    this.ivPickImage = ivPickImage;
    this.ivReset = ivReset;
    this.ivRotate = ivRotate;
    this.motionLayout = motionLayout;
    this.r11 = r11;
    this.r169 = r169;
    this.r34 = r34;
    this.r43 = r43;
    this.r916 = r916;
    this.rFree = rFree;
    this.tvFirst = tvFirst;
    this.tvLast = tvLast;
    this.tvReset = tvReset;
    this.tvRotate = tvRotate;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract, so the subclass decides how storing a VM marks the binding dirty and schedules a
   * rebind.
   */
  public abstract void setVm(@Nullable com.brivetia.creatortool.vm.ImgCropVM Vm);

  /**
   * Returns whatever setVm stored last, or null before the first call.
   */
  @Nullable
  public com.brivetia.creatortool.vm.ImgCropVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component from DataBindingUtil. The parent and attach flag
    // pass through unchanged to the deprecated overload below.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent argument, so the root view is created detached from any parent, just as if the
    // caller had passed null and false.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImgCropBinding bind(@NonNull View view) {
    // Binds an already inflated view of this layout instead of creating a new one, using the
    // default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads route here. A caller passes its own component explicitly, or
    // null.
    return androidx.databinding.ViewDataBinding.<FragmentImgCropBinding>inflateInternal(inflater, LayoutIds.fragment_img_crop, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentImgCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false for attaching, so the result is a detached view tree.
    return androidx.databinding.ViewDataBinding.<FragmentImgCropBinding>inflateInternal(inflater, LayoutIds.fragment_img_crop, null, false, component);
  }

  @Deprecated
  public static FragmentImgCropBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the ViewDataBinding returned by the base bind. The view is expected to come from the
    // fragment_img_crop layout.
    return (FragmentImgCropBinding)bind(component, view, LayoutIds.fragment_img_crop);
  }
}
