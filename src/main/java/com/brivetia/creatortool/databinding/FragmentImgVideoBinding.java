/*
 * Gives typed, final references to every view with an ID in the fragment_img_video layout, and
 * holds three binding variables: a shared creator-tool VM, a per-screen VM and a nullable
 * time-left count. Callers get an instance from inflate, which creates the layout and the binding
 * together, or from bind, which attaches to a root that is already inflated. Both paths go through
 * ViewDataBinding with the layout ID from LayoutIds. The constructor only stores views that it is
 * given, and the variable setters are abstract, so a concrete subclass does the work of pushing VM
 * state into the views after setShareVM, setVm or setTimeLeft.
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
import com.brivetia.creatortool.view.RadioGroupConstraintLayout;
import com.brivetia.creatortool.view.TimeSelector;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.ImgVideoVM;

public abstract class FragmentImgVideoBinding extends ViewDataBinding {
  /**
   * Every view field is final and is assigned only in the constructor, so each reference stays the
   * same for the life of this binding; callers can use these fields without null checks.
   */
  @NonNull
  public final FrameLayout bottomDuration;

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

  @NonNull
  public final CoordinatorLayout clBody;

  @NonNull
  public final ConstraintLayout clCreate;

  @NonNull
  public final ConstraintLayout clOptions;

  @NonNull
  public final ConstraintLayout clPic;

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

  /**
   * This is a nested binding for an included layout rather than a plain view, so the views inside
   * it are reached through its own fields.
   */
  @NonNull
  public final HeaderParameterSettingsBinding header;

  /**
   * Like header and includeStylePrefer, this included section has its own binding type, with
   * variables separate from the three declared here.
   */
  @NonNull
  public final IncludeImgToVideoStyleModelSectionBinding includeModelPrefer;

  @NonNull
  public final IncludeImgToVideoStylePreferSectionBinding includeStylePrefer;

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
  public final AppCompatImageView ivImg0;

  @NonNull
  public final AppCompatImageView ivImg1;

  @NonNull
  public final AppCompatImageView ivImgRemove0;

  @NonNull
  public final AppCompatImageView ivImgRemove1;

  @NonNull
  public final AppCompatImageView ivImgSwitch;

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

  /**
   * The RadioButtons are held one by one, so code can check or toggle a single option directly
   * instead of going through a group.
   */
  @NonNull
  public final RadioButton rg1;

  @NonNull
  public final RadioButton rg1080;

  @NonNull
  public final RadioButton rg2;

  @NonNull
  public final RadioButton rg3;

  @NonNull
  public final RadioButton rg4;

  @NonNull
  public final RadioButton rg4s;

  @NonNull
  public final RadioButton rg5s;

  @NonNull
  public final RadioButton rg720;

  @NonNull
  public final RadioButton rg8s;

  @NonNull
  public final RadioGroup rgAmount;

  @NonNull
  public final RadioGroup rgAmplitude;

  @NonNull
  public final RadioButton rgAuto;

  @NonNull
  public final RadioGroup rgDuration;

  @NonNull
  public final RadioButton rgLarge;

  @NonNull
  public final RadioButton rgMedium;

  /**
   * Its type is the custom RadioGroupConstraintLayout, not RadioGroup like rgAmount, rgAmplitude
   * and rgDuration, so its selection API is the one that class defines.
   */
  @NonNull
  public final RadioGroupConstraintLayout rgResolution;

  @NonNull
  public final RadioButton rgSmall;

  @NonNull
  public final RadioButton rgSpeed;

  @NonNull
  public final RecyclerView rvParameters;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final FrameLayout styleContainer;

  @NonNull
  public final SwitchCompat switchOffPeak;

  @NonNull
  public final TimeSelector timeSelectorDuration;

  @NonNull
  public final AppCompatTextView tv1080TimeLeft;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAmplitude;

  @NonNull
  public final AppCompatTextView tvCreate;

  @NonNull
  public final AppCompatTextView tvDuration;

  @NonNull
  public final AppCompatTextView tvFirst;

  @NonNull
  public final AppCompatTextView tvLast;

  @NonNull
  public final TextView tvLeftText;

  @NonNull
  public final AppCompatTextView tvOffPeak;

  @NonNull
  public final AppCompatTextView tvOffPeakSwitchHint;

  @NonNull
  public final AppCompatTextView tvPoints;

  @NonNull
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvTimeLeft;

  @Bindable
  protected CreatorToolSharedVM mShareVM;

  /**
   * This is a boxed Integer rather than an int, so it can be null, which is its state before
   * setTimeLeft is first called.
   */
  @Bindable
  protected Integer mTimeLeft;

  @Bindable
  protected ImgVideoVM mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields to track for change
   * callbacks. The view arguments must come in exactly this order, because each one is stored in
   * the field of the same name.
   */
  public FragmentImgVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomDuration, AppCompatButton btn1080, AppCompatButton btn2,
      AppCompatButton btn3, AppCompatButton btn4, AppCompatButton btn720, AppCompatButton btn8s,
      CoordinatorLayout clBody, ConstraintLayout clCreate, ConstraintLayout clOptions,
      ConstraintLayout clPic, ConstraintLayout clRefRoot,
      CreatorToolBottomContainer creatorToolBottomContainer, View dialogTrigger,
      ConstraintLayout editContainer, AppCompatEditText etPrompt, HeaderParameterSettingsBinding header,
      IncludeImgToVideoStyleModelSectionBinding includeModelPrefer,
      IncludeImgToVideoStylePreferSectionBinding includeStylePrefer, AppCompatImageView ivAmplitudeTip,
      AppCompatImageView ivDelete, AppCompatImageView ivDurationTip, AppCompatImageView ivGuide,
      AppCompatImageView ivIcon, AppCompatImageView ivIdea, AppCompatImageView ivImg0,
      AppCompatImageView ivImg1, AppCompatImageView ivImgRemove0, AppCompatImageView ivImgRemove1,
      AppCompatImageView ivImgSwitch, ImageView ivLeftIcon, AppCompatImageView ivOffPeakTip,
      ImageView ivParameter, AppCompatImageView ivResolutionTip, LinearLayout llLeftButton,
      LinearLayout panelContainer, RadioButton rg1, RadioButton rg1080, RadioButton rg2,
      RadioButton rg3, RadioButton rg4, RadioButton rg4s, RadioButton rg5s, RadioButton rg720,
      RadioButton rg8s, RadioGroup rgAmount, RadioGroup rgAmplitude, RadioButton rgAuto,
      RadioGroup rgDuration, RadioButton rgLarge, RadioButton rgMedium,
      RadioGroupConstraintLayout rgResolution, RadioButton rgSmall, RadioButton rgSpeed,
      RecyclerView rvParameters, NestedScrollView scroll, FrameLayout styleContainer,
      SwitchCompat switchOffPeak, TimeSelector timeSelectorDuration,
      AppCompatTextView tv1080TimeLeft, AppCompatTextView tvAmount, AppCompatTextView tvAmplitude,
      AppCompatTextView tvCreate, AppCompatTextView tvDuration, AppCompatTextView tvFirst,
      AppCompatTextView tvLast, TextView tvLeftText, AppCompatTextView tvOffPeak,
      AppCompatTextView tvOffPeakSwitchHint, AppCompatTextView tvPoints,
      AppCompatTextView tvResolution, AppCompatTextView tvTimeLeft) {
    // Java requires super to run first. It stores the root view and the binding component that the
    // rebinding machinery uses later.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomDuration = bottomDuration;
    this.btn1080 = btn1080;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.btn4 = btn4;
    this.btn720 = btn720;
    this.btn8s = btn8s;
    this.clBody = clBody;
    this.clCreate = clCreate;
    this.clOptions = clOptions;
    this.clPic = clPic;
    this.clRefRoot = clRefRoot;
    this.creatorToolBottomContainer = creatorToolBottomContainer;
    this.dialogTrigger = dialogTrigger;
    this.editContainer = editContainer;
    this.etPrompt = etPrompt;
    this.header = header;
    this.includeModelPrefer = includeModelPrefer;
    this.includeStylePrefer = includeStylePrefer;
    this.ivAmplitudeTip = ivAmplitudeTip;
    this.ivDelete = ivDelete;
    this.ivDurationTip = ivDurationTip;
    this.ivGuide = ivGuide;
    this.ivIcon = ivIcon;
    this.ivIdea = ivIdea;
    this.ivImg0 = ivImg0;
    this.ivImg1 = ivImg1;
    this.ivImgRemove0 = ivImgRemove0;
    this.ivImgRemove1 = ivImgRemove1;
    this.ivImgSwitch = ivImgSwitch;
    this.ivLeftIcon = ivLeftIcon;
    this.ivOffPeakTip = ivOffPeakTip;
    this.ivParameter = ivParameter;
    this.ivResolutionTip = ivResolutionTip;
    this.llLeftButton = llLeftButton;
    this.panelContainer = panelContainer;
    this.rg1 = rg1;
    this.rg1080 = rg1080;
    this.rg2 = rg2;
    this.rg3 = rg3;
    this.rg4 = rg4;
    this.rg4s = rg4s;
    this.rg5s = rg5s;
    this.rg720 = rg720;
    this.rg8s = rg8s;
    this.rgAmount = rgAmount;
    this.rgAmplitude = rgAmplitude;
    this.rgAuto = rgAuto;
    this.rgDuration = rgDuration;
    this.rgLarge = rgLarge;
    this.rgMedium = rgMedium;
    this.rgResolution = rgResolution;
    this.rgSmall = rgSmall;
    this.rgSpeed = rgSpeed;
    this.rvParameters = rvParameters;
    this.scroll = scroll;
    this.styleContainer = styleContainer;
    this.switchOffPeak = switchOffPeak;
    this.timeSelectorDuration = timeSelectorDuration;
    this.tv1080TimeLeft = tv1080TimeLeft;
    this.tvAmount = tvAmount;
    this.tvAmplitude = tvAmplitude;
    this.tvCreate = tvCreate;
    this.tvDuration = tvDuration;
    this.tvFirst = tvFirst;
    this.tvLast = tvLast;
    this.tvLeftText = tvLeftText;
    this.tvOffPeak = tvOffPeak;
    this.tvOffPeakSwitchHint = tvOffPeakSwitchHint;
    this.tvPoints = tvPoints;
    this.tvResolution = tvResolution;
    this.tvTimeLeft = tvTimeLeft;
  }

  /**
   * This setter is abstract; the getter below returns mShareVM, which only a subclass can assign
   * because this class never writes it.
   */
  public abstract void setShareVM(@Nullable CreatorToolSharedVM shareVM);

  @Nullable
  public CreatorToolSharedVM getShareVM() {
    return mShareVM;
  }

  /**
   * Null is accepted, and getTimeLeft then returns null; what the views show for null is decided
   * by the concrete implementation.
   */
  public abstract void setTimeLeft(@Nullable Integer timeLeft);

  @Nullable
  public Integer getTimeLeft() {
    return mTimeLeft;
  }

  /**
   * This setter follows the same pattern as setShareVM: the concrete subclass provides the body,
   * and getVm reads the protected mVm field.
   */
  public abstract void setVm(@Nullable ImgVideoVM vm);

  @Nullable
  public ImgVideoVM getVm() {
    return mVm;
  }

  /**
   * This overload uses the process-wide default DataBindingComponent from DataBindingUtil.
   * attachToRoot follows LayoutInflater rules: when it is true, the new layout root is added to
   * root.
   */
  @NonNull
  public static FragmentImgVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This overload takes an explicit component and is deprecated. inflateInternal inflates
   * fragment_img_video and returns the result cast to this binding type, so the layout ID and the
   * type must match.
   */
  @Deprecated
  @NonNull
  public static FragmentImgVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentImgVideoBinding>inflateInternal(inflater, LayoutIds.fragment_img_video, root, attachToRoot, component);
  }

  /**
   * Use this overload to create the view without a parent; it delegates to the component overload
   * below, passing the default component.
   */
  @NonNull
  public static FragmentImgVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentImgVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view stays detached, so layout
    // parameters that a parent would supply are not applied to it.
    return ViewDataBinding.<FragmentImgVideoBinding>inflateInternal(inflater, LayoutIds.fragment_img_video, null, false, component);
  }

  /**
   * This is for a view already inflated from fragment_img_video; it uses the default component.
   */
  public static FragmentImgVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImgVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the protected static ViewDataBinding.bind with this layout's ID and casts the
    // result to this binding type.
    return (FragmentImgVideoBinding)bind(component, view, LayoutIds.fragment_img_video);
  }
}
