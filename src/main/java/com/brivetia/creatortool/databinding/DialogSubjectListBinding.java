/*
 * Abstract data-binding holder for the subject-list dialog, exposing its action buttons, page
 * indicator, close image, checked-item list and pager container. Callers get an instance from the
 * static bind or inflate overloads. Those without a component forward
 * DataBindingUtil.getDefaultComponent(). Those with one give ViewDataBinding the
 * dialog_subject_list layout id, and the result is cast to this type. The concrete subclass
 * supplies the child views through the public constructor.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.creatortool.LayoutIds;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class DialogSubjectListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvCheckedList;

  @NonNull
  public final ViewPager2 vpContainer;

  public static DialogSubjectListBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component, which may be null.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the library adds the inflated view to parent. Otherwise parent
    // only supplies layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSubjectListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the library creates. The cast requires the view to
    // come from dialog_subject_list.
    return (DialogSubjectListBinding)bind(component, view, LayoutIds.dialog_subject_list);
  }

  @Deprecated
  @NonNull
  public static DialogSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the matching binding in one call, so no
    // separate bind step is needed.
    return (DialogSubjectListBinding)inflateInternal(inflater, LayoutIds.dialog_subject_list,
    root, attachToRoot, component);
  }

  @NonNull
  public static DialogSubjectListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component. With no parent, the layout_ attributes on the
    // XML root are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSubjectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false.
    return (DialogSubjectListBinding)inflateInternal(inflater, LayoutIds.dialog_subject_list, null, false, component);
  }

  /**
   * Stores the already-resolved child views. _localFieldCount sets how many observable fields the
   * base class tracks for change callbacks.
   */
  public DialogSubjectListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCancel, AppCompatButton btnConfirm, MagicIndicator indicator,
      AppCompatImageView ivClose, RecyclerView rvCheckedList, ViewPager2 vpContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.indicator = indicator;
    this.ivClose = ivClose;
    this.rvCheckedList = rvCheckedList;
    this.vpContainer = vpContainer;
  }
}
