/*
 * Declares the data-binding class for the fragment_creator_toolv2 layout: eight public view fields
 * and two bindable view-model slots, mShareVM and mVm. The static inflate and bind methods pass
 * the layout ID and a binding component to ViewDataBinding, which builds the concrete subclass.
 * The setters are abstract and come from that subclass. Calls that name no component use
 * DataBindingUtil's default component.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.CreatorToolVM;

public abstract class FragmentCreatorToolv2Binding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnHistory;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final View fakeDialogCover;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvModelName;

  @NonNull
  public final AppCompatTextView tvProcessingNum;

  @NonNull
  public final ViewPager2 vpContainer;

  @Bindable
  protected CreatorToolSharedVM mShareVM;

  @Bindable
  protected CreatorToolVM mVm;

  /**
   * Public but usable only by a concrete subclass, since the class is abstract. It passes the
   * component, root and local field count up to ViewDataBinding unchanged.
   */
  public FragmentCreatorToolv2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnHistory, ConstraintLayout clRoot, View fakeDialogCover,
      StatusBarView statusBarView, Toolbar toolbar, AppCompatTextView tvModelName,
      AppCompatTextView tvProcessingNum, ViewPager2 vpContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHistory = btnHistory;
    this.clRoot = clRoot;
    this.fakeDialogCover = fakeDialogCover;
    this.statusBarView = statusBarView;
    this.toolbar = toolbar;
    this.tvModelName = tvModelName;
    this.tvProcessingNum = tvProcessingNum;
    this.vpContainer = vpContainer;
  }

  /**
   * Abstract: the concrete binding supplies how the shared view model is stored and pushed to
   * views.
   */
  public abstract void setShareVM(@Nullable CreatorToolSharedVM shareVM);

  /**
   * Returns the field as stored. It is null until something assigns it.
   */
  @Nullable
  public CreatorToolSharedVM getShareVM() {
    return mShareVM;
  }

  public abstract void setVm(@Nullable CreatorToolVM vm);

  @Nullable
  public CreatorToolVM getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentCreatorToolv2Binding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the component overload with the default component, so the root is inflated without
    // a parent or attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCreatorToolv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCreatorToolv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the matching binding type. Attachment
    // follows attachToRoot, as in LayoutInflater.
    return ViewDataBinding.<FragmentCreatorToolv2Binding>inflateInternal(inflater, LayoutIds.fragment_creator_toolv2, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCreatorToolv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null parent and no attachment.
    return ViewDataBinding.<FragmentCreatorToolv2Binding>inflateInternal(inflater, LayoutIds.fragment_creator_toolv2, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  public static FragmentCreatorToolv2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCreatorToolv2Binding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding by layout ID. The cast assumes the view belongs to
    // fragment_creator_toolv2.
    return (FragmentCreatorToolv2Binding)bind(component, view, LayoutIds.fragment_creator_toolv2);
  }
}
