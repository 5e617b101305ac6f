/*
 * Typed holder for the views of the fragment_ref_video layout and for its two view models,
 * CreatorToolSharedVM and RefVideoVM. It follows the same flow as FragmentRefImageBinding: the
 * static inflate and bind methods pass LayoutIds.fragment_ref_video to ViewDataBinding, which
 * returns a concrete subclass. That subclass gets every view through the positional constructor.
 * Callers then set the view models through setShareVM and setVm and read them back through the
 * getters. Besides the shared image-reference controls, it holds extra controls: duration and
 * amplitude radio groups, an off-peak switch with its hint and tip views, a scroll container, two
 * time-left labels, and six AppCompatButton fields.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.creatortool.view.CreatorToolBottomContainer;
import com.brivetia.creatortool.view.CustomRadioButton;
import com.brivetia.creatortool.view.RadioGroupConstraintLayout;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.RefVideoVM;

/**
 * Abstract because the view-model setters have no body here; instances come only from inflate or
 * bind, which return the concrete subclass.
 */
public abstract class FragmentRefVideoBinding extends ViewDataBinding {
  /**
   * btn1080, btn2, btn3, btn4, btn720 and btn8s are AppCompatButton views separate from the
   * RadioButton fields with matching suffixes, such as rg1080 and btn1080. They are distinct
   * objects, so changing the checked or enabled state of one does not change the other.
   */
  @NonNull
  public final AppCompatButton btn1080;

  @NonNull
  public final AppCompatButton btn2;

  @NonNull
  public final AppCompatButton btn3;

  @NonNull
  public final AppCompatButton btn4;

  @NonNull
  public final AppCompatButton btn720;

  @NonNull
  public final AppCompatButton btn8s;

  /**
   * Like every view field here, this one is final and NonNull: it is fixed when the constructor
   * returns and needs no null check.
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
   * A nested binding: the views of the included header are reached through header's own fields.
   */
  @NonNull
  public final HeaderParameterSettingsBinding header;

  @NonNull
  public final ImageView headerImg;

  @NonNull
  public final AppCompatImageView ivAmplitudeTip;

  @NonNull
  public final AppCompatImageView ivDelete;

  @NonNull
  public final AppCompatImageView ivDurationTip;

  @NonNull
  public final AppCompatImageView ivGuide;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIdea;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final AppCompatImageView ivOffPeakTip;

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
   * rg11, rg169 and rg916 are the only buttons typed as CustomRadioButton; the rest are plain
   * RadioButton.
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

  /**
   * rg4s, rg5s, rg720 and rg8s exist in this binding but not in FragmentRefImageBinding, so code
   * shared between the two fragments cannot rely on them.
   */
  @NonNull
  public final RadioButton rg4s;

  @NonNull
  public final RadioButton rg5s;

  @NonNull
  public final RadioButton rg720;

  @NonNull
  public final RadioButton rg8s;

  @NonNull
  public final CustomRadioButton rg916;

  /**
   * rgAmount, rgAmplitude, rgDuration and rgRatio are RadioGroup, but rgResolution is a
   * RadioGroupConstraintLayout, so code that walks every group must handle that one through its
   * own type.
   */
  @NonNull
  public final RadioGroup rgAmount;

  @NonNull
  public final RadioGroup rgAmplitude;

  /**
   * rgAuto, rgLarge, rgMedium, rgSmall and rgSpeed are plain RadioButton fields. The layout, not
   * this class, decides which group each one belongs to.
   */
  @NonNull
  public final RadioButton rgAuto;

  @NonNull
  public final RadioGroup rgDuration;

  @NonNull
  public final RadioButton rgLarge;

  @NonNull
  public final RadioButton rgMedium;

  @NonNull
  public final RadioGroup rgRatio;

  @NonNull
  public final RadioGroupConstraintLayout rgResolution;

  @NonNull
  public final RadioButton rgSmall;

  @NonNull
  public final RadioButton rgSpeed;

  @NonNull
  public final RecyclerView rvParameters;

  /**
   * The only scroll container held by either binding. Code that scrolls an option into view must
   * go through this field.
   */
  @NonNull
  public final NestedScrollView scroll;

  /**
   * The off-peak choice is held by this SwitchCompat. tvOffPeak, tvOffPeakSwitchHint and
   * ivOffPeakTip are separate views, so updating the switch does not change their text or
   * visibility.
   */
  @NonNull
  public final SwitchCompat switchOffPeak;

  /**
   * tv1080TimeLeft and tv720TimeLeft are separate labels, so each must be written on its own.
   */
  @NonNull
  public final AppCompatTextView tv1080TimeLeft;

  @NonNull
  public final AppCompatTextView tv720TimeLeft;

  @NonNull
  public final AppCompatTextView tvAddImg;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAmplitude;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final AppCompatTextView tvOffPeak;

  @NonNull
  public final AppCompatTextView tvOffPeakSwitchHint;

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

  /**
   * Narrower than the field in FragmentRefImageBinding: it holds a RefVideoVM, so the two bindings
   * cannot swap view models.
   */
  @Bindable
  protected RefVideoVM mVm;

  /**
   * The constructor has 75 view parameters, taken in field order. A change to the layout's views
   * must change this list and its caller in step; two swapped parameters of the same type would
   * compile and bind the wrong views without error.
   */
  public FragmentRefVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btn1080, AppCompatButton btn2, AppCompatButton btn3, AppCompatButton btn4,
      AppCompatButton btn720, AppCompatButton btn8s, FrameLayout btnAddImg,
      FrameLayout btnReferences, CoordinatorLayout clBody, ConstraintLayout clCreate,
      ConstraintLayout clEmpty, ConstraintLayout clOptions, ConstraintLayout clPic,
      ConstraintLayout clPicContent, ConstraintLayout clRefRoot,
      CreatorToolBottomContainer creatorToolBottomContainer, View dialogTrigger,
      ConstraintLayout editContainer, AppCompatEditText etPrompt, RecyclerView gridPics,
      HeaderParameterSettingsBinding header, ImageView headerImg,
      AppCompatImageView ivAmplitudeTip, AppCompatImageView ivDelete,
      AppCompatImageView ivDurationTip, AppCompatImageView ivGuide, AppCompatImageView ivIcon,
      AppCompatImageView ivIdea, ImageView ivLeftIcon, AppCompatImageView ivOffPeakTip,
      ImageView ivParameter, AppCompatImageView ivResolutionTip, LinearLayout llLeftButton,
      LinearLayout panelContainer, RadioButton rg1, RadioButton rg1080, CustomRadioButton rg11,
      CustomRadioButton rg169, RadioButton rg2, RadioButton rg3, RadioButton rg4, RadioButton rg4s,
      RadioButton rg5s, RadioButton rg720, RadioButton rg8s, CustomRadioButton rg916,
      RadioGroup rgAmount, RadioGroup rgAmplitude, RadioButton rgAuto, RadioGroup rgDuration,
      RadioButton rgLarge, RadioButton rgMedium, RadioGroup rgRatio,
      RadioGroupConstraintLayout rgResolution, RadioButton rgSmall, RadioButton rgSpeed,
      RecyclerView rvParameters, NestedScrollView scroll, SwitchCompat switchOffPeak,
      AppCompatTextView tv1080TimeLeft, AppCompatTextView tv720TimeLeft, AppCompatTextView tvAddImg,
      AppCompatTextView tvAmount, AppCompatTextView tvAmplitude, AppCompatTextView tvCreate,
      AppCompatTextView tvDuration, TextView tvLeftText, AppCompatTextView tvOffPeak,
      AppCompatTextView tvOffPeakSwitchHint, AppCompatTextView tvPoints, AppCompatTextView tvRatio,
      AppCompatTextView tvReferences, AppCompatTextView tvResolution, AppCompatTextView tvTips) {
    // ViewDataBinding receives the component, the root and _localFieldCount before any view field
    // is assigned; this class does not use them again.
    super(_bindingComponent, _root, _localFieldCount);
    this.btn1080 = btn1080;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn720 = btn720;
    this.btn8s = btn8s;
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
    this.ivAmplitudeTip = ivAmplitudeTip;
    this.ivDelete = ivDelete;
    this.ivDurationTip = ivDurationTip;
    this.ivGuide = ivGuide;
    this.ivIcon = ivIcon;
    this.ivIdea = ivIdea;
    this.ivLeftIcon = ivLeftIcon;
    this.ivOffPeakTip = ivOffPeakTip;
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
    this.rg4s = rg4s;
    this.rg5s = rg5s;
    this.rg720 = rg720;
    this.rg8s = rg8s;
    this.rg916 = rg916;
    this.rgAmount = rgAmount;
    this.rgAmplitude = rgAmplitude;
    this.rgAuto = rgAuto;
    this.rgDuration = rgDuration;
    this.rgLarge = rgLarge;
    this.rgMedium = rgMedium;
    this.rgRatio = rgRatio;
    this.rgResolution = rgResolution;
    this.rgSmall = rgSmall;
    this.rgSpeed = rgSpeed;
    this.rvParameters = rvParameters;
    this.scroll = scroll;
    this.switchOffPeak = switchOffPeak;
    this.tv1080TimeLeft = tv1080TimeLeft;
    this.tv720TimeLeft = tv720TimeLeft;
    this.tvAddImg = tvAddImg;
    this.tvAmount = tvAmount;
    this.tvAmplitude = tvAmplitude;
    this.tvCreate = tvCreate;
    this.tvDuration = tvDuration;
    this.tvLeftText = tvLeftText;
    this.tvOffPeak = tvOffPeak;
    this.tvOffPeakSwitchHint = tvOffPeakSwitchHint;
    this.tvPoints = tvPoints;
    this.tvRatio = tvRatio;
    this.tvReferences = tvReferences;
    this.tvResolution = tvResolution;
    this.tvTips = tvTips;
  }

  /**
   * No body here; getShareVM returns mShareVM, so the pair agrees only if the implementation
   * stores into that field.
   */
  public abstract void setShareVM(@Nullable CreatorToolSharedVM shareVM);

  /**
   * Plain read with no side effects; it returns null until mShareVM has been assigned.
   */
  @Nullable
  public CreatorToolSharedVM getShareVM() {
    return mShareVM;
  }

  /**
   * Takes a RefVideoVM and accepts null, as its annotation states.
   */
  public abstract void setVm(@Nullable RefVideoVM vm);

  /**
   * Returns mVm as last assigned, or null before that.
   */
  @Nullable
  public RefVideoVM getVm() {
    return mVm;
  }

  /**
   * Uses DataBindingUtil's default component. A non-null root supplies layout params for the new
   * root view, and attachToRoot true also adds the tree to root.
   */
  @NonNull
  public static FragmentRefVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // LayoutIds.fragment_ref_video chooses the inflated layout, and the type argument makes
    // inflateInternal return this binding type.
    return ViewDataBinding.<FragmentRefVideoBinding>inflateInternal(inflater, LayoutIds.fragment_ref_video, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRefVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRefVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the new tree is built detached; the caller adds
    // getRoot() to a container afterwards.
    return ViewDataBinding.<FragmentRefVideoBinding>inflateInternal(inflater, LayoutIds.fragment_ref_video, null, false, component);
  }

  /**
   * Binds an existing view rather than inflating; the view must be the root of a
   * fragment_ref_video layout.
   */
  public static FragmentRefVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRefVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited bind returns ViewDataBinding, and this cast narrows it. It relies on the view
    // having come from fragment_ref_video; a view from another layout would not yield this type.
    return (FragmentRefVideoBinding)bind(component, view, LayoutIds.fragment_ref_video);
  }
}
