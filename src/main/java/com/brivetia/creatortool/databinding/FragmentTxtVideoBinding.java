/*
 * Gives typed access to the views of the fragment_txt_video layout and to the two view models that
 * layout binds, TextVideoVM and CreatorToolSharedVM. Instances are obtained only through the
 * static inflate and bind methods, which pass LayoutIds.fragment_txt_video and a binding component
 * to ViewDataBinding. The view references are fixed once the constructor runs. The models can be
 * set at any later time through setVm and setShareVM, which are abstract, so a subclass defines
 * how a model is stored and pushed into the views. Until then the getters return null, because mVm
 * and mShareVM start as null.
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
import androidx.cardview.widget.CardView;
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
import com.brivetia.creatortool.vm.TextVideoVM;

public abstract class FragmentTxtVideoBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned exactly once in the constructor, so a layout change
   * that adds, removes or retypes a view also needs a matching field, constructor parameter and
   * assignment.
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

  @NonNull
  public final FrameLayout flStyleAnimation;

  @NonNull
  public final FrameLayout flStyleGeneral;

  /**
   * Holds a nested binding for the header part of the layout rather than a single view, so its
   * close icon and title are reached as header.ivClose and header.tvTitle.
   */
  @NonNull
  public final HeaderParameterSettingsBinding header;

  @NonNull
  public final AppCompatImageView ivAmplitudeTip;

  @NonNull
  public final AppCompatImageView ivAnimationBg;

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
  public final AppCompatImageView ivStyleBg;

  @NonNull
  public final AppCompatImageView ivStyleTip;

  @NonNull
  public final LinearLayout llLeftButton;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final CardView rbStyleAnimation;

  @NonNull
  public final CardView rbStyleGeneral;

  @NonNull
  public final RadioButton rg1;

  @NonNull
  public final RadioButton rg1080;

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
  public final RadioButton rg4s;

  @NonNull
  public final RadioButton rg5s;

  @NonNull
  public final RadioButton rg720;

  @NonNull
  public final RadioButton rg8s;

  @NonNull
  public final CustomRadioButton rg916;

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

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final SwitchCompat switchOffPeak;

  @NonNull
  public final AppCompatTextView tv1080TimeLeft;

  @NonNull
  public final AppCompatTextView tvAmount;

  @NonNull
  public final AppCompatTextView tvAmplitude;

  @NonNull
  public final AppCompatTextView tvAnimationTxt;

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
  public final AppCompatTextView tvResolution;

  @NonNull
  public final AppCompatTextView tvStyle;

  @NonNull
  public final AppCompatTextView tvStyleTxt;

  @NonNull
  public final AppCompatTextView tvTimeLeft;

  @Bindable
  protected TextVideoVM mVm;

  /**
   * Kept separately from mVm so one CreatorToolSharedVM can be bound alongside the screen-specific
   * TextVideoVM, and each can be replaced on its own.
   */
  @Bindable
  protected CreatorToolSharedVM mShareVM;

  /**
   * Receives the binding component, the root view and the count of local fields that data binding
   * observes, followed by every view in field order. The parameters are positional and many share
   * a type, so swapping two RadioButton or AppCompatTextView arguments still compiles but connects
   * a field to the wrong view.
   */
  public FragmentTxtVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btn1080, AppCompatButton btn2, AppCompatButton btn3, AppCompatButton btn4,
      AppCompatButton btn720, AppCompatButton btn8s, CoordinatorLayout clBody,
      ConstraintLayout clCreate, ConstraintLayout clOptions, ConstraintLayout clPic,
      ConstraintLayout clRefRoot, CreatorToolBottomContainer creatorToolBottomContainer,
      View dialogTrigger, ConstraintLayout editContainer, AppCompatEditText etPrompt,
      FrameLayout flStyleAnimation, FrameLayout flStyleGeneral, HeaderParameterSettingsBinding header,
      AppCompatImageView ivAmplitudeTip, AppCompatImageView ivAnimationBg, AppCompatImageView ivDelete,
      AppCompatImageView ivDurationTip, AppCompatImageView ivGuide, AppCompatImageView ivIcon,
      AppCompatImageView ivIdea, ImageView ivLeftIcon, AppCompatImageView ivOffPeakTip,
      ImageView ivParameter, AppCompatImageView ivResolutionTip, AppCompatImageView ivStyleBg,
      AppCompatImageView ivStyleTip, LinearLayout llLeftButton, LinearLayout panelContainer,
      CardView rbStyleAnimation, CardView rbStyleGeneral, RadioButton rg1, RadioButton rg1080,
      CustomRadioButton rg11, CustomRadioButton rg169, RadioButton rg2, RadioButton rg3,
      RadioButton rg4, RadioButton rg4s, RadioButton rg5s, RadioButton rg720, RadioButton rg8s,
      CustomRadioButton rg916, RadioGroup rgAmount, RadioGroup rgAmplitude, RadioButton rgAuto,
      RadioGroup rgDuration, RadioButton rgLarge, RadioButton rgMedium, RadioGroup rgRatio,
      RadioGroupConstraintLayout rgResolution, RadioButton rgSmall, RadioButton rgSpeed,
      RecyclerView rvParameters, NestedScrollView scroll, SwitchCompat switchOffPeak,
      AppCompatTextView tv1080TimeLeft, AppCompatTextView tvAmount, AppCompatTextView tvAmplitude,
      AppCompatTextView tvAnimationTxt, AppCompatTextView tvCreate, AppCompatTextView tvDuration,
      TextView tvLeftText, AppCompatTextView tvOffPeak, AppCompatTextView tvOffPeakSwitchHint,
      AppCompatTextView tvPoints, AppCompatTextView tvRatio, AppCompatTextView tvResolution,
      AppCompatTextView tvStyle, AppCompatTextView tvStyleTxt, AppCompatTextView tvTimeLeft) {
    // Java requires the superclass constructor to run first; it gives ViewDataBinding the root and
    // component it needs before any field here is set.
    super(_bindingComponent, _root, _localFieldCount);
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
    this.flStyleAnimation = flStyleAnimation;
    this.flStyleGeneral = flStyleGeneral;
    // Assigns the nested header binding, which is a separate binding object, unlike the plain
    // views around it.
    this.header = header;
    this.ivAmplitudeTip = ivAmplitudeTip;
    this.ivAnimationBg = ivAnimationBg;
    this.ivDelete = ivDelete;
    this.ivDurationTip = ivDurationTip;
    this.ivGuide = ivGuide;
    this.ivIcon = ivIcon;
    this.ivIdea = ivIdea;
    this.ivLeftIcon = ivLeftIcon;
    this.ivOffPeakTip = ivOffPeakTip;
    this.ivParameter = ivParameter;
    this.ivResolutionTip = ivResolutionTip;
    this.ivStyleBg = ivStyleBg;
    this.ivStyleTip = ivStyleTip;
    this.llLeftButton = llLeftButton;
    this.panelContainer = panelContainer;
    this.rbStyleAnimation = rbStyleAnimation;
    this.rbStyleGeneral = rbStyleGeneral;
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
    this.tvAmount = tvAmount;
    this.tvAmplitude = tvAmplitude;
    this.tvAnimationTxt = tvAnimationTxt;
    this.tvCreate = tvCreate;
    this.tvDuration = tvDuration;
    this.tvLeftText = tvLeftText;
    this.tvOffPeak = tvOffPeak;
    this.tvOffPeakSwitchHint = tvOffPeakSwitchHint;
    this.tvPoints = tvPoints;
    this.tvRatio = tvRatio;
    this.tvResolution = tvResolution;
    this.tvStyle = tvStyle;
    this.tvStyleTxt = tvStyleTxt;
    this.tvTimeLeft = tvTimeLeft;
  }

  public abstract void setVm(@Nullable TextVideoVM vm);

  /**
   * Returns only the stored field, so it reflects the last model stored by the subclass, or null
   * if none has been stored.
   */
  @Nullable
  public TextVideoVM getVm() {
    return mVm;
  }

  /**
   * Same contract as setVm, but for the shared model.
   */
  public abstract void setShareVM(@Nullable CreatorToolSharedVM ShareVM);

  @Nullable
  public CreatorToolSharedVM getShareVM() {
    return mShareVM;
  }

  /**
   * Uses DataBindingUtil's default component, which is null unless the app has set one. Passing a
   * parent lets the inflater build layout params for the root view from that parent.
   */
  @NonNull
  public static FragmentTxtVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root view gets no layout params from a container, and nothing is attached.
   */
  @NonNull
  public static FragmentTxtVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that lets callers pass an explicit binding component instead of the default.
   */
  @Deprecated
  @NonNull
  public static FragmentTxtVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout named by the id and returns the binding built for it;
    // the type argument avoids a cast at this call site.
    return ViewDataBinding.<FragmentTxtVideoBinding>inflateInternal(inflater, LayoutIds.fragment_txt_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentTxtVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, matching the one-argument inflate but
    // with a caller-chosen component.
    return ViewDataBinding.<FragmentTxtVideoBinding>inflateInternal(inflater, LayoutIds.fragment_txt_video, null, false, component);
  }

  /**
   * Wraps a view that is already inflated from fragment_txt_video, using the default component.
   */
  public static FragmentTxtVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTxtVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind returns a plain ViewDataBinding, so the cast is needed. It would
    // fail if the view does not come from this layout's binding.
    return (FragmentTxtVideoBinding)bind(component, view, LayoutIds.fragment_txt_video);
  }
}
