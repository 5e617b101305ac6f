/*
 * Typed holder for the views of the fragment_ref_image layout and for the two view models that
 * layout binds to. The static inflate and bind methods hand that layout id to ViewDataBinding,
 * which builds or reuses the view tree and returns an instance of a concrete subclass. The
 * subclass receives every view through the constructor, and the views stay in public final fields.
 * Callers then pass a CreatorToolSharedVM and a RefImageVM through setShareVM and setVm, and read
 * them back through the getters.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.creatortool.view.CreatorToolBottomContainer;
import com.brivetia.creatortool.view.CustomRadioButton;
import com.brivetia.creatortool.view.RadioGroupConstraintLayout;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.RefImageVM;

/**
 * Abstract because setShareVM and setVm have no body here, so every instance is a subclass
 * obtained through inflate or bind.
 */
public abstract class FragmentRefImageBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked NonNull, so it is fixed once the constructor returns and
   * points at the same view for the life of this binding.
   */
  @NonNull
  public final FrameLayout btnAddImg;

  @NonNull
  public final FrameLayout btnReferences;

  @NonNull
  public final CoordinatorLayout clBody;

  @NonNull
  public final ConstraintLayout clCreate;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final ConstraintLayout clPic;

  @NonNull
  public final ConstraintLayout clPicContent;

  @NonNull
  public final ConstraintLayout clRefRoot;

  @NonNull
  public final CreatorToolBottomContainer creatorToolBottomContainer;

  @NonNull
  public final View dialogTrigger;

  @NonNull
  public final ConstraintLayout editContainer;

  @NonNull
  public final AppCompatEditText etPrompt;

  @NonNull
  public final RecyclerView gridPics;

  /**
   * header is a nested binding, so the views of that included part are reached as header's fields
   * rather than directly on this class.
   */
  @NonNull
  public final HeaderParameterSettingsBinding header;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIdea;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivParameter;

  @NonNull
  public final AppCompatImageView ivResolutionTip;

  @NonNull
  public final LinearLayout llLeftButton;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final RadioButton rg1;

  @NonNull
  public final RadioButton rg1080;

  /**
   * rg11, rg169 and rg916 are the only CustomRadioButton fields; the other rg buttons are typed as
   * plain RadioButton, so members of the custom type are reachable through these three alone.
   */
  @NonNull
  public final CustomRadioButton rg11;

  @NonNull
  public final CustomRadioButton rg169;

  @NonNull
  public final RadioButton rg2;

  @NonNull
  public final RadioButton rg3;

  @NonNull
  public final RadioButton rg4;

  @NonNull
  public final CustomRadioButton rg916;

  @NonNull
  public final RadioGroup rgAmount;

  @NonNull
  public final RadioGroup rgRatio;

  /**
   * Typed as RadioGroupConstraintLayout, unlike rgAmount and rgRatio which are RadioGroup, so code
   * that handles the groups together must go through this field's own declared type.
   */
  @NonNull
  public final RadioGroupConstraintLayout rgResolution;

  @NonNull
  public final RecyclerView rvParameters;

  @NonNull
  public final AppCompatTextView tvAddImg;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final AppCompatTextView tvPoints;

  @NonNull
  public final AppCompatTextView tvRatio;

  @NonNull
  public final AppCompatTextView tvReferences;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvTips;

  @Bindable
  protected CreatorToolSharedVM mShareVM;

  @Bindable
  protected RefImageVM mVm;

  /**
   * Parameters are positional and follow the field order, so adding, removing or reordering a view
   * means changing this signature and its caller together; two swapped parameters of the same type
   * would still compile and bind the wrong views.
   */
  public FragmentRefImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout btnAddImg, FrameLayout btnReferences, CoordinatorLayout clBody,
      ConstraintLayout clCreate, ConstraintLayout clEmpty, ConstraintLayout clOptions,
      ConstraintLayout clPic, ConstraintLayout clPicContent, ConstraintLayout clRefRoot,
      CreatorToolBottomContainer creatorToolBottomContainer, View dialogTrigger,
      ConstraintLayout editContainer, AppCompatEditText etPrompt, RecyclerView gridPics,
      HeaderParameterSettingsBinding header, ImageView headerImg, AppCompatImageView ivDelete,
      AppCompatImageView ivIcon, AppCompatImageView ivIdea, ImageView ivLeftIcon,
      ImageView ivParameter, AppCompatImageView ivResolutionTip, LinearLayout llLeftButton,
      LinearLayout panelContainer, RadioButton rg1, RadioButton rg1080, CustomRadioButton rg11,
      CustomRadioButton rg169, RadioButton rg2, RadioButton rg3, RadioButton rg4,
      CustomRadioButton rg916, RadioGroup rgAmount, RadioGroup rgRatio,
      RadioGroupConstraintLayout rgResolution, RecyclerView rvParameters, AppCompatTextView tvAddImg,
      AppCompatTextView tvAmount, AppCompatTextView tvCreate, TextView tvLeftText,
      AppCompatTextView tvPoints, AppCompatTextView tvRatio, AppCompatTextView tvReferences,
      AppCompatTextView tvResolution, AppCompatTextView tvTips) {
    // The component, the root view and _localFieldCount go to ViewDataBinding unchanged; this
    // class never reads them again.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAddImg = btnAddImg;
    this.btnReferences = btnReferences;
    this.clBody = clBody;
    this.clCreate = clCreate;
    this.clEmpty = clEmpty;
    this.clOptions = clOptions;
    this.clPic = clPic;
    this.clPicContent = clPicContent;
    this.clRefRoot = clRefRoot;
    this.creatorToolBottomContainer = creatorToolBottomContainer;
    this.dialogTrigger = dialogTrigger;
    this.editContainer = editContainer;
    this.etPrompt = etPrompt;
    this.gridPics = gridPics;
    this.header = header;
    this.headerImg = headerImg;
    this.ivDelete = ivDelete;
    this.ivIcon = ivIcon;
    this.ivIdea = ivIdea;
    this.ivLeftIcon = ivLeftIcon;
    this.ivParameter = ivParameter;
    this.ivResolutionTip = ivResolutionTip;
    this.llLeftButton = llLeftButton;
    this.panelContainer = panelContainer;
    this.rg1 = rg1;
    this.rg1080 = rg1080;
    this.rg11 = rg11;
    this.rg169 = rg169;
    this.rg2 = rg2;
    this.rg3 = rg3;
    this.rg4 = rg4;
    this.rg916 = rg916;
    this.rgAmount = rgAmount;
    this.rgRatio = rgRatio;
    this.rgResolution = rgResolution;
    this.rvParameters = rvParameters;
    this.tvAddImg = tvAddImg;
    this.tvAmount = tvAmount;
    this.tvCreate = tvCreate;
    this.tvLeftText = tvLeftText;
    this.tvPoints = tvPoints;
    this.tvRatio = tvRatio;
    this.tvReferences = tvReferences;
    this.tvResolution = tvResolution;
    this.tvTips = tvTips;
  }

  /**
   * No body here; getShareVM reads mShareVM, so the two agree only if the implementation assigns
   * that field.
   */
  public abstract void setShareVM(@Nullable CreatorToolSharedVM shareVM);

  /**
   * Plain field read with no side effects; it returns null until mShareVM has been assigned.
   */
  @Nullable
  public CreatorToolSharedVM getShareVM() {
    return mShareVM;
  }

  public abstract void setVm(@Nullable RefImageVM vm);

  @Nullable
  public RefImageVM getVm() {
    return mVm;
  }

  /**
   * Uses the default component from DataBindingUtil. When root is given, its layout params shape
   * the new root view; with attachToRoot true the tree is also added to root.
   */
  @NonNull
  public static FragmentRefImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic argument fixes the return type, and LayoutIds.fragment_ref_image decides which
    // layout is inflated.
    return ViewDataBinding.<FragmentRefImageBinding>inflateInternal(inflater, LayoutIds.fragment_ref_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRefImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the new root view is not attached; the
    // caller must add getRoot() to a container itself.
    return ViewDataBinding.<FragmentRefImageBinding>inflateInternal(inflater, LayoutIds.fragment_ref_image, null, false, component);
  }

  /**
   * Does not inflate: the view must already be the root of a fragment_ref_image layout.
   */
  public static FragmentRefImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRefImageBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, so this cast narrows it and depends on the
    // layout id matching this class.
    return (FragmentRefImageBinding)bind(component, view, LayoutIds.fragment_ref_image);
  }
}
