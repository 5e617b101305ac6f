/*
 * Abstract data-binding class for a creation list item: a cover image, status title and subtitle,
 * loading and progress views, an HD label, a task count, and buttons for HD, re-prompt and cancel.
 * Besides its views it holds bound variables: the Creation, its task state and type, a sample
 * count, the plan type as LiveData, a resolution string and an upgrade listener. The generated
 * subclass fills these through the abstract setters. The static bind and inflate overloads resolve
 * that subclass from the creation_item layout id, using DataBindingUtil's default component when
 * none is given.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.creatortool.adapter.UpgradeMembershipListener;
import com.brivetia.model.Creation;
import com.brivetia.model.PlanType;
import com.brivetia.model.TaskState;
import com.brivetia.model.TaskType;

public abstract class CreationItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnHd;

  @NonNull
  public final AppCompatButton btnRePrompt;

  @NonNull
  public final AppCompatButton btnStatusCancel;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView loading;

  @NonNull
  public final ContentLoadingProgressBar progressbar;

  @NonNull
  public final AppCompatTextView tvHD;

  @NonNull
  public final AppCompatTextView tvStatusSubTitle;

  @NonNull
  public final AppCompatTextView tvStatusTitle;

  @NonNull
  public final AppCompatTextView tvTaskCount;

  /**
   * The item this row shows, written through setCreation and read back through getCreation.
   */
  @Bindable
  protected Creation mCreation;

  @Bindable
  protected TaskState mState;

  @Bindable
  protected TaskType mType;

  /**
   * Boxed, so null means no count has been supplied yet rather than zero.
   */
  @Bindable
  protected Integer mSampleCount;

  /**
   * Held as LiveData rather than a plain value, so the layout can follow plan-type changes while
   * the binding has a lifecycle owner.
   */
  @Bindable
  protected LiveData<PlanType> mVip;

  @Bindable
  protected UpgradeMembershipListener mOnUpgradeMembershipListener;

  /**
   * Plain string held as given, with null allowed.
   */
  @Bindable
  protected String mResolution;

  /**
   * Called from the concrete subclass with views it already located. _localFieldCount is the
   * number of observed fields that subclass tracks.
   */
  public CreationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnHd, AppCompatButton btnRePrompt, AppCompatButton btnStatusCancel,
      AppCompatImageView ivCover, AppCompatImageView loading, ContentLoadingProgressBar progressbar,
      AppCompatTextView tvHD, AppCompatTextView tvStatusSubTitle, AppCompatTextView tvStatusTitle,
      AppCompatTextView tvTaskCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHd = btnHd;
    this.btnRePrompt = btnRePrompt;
    this.btnStatusCancel = btnStatusCancel;
    this.ivCover = ivCover;
    this.loading = loading;
    this.progressbar = progressbar;
    this.tvHD = tvHD;
    this.tvStatusSubTitle = tvStatusSubTitle;
    this.tvStatusTitle = tvStatusTitle;
    this.tvTaskCount = tvTaskCount;
  }

  /**
   * Each setter is abstract, so only the generated subclass decides how a new value reaches the
   * views.
   */
  public abstract void setCreation(@Nullable Creation creation);

  @Nullable
  public Creation getCreation() {
    return mCreation;
  }

  public abstract void setState(@Nullable TaskState state);

  @Nullable
  public TaskState getState() {
    return mState;
  }

  public abstract void setType(@Nullable TaskType type);

  @Nullable
  public TaskType getType() {
    return mType;
  }

  public abstract void setSampleCount(@Nullable Integer sampleCount);

  @Nullable
  public Integer getSampleCount() {
    return mSampleCount;
  }

  public abstract void setVip(@Nullable LiveData<PlanType> vip);

  @Nullable
  public LiveData<PlanType> getVip() {
    return mVip;
  }

  public abstract void setOnUpgradeMembershipListener(
      @Nullable UpgradeMembershipListener onUpgradeMembershipListener);

  @Nullable
  public UpgradeMembershipListener getOnUpgradeMembershipListener() {
    return null;
  }

  public abstract void setResolution(@Nullable String resolution);

  @Nullable
  public String getResolution() {
    return mResolution;
  }

  public static CreationItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreationItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from creation_item, since the helper chooses the binding
    // class by that layout id.
    return (CreationItemBinding)bind(component, view, LayoutIds.creation_item);
  }

  @NonNull
  public static CreationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CreationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and leaves the view unattached.
    return (CreationItemBinding)inflateInternal(inflater, LayoutIds.creation_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static CreationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The other inflate overloads all end here with the creation_item layout id.
    return (CreationItemBinding)inflateInternal(inflater, LayoutIds.creation_item, root, attachToRoot, component);
  }
}
