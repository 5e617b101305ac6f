/*
 * Abstract data-binding class for a selectable list item with an image, a name, a label and a
 * check mark inside a FrameLayout. Every static bind and inflate overload routes through the
 * ViewDataBinding helpers with this item's layout id, which yield the concrete generated subclass.
 * The overloads that take no component fill in DataBindingUtil's default one. The view fields are
 * set once by the subclass constructor and never reassigned.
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

public abstract class ChooseShareSubjectItemBinding extends ViewDataBinding {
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
   * Called by the concrete subclass with views it has already located. _localFieldCount is the
   * number of observed fields that subclass tracks.
   */
  public ChooseShareSubjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flCheck, AppCompatImageView ivCheck, AppCompatImageView ivImg,
      AppCompatTextView tvLabel, AppCompatTextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flCheck = flCheck;
    this.ivCheck = ivCheck;
    this.ivImg = ivImg;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
  }

  public static ChooseShareSubjectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChooseShareSubjectItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from choose_share_subject_item, because the helper
    // chooses the binding class by that layout id.
    return (ChooseShareSubjectItemBinding)bind(component, view, LayoutIds.choose_share_subject_item);
  }

  @NonNull
  public static ChooseShareSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChooseShareSubjectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChooseShareSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return (ChooseShareSubjectItemBinding)inflateInternal(inflater, LayoutIds.choose_share_subject_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ChooseShareSubjectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All other inflate overloads end here, passing this item's layout id.
    return (ChooseShareSubjectItemBinding)inflateInternal(inflater, LayoutIds.choose_share_subject_item, root, attachToRoot, component);
  }
}
