/*
 * Declares typed references to the ten views of the task_item layout, plus one bindable Task
 * value. The views include two RecyclerViews and a plain View named line. A subclass implements
 * setTask and fills the views from it. getTask only returns the stored field, so it is null until
 * a task is set. The static factories inflate or bind the layout through ViewDataBinding with
 * LayoutIds.task_item, and the overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.model.Task;

public abstract class TaskItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivImgs;

  @NonNull
  public final AppCompatImageView ivImgsbg;

  @NonNull
  public final AppCompatImageView ivTypeLogo;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvCreations;

  @NonNull
  public final RecyclerView rvImgs;

  @NonNull
  public final AppCompatTextView tvNum;

  @NonNull
  public final AppCompatTextView tvOffPeakMode;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTypeName;

  /**
   * Set through the subclass's setTask and read back unchanged by getTask.
   */
  @Bindable
  protected Task mTask;

  /**
   * The arguments follow the order of the view fields. Three of them are AppCompatImageView and
   * four are AppCompatTextView, so a subclass that swaps two of the same type binds the wrong
   * view, and the compiler cannot catch it.
   */
  public TaskItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivImgs, AppCompatImageView ivImgsbg, AppCompatImageView ivTypeLogo,
      View line, RecyclerView rvCreations, RecyclerView rvImgs, AppCompatTextView tvNum,
      AppCompatTextView tvOffPeakMode, AppCompatTextView tvTitle, AppCompatTextView tvTypeName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImgs = ivImgs;
    this.ivImgsbg = ivImgsbg;
    this.ivTypeLogo = ivTypeLogo;
    this.line = line;
    this.rvCreations = rvCreations;
    this.rvImgs = rvImgs;
    this.tvNum = tvNum;
    this.tvOffPeakMode = tvOffPeakMode;
    this.tvTitle = tvTitle;
    this.tvTypeName = tvTypeName;
  }

  public abstract void setTask(@Nullable Task task);

  @Nullable
  public Task getTask() {
    return mTask;
  }

  /**
   * With attachToRoot true the root is added to root; otherwise root only supplies layout params
   * for the item.
   */
  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TaskItemBinding>inflateInternal(inflater, LayoutIds.task_item, root, attachToRoot, component);
  }

  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the item's root gets no layout params from a parent.
   */
  @Deprecated
  @NonNull
  public static TaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TaskItemBinding>inflateInternal(inflater, LayoutIds.task_item, null, false, component);
  }

  public static TaskItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the general bind result; the view must have been inflated from task_item.
   */
  @Deprecated
  public static TaskItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (TaskItemBinding)bind(component, view, LayoutIds.task_item);
  }
}
