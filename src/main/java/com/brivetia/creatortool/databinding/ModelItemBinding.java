/*
 * Data-binding class for model_item. It holds five required views (a check mark, a model icon, a
 * name, a "new" label and a subtitle) and three bindable variables: a ModelBean, a checked flag
 * and an icon Drawable. The setters are abstract, so a concrete subclass decides how each value
 * reaches the views, while the getters just return the stored field. All bind and inflate
 * overloads pass LayoutIds.model_item to the ViewDataBinding helpers and cast the result.
 */
package com.brivetia.creatortool.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.model.ModelBean;

public abstract class ModelItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivChecked;

  @NonNull
  public final ImageView ivModelIcon;

  @NonNull
  public final AppCompatTextView tvModelName;

  @NonNull
  public final AppCompatTextView tvNew;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  /**
   * This stays null until a subclass stores a bean; getBean returns whatever is here.
   */
  @Bindable
  protected ModelBean mBean;

  /**
   * Boxed Boolean with three states (null, true, false); callers that unbox getChecked() must
   * handle null.
   */
  @Bindable
  protected Boolean mChecked;

  /**
   * Kept separate from the bean, so the icon can be supplied independently of the ModelBean.
   */
  @Bindable
  protected Drawable mIcon;

  /**
   * The view arguments arrive already resolved by the subclass; this constructor only stores them
   * next to the base-class state.
   */
  public ModelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivChecked, ImageView ivModelIcon, AppCompatTextView tvModelName,
      AppCompatTextView tvNew, AppCompatTextView tvSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChecked = ivChecked;
    this.ivModelIcon = ivModelIcon;
    this.tvModelName = tvModelName;
    this.tvNew = tvNew;
    this.tvSubtitle = tvSubtitle;
  }

  public abstract void setBean(@Nullable ModelBean bean);

  @Nullable
  public ModelBean getBean() {
    return this.mBean;
  }

  /**
   * Takes a nullable Boolean, so passing null is allowed and leaves mChecked null.
   */
  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return this.mChecked;
  }

  public abstract void setIcon(@Nullable Drawable icon);

  @Nullable
  public Drawable getIcon() {
    return this.mIcon;
  }

  public static ModelItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModelItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from model_item; any other layout's binding fails
    // here.
    return (ModelItemBinding)bind(component, view, LayoutIds.model_item);
  }

  @Deprecated
  @NonNull
  public static ModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal both inflates and, when attachToParent is true, attaches the root to parent.
    return (ModelItemBinding)inflateInternal(inflater, LayoutIds.model_item, parent, attachToParent, component);
  }

  @NonNull
  public static ModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ModelItemBinding)inflateInternal(inflater, LayoutIds.model_item, null, false, component);
  }
}
