/*
 * Abstract data-binding holder for the model-list dialog, exposing its close image, progress bar,
 * model RecyclerView and title as final fields. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the overloads that take one. Those give ViewDataBinding
 * the dialog_model_list layout id, and the library returns the concrete binding, which is cast
 * back to this type.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.LayoutIds;

public abstract class DialogModelListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvModelList;

  @NonNull
  public final AppCompatTextView tvTitle;

  public static DialogModelListBinding bind(@NonNull View view) {
    // Uses the app-wide default component, which is null unless
    // DataBindingUtil.setDefaultComponent has been called.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogModelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogModelListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data-binding library which binding class to build for this existing
    // view. The cast narrows its ViewDataBinding result.
    return (DialogModelListBinding)bind(component, view, LayoutIds.dialog_model_list);
  }

  @Deprecated
  @NonNull
  public static DialogModelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates its binding in one step. The view is added
    // to root only when attachToRoot is true.
    return (DialogModelListBinding)inflateInternal(inflater, LayoutIds.dialog_model_list,
    root, attachToRoot, component);
  }

  @NonNull
  public static DialogModelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogModelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching.
    return (DialogModelListBinding)inflateInternal(inflater, LayoutIds.dialog_model_list, null, false, component);
  }

  /**
   * The child views arrive already resolved by the subclass and are stored as given.
   * _localFieldCount tells the base class how many observable fields it must track.
   */
  public DialogModelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivClose, ProgressBar loading, RecyclerView rvModelList,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.loading = loading;
    this.rvModelList = rvModelList;
    this.tvTitle = tvTitle;
  }
}
