/*
 * Abstract data-binding class for the subject-picker list item: an image, a name, a label and a
 * check mark inside a FrameLayout. The static bind and inflate overloads all go through the
 * ViewDataBinding helpers with the choose_subject_item layout id, which return the concrete
 * generated subclass. Overloads without a component use DataBindingUtil's default. The view fields
 * are final and filled once by the subclass constructor.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;

public abstract class ChooseSubjectItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flCheck;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivImg;

  @NonNull
  public final AppCompatTextView tvLabel;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Called only from the concrete subclass, which passes views it already found and the count of
   * fields it observes.
   */
  public ChooseSubjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCheck, AppCompatImageView ivCheck, AppCompatImageView ivImg,
      AppCompatTextView tvLabel, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCheck = flCheck;
    this.ivCheck = ivCheck;
    this.ivImg = ivImg;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  public static ChooseSubjectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseSubjectItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from choose_subject_item, because the helper picks the binding
    // class by that layout id and the result is cast to this type.
    return (ChooseSubjectItemBinding)bind(component, view, LayoutIds.choose_subject_item);
  }

  @NonNull
  public static ChooseSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseSubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChooseSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return (ChooseSubjectItemBinding)inflateInternal(inflater, LayoutIds.choose_subject_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ChooseSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every other inflate overload ends here with this item's layout id.
    return (ChooseSubjectItemBinding)inflateInternal(inflater, LayoutIds.choose_subject_item, root, attachToRoot, component);
  }
}
