/*
 * Wraps the fragment_ucrop_subjects layout in typed fields, using view binding without data
 * binding, so there are no models or observers. Both inflate overloads end in bind, which finds
 * each required child by id in a fixed order. The first missing child stops the search and causes
 * a NullPointerException that names that view's resource. Only a fully built binding is ever
 * returned.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
/**
 * A view binding class for the layout {@code R.layout.fragment_ucrop_subjects}.
 */
public final class FragmentUcropSubjectsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final AppCompatImageView ivPickImage;

  @NonNull
  public final ShadowLayout slSave;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final RoundTextView tvSetMainReference;

  private FragmentUcropSubjectsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull AppCompatImageView ivPickImage,
      @NonNull ShadowLayout slSave, @NonNull StatusBarView statusBarView,
      @NonNull TextView tvCancel, @NonNull TextView tvSave,
      @NonNull RoundTextView tvSetMainReference) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.ivPickImage = ivPickImage;
    this.slSave = slSave;
    this.statusBarView = statusBarView;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
    this.tvSetMainReference = tvSetMainReference;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentUcropSubjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcropSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params here, and the add happens as a separate step.
    View root = inflater.inflate(LayoutIds.fragment_ucrop_subjects, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcropSubjectsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup currently being tried, so after a break it still names the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block; only the final return inside it builds
    // the binding.
    missingId: {
      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ivPickImage;
      AppCompatImageView ivPickImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPickImage == null) {
        break missingId;
      }

      id = R.id.slSave;
      ShadowLayout slSave = ViewBindings.findChildViewById(rootView, id);
      if (slSave == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSetMainReference;
      RoundTextView tvSetMainReference = ViewBindings.findChildViewById(rootView, id);
      if (tvSetMainReference == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a root of any other type throws ClassCastException
      // even though every child was found.
      return new FragmentUcropSubjectsBinding((ConstraintLayout) rootView, flContainer,
          ivPickImage, slSave, statusBarView, tvCancel, tvSave, tvSetMainReference);
    }
    // getResourceName turns the numeric id into the package:type/entry form, which makes the error
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
